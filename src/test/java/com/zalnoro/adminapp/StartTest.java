/*
 * Checks where the admin app goes on start: a new user online, a newer server version, no network,
 * a saved session and a stopped server, plus the SMS retriever hash taken from the package
 * signature. Each test starts MainActivity with the inherited startApp, then checks the next
 * started activity with next or waits with waitFor for what appears later.
 */
package com.zalnoro.adminapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class StartTest extends AppHarness {

    @Test
    public void newUserOnlineGoesToSignInWithTheServersSettings() {
        startApp();
        next(LoginAdminActivity.class);
        PreferenceManager preferences = new PreferenceManager(app());
        SharedPreferences stored = app().getSharedPreferences(VariableBag.PREF_NAME, Context.MODE_PRIVATE);
        // A new user's country, state and city ids must each read as the string "0", not as
        // absent.
        for (String key : new String[]{"countryId", "stateId", "cityId"}) {
            assertEquals("0", preferences.getKeyValueString(key));
        }
        assertEquals("YOUR_API_KEY", preferences.getApiKey());
        assertEquals(url(""), preferences.getBaseUrl());
        assertFalse(preferences.getKeyValueBoolean(VariableBag.IS_FIREBASE_SMS));
        // Both the raw preference and the static VariableBag.BACKIMG must hold the full banner
        // address that url builds.
        assertEquals(url("img/back_banner.png"), stored.getString("bannerBack", null));
        assertEquals(url("img/back_banner.png"), VariableBag.BACKIMG);
    }

    @Test
    public void newerVersionOnTheServerAsksForTheUpdate() {
        data.addProperty("version_code", "3");
        startApp();
        // The dialog comes only after the start-up check answers, so the test waits instead of
        // reading it at once.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) update.findViewById(R.id.tvVersion)).getText().toString());
        update.findViewById(R.id.btnUpdate).performClick();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.zalnoro.adminapp", market.getDataString());
    }

    @Test
    public void withoutNetworkTheSheetWaitsUntilItIsBack() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network info is kept for restoring later; null makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        waitFor("the no-internet sheet", () -> main.dialog.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        controller.pause().stop().restart().resume(); // the admin turns the network on in the settings and comes back
        // The network returns only after resume, so resuming alone must not move on; the broadcast
        // that follows lets the app continue.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        next(LoginAdminActivity.class);
        assertFalse(main.dialog.isShowing());
    }

    @Test
    public void savedSessionOpensTheDashboard() {
        new PreferenceManager(app()).setLoginSession();
        startApp();
        next(FullscreenActivity.class);
    }

    @Test
    public void appSignatureIsTheSmsRetrieverHash() throws Exception {
        // Before a signature is set the package has none, so the list is empty.
        assertTrue(new AppSignatureHelper(app()).getAppSignatures().isEmpty());
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature("0123abcd")};
        // base64 of SHA-256 over "com.zalnoro.adminapp 0123abcd", cut to 11 characters
        assertEquals(Collections.singletonList("oP3VlMJtrfb"), new AppSignatureHelper(app()).getAppSignatures());
    }

    @Test
    public void serverDownStillMovesOn() {
        // Even with the backend stopped, start must reach the sign-in screen.
        server.stop();
        startApp();
        next(LoginAdminActivity.class);
    }
}
