package com.zalnoro.adminapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnoro.adminapp.addMoreSociety.AddMoreLoginAdminActivity;
import com.zalnoro.adminapp.addMoreSociety.AddMoreOTPDialogFragment;
import com.zalnoro.adminapp.multiSocietySelection.MyLoggedInSocietyActivity;
import com.zalnoro.adminapp.selectsociety.SelectSocietyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SocietiesTest extends AppHarness {

    private static RecyclerView list(Activity activity, int size) {
        RecyclerView list = activity.findViewById(R.id.rvSociety);
        waitFor(size + " societies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View item(RecyclerView list, int position) {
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
        RecyclerView societies = list(chooser, 2);
        assertEquals("Silver Oak Apartments", title(societies, 1));
        item(societies, 1).performClick();
        chooser.findViewById(R.id.btnAction).performClick();

        AddMoreLoginAdminActivity addMore = next(AddMoreLoginAdminActivity.class);
        assertEquals("Silver Oak Apartments", ((TextView) addMore.findViewById(R.id.tv_society_name)).getText().toString());
        dialog(addMore, "autoStartDialog", androidx.fragment.app.DialogFragment.class).dismiss();
        signIn(addMore, "9876500021");
        dialog(addMore, "PayBillDialogFragment", AddMoreOTPDialogFragment.class);
        waitFor("the SMS", () -> serverOut.toString().contains("9876500021"));
        deliverLastSms();

        mySocieties = next(MyLoggedInSocietyActivity.class);
        RecyclerView signedIn = list(mySocieties, 1);
        assertEquals("Silver Oak Apartments", title(signedIn, 0));
        item(signedIn, 0).performClick();
        next(FullscreenActivity.class);
        assertEquals(url("society/2/panel/"), shadowOf(Delegate.webView).getLastLoadedUrl());
        assertEquals("2", new PreferenceManager(app()).getSocietyId());
    }

    @Test
    public void secondChoiceClearsAndAnotherSocietysAdminIsRefused() {
        SelectSocietyActivity chooser = Robolectric.buildActivity(SelectSocietyActivity.class).setup().get();
        RecyclerView societies = list(chooser, 2);
        View go = chooser.findViewById(R.id.btnAction);
        item(societies, 1).performClick();
        assertEquals(View.VISIBLE, go.getVisibility());
        list(chooser, 2);
        item(societies, 1).performClick();
        assertEquals(View.GONE, go.getVisibility());

        list(chooser, 2);
        item(societies, 1).performClick();
        go.performClick();
        AddMoreLoginAdminActivity addMore = next(AddMoreLoginAdminActivity.class);
        // society 1's admin, on society 2's own API
        signIn(addMore, "9876500011");
        waitFor("the server's answer", () -> "This mobile number or email is not registered as an admin".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(addMore.getSupportFragmentManager().findFragmentByTag("PayBillDialogFragment"));
    }
}
