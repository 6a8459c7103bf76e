/*
 * Drives the login screen that MainActivity opens, with the backend writing a four-digit code in
 * its own SMS. The tests cover a full sign-in and what it stores, local and server refusals, and a
 * wrong code followed by a resend. They also cover sign-in before the token arrives, an auto-read
 * SMS, dialogs surviving a rotation, the terms link, brand-dependent permission help, the update
 * snackbar and the country code that reaches the server.
 */
package com.zalnoro.adminapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnoro.adminapp.askPermission.AutoStartFragment;
import com.zalnoro.adminapp.askPermission.WindowPopUpFragment;
import com.zalnoro.adminapp.contryCodePicker.CountryCodePicker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class LoginTest extends AppHarness {

    /**
     * Starts from the launcher and returns the login screen that MainActivity starts next.
     */
    private LoginAdminActivity login() {
        startApp();
        return next(LoginAdminActivity.class);
    }

    @Test
    public void registeredAdminSignsInWithTheServersCode() {
        LoginAdminActivity login = login();
        OTPDialogFragment otp = requestCode(login);
        assertEquals("9876500011", otp.mobile.getText().toString());
        assertEquals("+91", otp.tiEt_code.getText().toString());
        // The server's code has a 30-second countdown; 00:29 covers a tick that has already
        // passed.
        assertTrue(otp.tv_coundown.getText().toString().matches("00:(30|29)"));

        otp.otp_view.setText(lastSmsCode());
        next(FullscreenActivity.class);
        assertEquals(url("society/1/panel/"), shadowOf(Delegate.webView).getLastLoadedUrl());
        PreferenceManager preferences = new PreferenceManager(app());
        // Read directly because PreferenceManager has no getter for the user id.
        SharedPreferences stored = app().getSharedPreferences(VariableBag.PREF_NAME, Context.MODE_PRIVATE);
        assertTrue(preferences.getLoginSession());
        assertEquals("1", preferences.getSocietyId());
        assertEquals("11", stored.getString(VariableBag.USER_ID, null));
        assertEquals("Green Park Residency", preferences.getKeyValueString("society_name"));
        assertEquals("9876500011", preferences.getKeyValueString("admin_mobile"));
    }

    @Test
    public void badNumberMissingPolicyAndUnknownNumberAreRefused() {
        LoginAdminActivity login = login();
        EditText mobile = login.findViewById(R.id.etAdminLoginMobile_Email);
        // Seven digits fail the local check and set a field error before any request.
        signIn(login, "9876500");
        assertEquals("Enter valid mobile number", String.valueOf(mobile.getError()));

        mobile.setText("9876500011");
        // With the policy unticked, the click shows a toast asking for agreement.
        login.ch_policy.setChecked(false);
        login.findViewById(R.id.admin_sign_in).performClick();
        assertEquals(login.getString(R.string.please_agree_to_are_user_policy_to_continue), ShadowToast.getTextOfLatestToast());

        // An unknown number reaches the server, whose message comes back as a toast, and no OTP
        // dialog opens.
        signIn(login, "9876599999");
        waitFor("the server's answer", () -> NOT_REGISTERED.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("PayBillDialogFragment"));
    }

    @Test
    public void wrongCodeKeepsTheDialogAndResendAsksForANewCode() {
        LoginAdminActivity login = login();
        OTPDialogFragment otp = requestCode(login);
        String code = lastSmsCode();
        // One more than the real code, modulo 10000 and padded to four digits (9999 becomes 0000),
        // so it is wrong but still full length.
        otp.otp_view.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        waitFor("the server's answer", () -> "Wrong OTP, try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.getDialog().isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Thirty-one seconds outrun the 30-second countdown, so the timer reads 00:00 and the
        // resend button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("00:00", otp.tv_coundown.getText().toString());
        assertEquals(View.VISIBLE, otp.btn_resend_register.getVisibility());
        otp.btn_resend_register.performClick();
        // Each SMS line holds "SMS to", so two SMSes split the output into three parts.
        waitFor("a second SMS", () -> serverOut.toString().split("SMS to").length == 3);
    }

    @Test
    public void signInBeforeTheTokenArrivesAsksForOneCode() {
        LoginAdminActivity login = login();
        // Clearing the token makes the click happen as if the token had not arrived; the count
        // below expects exactly one SMS.
        login.tokenStr = null;
        requestCode(login).otp_view.setText(lastSmsCode());
        next(FullscreenActivity.class);
        // The number of parts minus one is the number of SMSes written.
        assertEquals(1, serverOut.toString().split("SMS to").length - 1);
    }

    @Test
    public void codeReadFromTheSmsSignsInOnce() {
        startApp();
        ActivityController<LoginAdminActivity> login = nextController(LoginAdminActivity.class);
        // The lifecycle round trip before the request checks that the auto-read code is then
        // verified only once.
        login.pause().stop().restart().resume(); // back from the terms or a settings screen
        requestCode(login.get());
        deliverLastSms();
        next(FullscreenActivity.class);
        // Polls 50 rounds, about one second, for the refusal that a second verification of the
        // used code would show.
        assertFalse("a second verify_otp", poll(() -> "Wrong OTP, try again".equals(ShadowToast.getTextOfLatestToast()), 50));
    }

    @Test
    public void openDialogsSurviveARotation() {
        startApp();
        ActivityController<LoginAdminActivity> controller = nextController(LoginAdminActivity.class);
        requestCode(controller.get());
        // The brand field is set by reflection so the permission link opens the window pop-up
        // dialog instead of the auto-start one.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        controller.get().findViewById(R.id.tv_permission).performClick();
        dialog(controller.get(), "windowPopUpFragment", WindowPopUpFragment.class);

        // Both the OTP dialog and the pop-up are restored on the new activity. The restored pop-up
        // has no callback, so its positive button only closes it.
        LoginAdminActivity login = controller.recreate().get();
        WindowPopUpFragment popUp = dialog(login, "windowPopUpFragment", WindowPopUpFragment.class);
        ((AlertDialog) popUp.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        OTPDialogFragment otp = dialog(login, "PayBillDialogFragment", OTPDialogFragment.class);
        // The number and the country code are kept across the rotation.
        assertEquals("9876500011", otp.mobile.getText().toString());
        assertEquals("+91", otp.tiEt_code.getText().toString());
        deliverLastSms(); // the new screen has no dialog to hand it to; the admin types the code
        otp.otp_view.setText(lastSmsCode());
        next(FullscreenActivity.class);
    }

    @Test
    public void termsLinkOpensTheTerms() {
        LoginAdminActivity login = login();
        // The first clickable span in the terms text is called directly, as a tap on the link
        // would call it.
        TextView terms = login.findViewById(R.id.loginActivityTvTerms1);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        next(TermAndConditions.class);
    }

    @Test
    public void permissionHelpFollowsTheBrand() {
        LoginAdminActivity login = login();
        login.findViewById(R.id.tv_permission).performClick();
        // With the default brand, the link shows the auto-start dialog, whose positive button
        // opens the app's details settings.
        AutoStartFragment autoStart = dialog(login, "autoStartDialog", AutoStartFragment.class);
        ((AlertDialog) autoStart.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedAction());

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the main thread has run
        login.findViewById(R.id.tv_permission).performClick();
        WindowPopUpFragment popUp = dialog(login, "windowPopUpFragment", WindowPopUpFragment.class);
        ((AlertDialog) popUp.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The pop-up's positive button chooses the editor, which for this brand is the brand's own
        // permission editor action.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", startedAction());

        // For this brand no dialog shows; the click goes straight to the overlay permission
        // settings.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "oneplus");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the main thread has run
        login.findViewById(R.id.tv_permission).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, startedAction());
    }

    private static String startedAction() {
        // Waits for the next start and keeps only its action.
        return nextStart().getAction();
    }

    @Test
    public void downloadedUpdateOffersARestart() {
        LoginAdminActivity login = login();
        // Reports the update request as finished with RESULT_OK; the screen then shows a snackbar
        // with a RESTART action.
        login.onActivityResult(login.MY_REQUEST_CODE, Activity.RESULT_OK, null);
        waitFor("the snackbar", () -> findText(login.getWindow().getDecorView(), "An update has just been downloaded.") != null);
        assertNotNull(findText(login.getWindow().getDecorView(), "RESTART"));
    }

    @Test
    public void chosenCountryCodeIsSentToTheServer() {
        LoginAdminActivity login = login();
        CountryCodePicker picker = login.findViewById(R.id.loginActivityCcp);
        assertEquals("+91", picker.getText().toString());
        picker.performClick();
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third country in the picker's list is +44.
        shadowOf(countries.getListView()).performItemClick(2);
        assertEquals("+44", picker.getSelectedCountryCodeWithPlus());
        assertEquals("+44", picker.getText().toString());

        // the admin is registered under +91, so the server does not know +44 9876500011
        signIn(login, "9876500011");
        waitFor("the server's answer", () -> NOT_REGISTERED.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters, so styled text matches too. The search is depth first
        // and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
