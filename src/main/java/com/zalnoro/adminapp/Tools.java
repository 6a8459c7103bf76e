/*
 * Each instance wraps one blocking progress dialog for the context that created it. The static
 * helpers cover toasts, debug-only logging, email checks, Glide image loading and reading the
 * device's ANDROID_ID.
 */
package com.zalnoro.adminapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

public class Tools {

    private final ProgressDialog progressDialog;

    public Tools(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // The back key and taps outside the dialog cannot close it; it stays open until
        // stopLoading.
        progressDialog.setCancelable(false);
    }

    public void showLoading() {
        // Both show and stop check isShowing first, so repeated calls do nothing extra.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void stopLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The duration goes straight to Toast, where 0 is short and 1 is long; the callers shown pass
     * 1.
     */
    public static void toast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void log(String tag, String message) {
        if (BuildConfig.DEBUG) {
            // Appending "" turns a null message into the text "null".
            Log.d(tag, message + "");
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty text fails before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
