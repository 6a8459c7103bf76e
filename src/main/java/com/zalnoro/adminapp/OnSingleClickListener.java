/*
 * A click listener that forwards to onSingleClick only when more than 1000 ms have passed since
 * the previous click on the same instance.
 */
package com.zalnoro.adminapp;

import android.os.SystemClock;
import android.view.View;

abstract public class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private long mLastClickTime;

    abstract public void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // Dropped clicks still reset the time, so taps 600 ms and then 900 ms apart keep being
        // suppressed.
        mLastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;
        onSingleClick(view);
    }

}
