/*
 * SmsBroadcastReceiver calls onOtpReceived with a found code, or onOtpTimeout when the retriever
 * times out.
 */
package com.zalnoro.adminapp.service;

public interface OtpReceivedInterface {

    void onOtpReceived(String otp);

    void onOtpTimeout();
}
