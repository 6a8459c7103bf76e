package com.zalnoro.adminapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

// Runs the app from MainActivity against the replacement backend on a loopback port.
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Tests compare toasts to this exact text.
     */
    protected static final String NOT_REGISTERED = "This mobile number or email is not registered as an admin";

    /**
     * A fresh copy for each test. Tests change it before the app first asks the server.
     */
    protected final JsonObject data = BackendServer.defaultData();
    /**
     * The server's printed output, where each SMS appears; lastSmsCode and deliverLastSms read it.
     */
    protected final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and getPort reports the one it chose.
        server = new BackendServer(0, data, new PrintStream(serverOut, true));
        // Both URLs are static, so they must be set before any activity starts to point every
        // screen at this test's server.
        VariableBag.MAIN_URL = url("main/");
        VariableBag.BASE_URL = url("");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/" + path;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // idles the main thread until the condition holds, for up to ten seconds: network answers
    // arrive from other threads
    protected static boolean poll(BooleanSupplier condition) {
        return poll(condition, 500);
    }

    // the same for a number of 20 ms rounds
    protected static boolean poll(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Runs queued main-thread work before each check, so callbacks posted from network
            // threads reach the UI.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        if (!poll(condition)) {
            fail("timed out waiting for " + what);
        }
    }

    // the launcher start: MainActivity, then the system's connectivity broadcast
    protected static ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return main;
    }

    // the next activity that the app starts
    protected static Intent nextStart() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so each start is read once; the array
        // carries it out of the lambda.
        waitFor("an activity to start", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    // the next activity that the app starts, run as the system would run it
    protected static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    protected static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent started = nextStart();
        // Fails when the app started some other activity.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    protected static <T> T dialog(FragmentActivity activity, String tag, Class<T> type) {
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    // types the number, ticks the policy and taps Sign in
    protected static void signIn(Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.etAdminLoginMobile_Email)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.ch_policy)).setChecked(true);
        login.findViewById(R.id.admin_sign_in).performClick();
    }

    // signs in the admin of society 1 and waits for the code that the backend sends
    protected OTPDialogFragment requestCode(LoginAdminActivity login) {
        signIn(login, "9876500011");
        // The OTP dialog is added under this tag.
        OTPDialogFragment otp = dialog(login, "PayBillDialogFragment", OTPDialogFragment.class);
        waitFor("the SMS", () -> lastSmsCode() != null);
        return otp;
    }

    // the SMS Retriever's broadcast of the last SMS that the backend wrote; it comes from Play
    // services, which holds the permission that the app's receiver asks for
    protected void deliverLastSms() {
        String sms = serverOut.toString().trim();
        // Delivers from the last "<#>" to the end, so only the newest SMS is delivered. If no
        // "<#>" was written, lastIndexOf gives -1 and substring throws.
        deliverSms(sms.substring(sms.lastIndexOf("<#>")));
    }

    protected static void deliverSms(String message) {
        // Without this grant, a receiver that requires the permission would not get the broadcast.
        shadowOf(app()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message + " FA+9qCX9VSu"));
    }

    // the code in the last SMS that the backend wrote
    protected String lastSmsCode() {
        // Four digits between "<#> " and a space. The loop keeps the last match, so a resent code
        // replaces the earlier one.
        Matcher m = Pattern.compile("<#> (\\d{4}) ").matcher(serverOut.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
