/*
 * Keeps one lazily created instance that stores the latest connected flag. InternetConnection
 * writes that flag through changeState, and the single registered listener is then told to read it
 * back with getState.
 */
package com.zalnoro.adminapp;

// Holds the last connectivity state that InternetConnection received and tells the screen that listens.
public class ConnectivityListner {

    public interface OnCustomStateListener {
        void stateChanged();
    }

    private static ConnectivityListner mInstance;
    private OnCustomStateListener mListener;
    private boolean mState;

    public static ConnectivityListner getInstance() {
        if (mInstance == null) {
            mInstance = new ConnectivityListner();
        }
        return mInstance;
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setListener(OnCustomStateListener listener) {
        mListener = listener;
    }

    /**
     * The flag is stored before the listener runs, so getState inside stateChanged already sees
     * the new value. The listener is called even when the value did not change.
     */
    public void changeState(boolean state) {
        mState = state;
        if (mListener != null) {
            mListener.stateChanged();
        }
    }

    public boolean getState() {
        return mState;
    }
}
