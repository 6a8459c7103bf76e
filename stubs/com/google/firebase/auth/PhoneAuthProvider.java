// Stand-in for Firebase Auth's phone verification (not served here): each request for an E.164
// number issues a 6-digit code, writes the SMS that Firebase would send to the log, and FirebaseAuth
// checks it; any other number fails the request.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    static final Map<String, String> issuedCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /**
     * Only onCodeSent or onVerificationFailed is ever called here, whereas Firebase can also call
     * onVerificationCompleted through instant verification or auto-retrieval.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        if (!options.phoneNumber.matches("\\+[1-9]\\d{1,14}")) {
            new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("The phone number " + options.phoneNumber + " is not a valid E.164 number.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        issuedCodes.put(verificationId, code);
        Log.i("PhoneAuthProvider", "SMS to " + options.phoneNumber + ": " + code + " is your verification code");
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
