/*
 * Hashes the app's package name together with each of its signing certificates and shortens each
 * digest to the 11-character form that the SMS Retriever compares against the end of an incoming
 * SMS. The wrapped context supplies both the package manager and the package name.
 */
package com.zalnoro.adminapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

// The hash strings that the SMS Retriever expects at the end of the sign-in SMS.
public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        ArrayList<String> hashes = new ArrayList<>();
        Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // A package that reports no signatures gives an empty list rather than an error.
        if (signatures == null) {
            return hashes;
        }
        for (Signature signature : signatures) {
            // The certificate is turned into hex characters and joined to the package name by one
            // space; that text is what gets hashed.
            String appInfo = getPackageName() + " " + signature.toCharsString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(appInfo.getBytes(StandardCharsets.UTF_8));
            // The SHA-256 digest is Base64-encoded without padding or line breaks and cut to its
            // first 11 characters. The 32-byte digest encodes to 43 characters, so the cut always
            // fits.
            hashes.add(Base64.encodeToString(digest, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
        }
        return hashes;
    }
}
