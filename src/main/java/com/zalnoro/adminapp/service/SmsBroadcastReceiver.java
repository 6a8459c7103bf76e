/*
 * Handles only the SMS Retriever action, and only when there are extras and a listener. On SUCCESS
 * it passes on the first 4-to-6-digit number in the message; on TIMEOUT it reports the timeout.
 * setOnOtpListeners must be called before the broadcast arrives, or the broadcast is dropped.
 */
package com.zalnoro.adminapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Receives the SMS Retriever broadcast and hands the one-time code in the message to the sign-in screen.
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * The word boundaries reject longer digit runs. In "Your code is 483920" it matches 483920,
     * but "1234567" gives no match, since no 4-to-6-digit slice there lies between boundaries.
     */
    private static final Pattern CODE = Pattern.compile("\\b\\d{4,6}\\b");

    private OtpReceivedInterface otpReceiveInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null || otpReceiveInterface == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // Missing message text becomes "", which matches nothing.
            Matcher matcher = CODE.matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, ""));
            // Only the first match is used; a message with no code reports nothing.
            if (matcher.find()) {
                otpReceiveInterface.onOtpReceived(matcher.group());
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpReceiveInterface.onOtpTimeout();
        }
    }
}
