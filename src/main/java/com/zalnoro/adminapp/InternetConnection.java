/*
 * On each connectivity broadcast, asks the ConnectivityManager for the active network. It then
 * passes whether one exists and is connected to the shared ConnectivityListner, which notifies its
 * listener.
 */
package com.zalnoro.adminapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Receives android.net.conn.CONNECTIVITY_CHANGE and hands the state to ConnectivityListner.
public class InternetConnection extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network at all counts as disconnected.
        ConnectivityListner.getInstance().changeState(activeNetwork != null && activeNetwork.isConnected());
    }
}
