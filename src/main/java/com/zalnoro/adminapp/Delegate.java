/*
 * Holds public static references to a FullscreenActivity, a NotificationManager and a WebView.
 */
package com.zalnoro.adminapp;

import android.app.NotificationManager;
import android.webkit.WebView;

public class Delegate {

    public static FullscreenActivity dashBoardActivity;
    public static NotificationManager notificationManager = null;
    public static WebView webView;
}
