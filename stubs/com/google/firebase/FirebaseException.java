// Stand-in for Firebase (not served here): only what the app calls.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
