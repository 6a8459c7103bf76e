/*
 * Drives signing in to more than one society. After the first sign-in, the admin opens My
 * societies, picks the second society in SelectSocietyActivity, verifies with that society's admin
 * number in AddMoreLoginAdminActivity, and switches the dashboard to it. A second test covers
 * toggling a choice, the refusal of another society's admin, and the code surviving a rotation.
 */
package com.zalnoro.adminapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnoro.adminapp.addMoreSociety.AddMoreLoginAdminActivity;
import com.zalnoro.adminapp.addMoreSociety.AddMoreOTPDialogFragment;
import com.zalnoro.adminapp.askPermission.AutoStartFragment;
import com.zalnoro.adminapp.multiSocietySelection.MyLoggedInSocietyActivity;
import com.zalnoro.adminapp.selectsociety.SelectSocietyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SocietiesTest extends AppHarness {

    /**
     * Waits until the adapter holds the given count, then measures and lays the list out at 1080
     * by 1920 so its view holders exist. Without the layout, findViewHolderForAdapterPosition has
     * nothing to return.
     */
    private static RecyclerView list(Activity activity, int size) {
        RecyclerView list = activity.findViewById(R.id.rvSociety);
        waitFor(size + " societies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // Valid only for a position that list() has laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tv_society_title)).getText().toString();
    }

    @Test
    public void adminAddsASecondSocietyAndSwitchesToIt() {
        startApp();
        LoginAdminActivity login = next(LoginAdminActivity.class);
        requestCode(login).otp_view.setText(lastSmsCode());
        FullscreenActivity dashboard = next(FullscreenActivity.class);

        dashboard.findViewById(R.id.btnMySocieties).performClick();
        MyLoggedInSocietyActivity mySocieties = next(MyLoggedInSocietyActivity.class);
        mySocieties.findViewById(R.id.btnAction).performClick();
        SelectSocietyActivity chooser = next(SelectSocietyActivity.class);
        // The default data holds two societies; position 1 is the second.
        RecyclerView societies = list(chooser, 2);
        assertEquals("Silver Oak Apartments", title(societies, 1));
        item(societies, 1).performClick();
        chooser.findViewById(R.id.btnAction).performClick();

        ActivityController<AddMoreLoginAdminActivity> controller = nextController(AddMoreLoginAdminActivity.class);
        AddMoreLoginAdminActivity addMore = controller.get();
        assertEquals("Silver Oak Apartments", ((TextView) addMore.findViewById(R.id.tv_society_name)).getText().toString());
        // The add-more screen shows the auto-start dialog without a click. Accepting it starts the
        // settings screen, which nextStart consumes before the screen is resumed.
        AutoStartFragment autoStart = dialog(addMore, "autoStartDialog", AutoStartFragment.class);
        ((AlertDialog) autoStart.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        nextStart();
        controller.pause().stop().restart().resume(); // back from the app's settings screen
        signIn(addMore, "9876500021");
        dialog(addMore, "PayBillDialogFragment", AddMoreOTPDialogFragment.class);
        // Waits for this number in the output rather than for any code. The first sign-in's SMS is
        // already there, so lastSmsCode would return at once.
        waitFor("the SMS", () -> serverOut.toString().contains("9876500021"));
        deliverLastSms();

        // The auto-read code finishes the second sign-in and opens My societies.
        mySocieties = next(MyLoggedInSocietyActivity.class);
        assertFalse("a second verify_otp", poll(() -> "Wrong OTP, try again".equals(ShadowToast.getTextOfLatestToast()), 50));
        // One signed-in society is listed: the one just added.
        RecyclerView signedIn = list(mySocieties, 1);
        assertEquals("Silver Oak Apartments", title(signedIn, 0));
        item(signedIn, 0).performClick();
        next(FullscreenActivity.class);
        // The dashboard now loads society 2's panel, and the stored society id is 2.
        assertEquals(url("society/2/panel/"), shadowOf(Delegate.webView).getLastLoadedUrl());
        assertEquals("2", new PreferenceManager(app()).getSocietyId());
    }

    @Test
    public void secondChoiceClearsAnotherSocietysAdminIsRefusedAndTheCodeSurvivesARotation() {
        // Started on its own, with no sign-in.
        SelectSocietyActivity chooser = Robolectric.buildActivity(SelectSocietyActivity.class).setup().get();
        RecyclerView societies = list(chooser, 2);
        View go = chooser.findViewById(R.id.btnAction);
        item(societies, 1).performClick();
        // A first click selects the item and shows the button.
        assertEquals(View.VISIBLE, go.getVisibility());
        // Laid out again after each click so the item's view holder is found in the current
        // layout.
        list(chooser, 2);
        item(societies, 1).performClick();
        // A second click on the same item clears the choice and hides the button.
        assertEquals(View.GONE, go.getVisibility());

        list(chooser, 2);
        item(societies, 1).performClick();
        go.performClick();
        ActivityController<AddMoreLoginAdminActivity> controller = nextController(AddMoreLoginAdminActivity.class);
        AddMoreLoginAdminActivity addMore = controller.get();
        // society 1's admin, on society 2's own API
        signIn(addMore, "9876500011");
        // The server refuses, and no OTP dialog opens.
        waitFor("the server's answer", () -> NOT_REGISTERED.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(addMore.getSupportFragmentManager().findFragmentByTag("PayBillDialogFragment"));

        signIn(addMore, "9876500021");
        dialog(addMore, "PayBillDialogFragment", AddMoreOTPDialogFragment.class);
        waitFor("the SMS", () -> lastSmsCode() != null);
        // After the rotation, the dialog is found on the recreated activity and keeps the entered
        // number.
        AddMoreOTPDialogFragment otp = dialog(controller.recreate().get(), "PayBillDialogFragment", AddMoreOTPDialogFragment.class);
        assertEquals("9876500021", ((TextView) otp.requireView().findViewById(R.id.et_mobile_register)).getText().toString());
        deliverLastSms(); // the new screen has no dialog to hand it to; the admin types the code
        ((TextView) otp.requireView().findViewById(R.id.otp_view)).setText(lastSmsCode());
        // The typed code ends on My societies.
        next(MyLoggedInSocietyActivity.class);
    }
}
