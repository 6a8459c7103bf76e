/*
 * Drives sign-in when the backend asks for Firebase phone verification. The backend data gets
 * is_firebase_sms before the app starts, the login screen opens the firebaseOTP dialog, and the
 * six-digit code is read back from the PhoneAuthProvider log. The tests cover a good code, a
 * rotation before the code is entered, a number Firebase refuses, wrong and short codes, and a
 * resend after a rotation.
 */
package com.zalnoro.adminapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirebaseLoginTest extends AppHarness {

    // the code in the last SMS that the Firebase stand-in wrote to the log
    private static String firebaseCode() {
        // Only the latest log line under the tag is read, so after a resend this returns the new
        // code.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        if (logs.isEmpty()) {
            return null;
        }
        // Takes six digits between ": " and a space; for example, "SMS to +919876500011: 123456
        // ..." gives 123456.
        Matcher m = Pattern.compile(": (\\d{6}) ").matcher(logs.get(logs.size() - 1).msg);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Kept so rotate() can recreate the same login activity.
     */
    private ActivityController<LoginAdminActivity> login;

    private FirebaseOtpDialogFirebaseFragment requestCode() {
        // Set before startApp, so the login answer already carries the flag.
        data.addProperty("is_firebase_sms", true);
        startApp();
        login = nextController(LoginAdminActivity.class);
        signIn(login.get(), "9876500011");
        FirebaseOtpDialogFirebaseFragment otp = dialog(login.get(), "firebaseOTP", FirebaseOtpDialogFirebaseFragment.class);
        waitFor("the Firebase SMS", () -> firebaseCode() != null);
        return otp;
    }

    private FirebaseOtpDialogFirebaseFragment rotate() {
        // Recreation builds a new activity whose fragment manager restores the dialog, so the
        // dialog is looked up again rather than reused.
        return dialog(login.recreate().get(), "firebaseOTP", FirebaseOtpDialogFirebaseFragment.class);
    }

    @Test
    public void registeredAdminSignsInWithTheFirebaseCode() {
        FirebaseOtpDialogFirebaseFragment otp = requestCode();
        assertNull("the server sends no SMS of its own", lastSmsCode());
        assertEquals("9876500011", otp.OTPDialogFragEt_mobile_register.getText().toString());
        assertEquals("+91", otp.OTPDialogFragTvCountryCode.getText().toString());
        // The countdown starts at one minute; 00:59 covers a tick that has already passed.
        assertTrue(otp.OTPDialogFragTv_coundown_otp.getText().toString().matches("01:00|00:59"));

        deliverSms(firebaseCode() + " is your verification code"); // the SMS Retriever hands it to the app too
        otp.OTPDialogFragOtp_view.setText(firebaseCode());
        next(FullscreenActivity.class);
        assertEquals(url("society/1/panel/"), shadowOf(Delegate.webView).getLastLoadedUrl());
        assertEquals("1", new PreferenceManager(app()).getSocietyId());
    }

    @Test
    public void codeSentBeforeARotationStillSignsIn() {
        requestCode();
        FirebaseOtpDialogFirebaseFragment otp = rotate();
        assertEquals("9876500011", otp.OTPDialogFragEt_mobile_register.getText().toString());
        otp.OTPDialogFragOtp_view.setText(firebaseCode());
        next(FullscreenActivity.class);
    }

    @Test
    public void numberThatFirebaseRefusesShowsItsError() {
        JsonObject admin = data.getAsJsonArray("admins").get(0).getAsJsonObject();
        // With +91 in front, this number has 17 digits, over the 15 that E.164 allows, so Firebase
        // refuses it.
        admin.addProperty("mobile", "987650001100000");
        data.addProperty("is_firebase_sms", true);
        startApp();
        LoginAdminActivity login = next(LoginAdminActivity.class);
        signIn(login, "987650001100000");
        waitFor("Firebase's refusal", () -> ShadowToast.showedToast("The phone number +91987650001100000 is not a valid E.164 number."));
    }

    @Test
    public void wrongOrShortCodeIsRefusedAndResendAfterARotationIssuesANewOne() {
        FirebaseOtpDialogFirebaseFragment otp = requestCode();
        String code = firebaseCode();
        // One more than the real code, modulo 1000000 and padded to six digits (999999 becomes
        // 000000). It always differs from the real code yet has full length, and it is refused
        // without a tap on Done.
        otp.OTPDialogFragOtp_view.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        waitFor("the refusal", () -> "Invalid code entered...".equals(ShadowToast.getTextOfLatestToast()));
        // Five digits are refused on Done with a toast, and no activity starts.
        otp.OTPDialogFragOtp_view.setText("12345");
        otp.OTPDialogFragDone_btn.performClick();
        assertEquals("Enter valid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        otp = rotate();
        // Runs the clock past the one-minute countdown so the resend link shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, otp.lyt_resend.getVisibility());
        // The count taken before the resend is the index of the new log line.
        int sent = ShadowLog.getLogsForTag("PhoneAuthProvider").size();
        otp.lyt_resend.performClick();
        waitFor("a fresh code", () -> ShadowLog.getLogsForTag("PhoneAuthProvider").size() > sent);
        // The fresh SMS still goes to the number entered before the rotation.
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").get(sent).msg.startsWith("SMS to +919876500011:"));
        otp.OTPDialogFragOtp_view.setText(firebaseCode());
        next(FullscreenActivity.class);
    }
}
