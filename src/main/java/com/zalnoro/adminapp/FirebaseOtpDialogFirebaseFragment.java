/*
 * Full-screen dialog that shows a locked country code and mobile number, collects a one-time code,
 * and passes it to the host LoginAdminActivity for verification. The mobile number and country
 * code travel in the arguments bundle, and onCreateView reads them back from there. A 60-second
 * countdown shows the time left and, when it ends, reveals a resend option. Resending hides that
 * option, asks the activity to resend and restarts the countdown. Filling every OTP digit or
 * pressing Done runs verifyotp, which forwards only codes longer than five characters.
 */
package com.zalnoro.adminapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.mukeshsolanki.OtpView;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FirebaseOtpDialogFirebaseFragment extends DialogFragment {
    @BindView(R.id.OTPDialogFragTvCountryCode)
    TextInputEditText OTPDialogFragTvCountryCode;

    @BindView(R.id.OTPDialogFragEt_mobile_register)
    TextInputEditText OTPDialogFragEt_mobile_register;

    @BindView(R.id.OTPDialogFragOtp_view)
    OtpView OTPDialogFragOtp_view;

    @BindView(R.id.OTPDialogFragTv_coundown_otp)
    TextView OTPDialogFragTv_coundown_otp;

    @BindView(R.id.OTPDialogFragCancel_bt)
    Button OTPDialogFragCancel_bt;

    @BindView(R.id.OTPDialogFragDone_btn)
    Button OTPDialogFragDone_btn;

    @BindView(R.id.lyt_resend)
    LinearLayout lyt_resend;

    /**
     * Set by the two-argument constructor, but onCreateView overwrites both from the arguments
     * whenever arguments exist.
     */
    private String mobileStr,countryCode;

    public FirebaseOtpDialogFirebaseFragment() {
        // Required empty constructor
    }
    public FirebaseOtpDialogFirebaseFragment(String mobileStr,String countryCode) {
        this.mobileStr=mobileStr;
        this.countryCode=countryCode;
        Bundle args = new Bundle();
        args.putString("mobile", mobileStr);
        args.putString("countryCode", countryCode);
        setArguments(args); // kept for the empty constructor when the system recreates the dialog
    }
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window fill the screen and gives it a transparent background, so only the
            // inflated layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Each call starts a new, separate timer: 60 seconds long, ticking every second.
     */
    private void countDownTimer() {
        new CountDownTimer(60000, 1000) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // The % 60 keeps seconds between 0 and 59. For example, 60000 ms gives minutes 1
                // and seconds 60 % 60 = 0, so "01:00"; 59000 ms gives "00:59".
                String time = String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

                OTPDialogFragTv_coundown_otp.setText(time);
            }

            public void onFinish() {
                // The resend option becomes visible only here, so a new timer starts only after
                // the previous one has finished. onTick is not called at zero, so "00:00" is
                // written here.
                lyt_resend.setVisibility(View.VISIBLE);
                OTPDialogFragTv_coundown_otp.setText("00:00");
            }
        }.start();
    }

    /**
     * Lets the caller fill in a code from outside. If the view is not bound yet, the resulting
     * exception is caught and printed rather than thrown.
     */
    public void setOtp(String Otp) {
        try {
             OTPDialogFragOtp_view.setText(Otp); // its completion listener verifies the code

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_firebase_otp_dialog_firebase, container, false);
        // Must run before any bound field is used below, or those fields are still null.
        ButterKnife.bind(this,view);
        // A dialog rebuilt through the empty constructor still shows the number, because the
        // arguments hold it.
        if (getArguments() != null) {
            mobileStr = getArguments().getString("mobile");
            countryCode = getArguments().getString("countryCode");
        }
        OTPDialogFragEt_mobile_register.setText(mobileStr);
        OTPDialogFragTvCountryCode.setText(countryCode);
        // The number is shown for reference only; it cannot be edited or focused.
        OTPDialogFragEt_mobile_register.setEnabled(false);
        OTPDialogFragEt_mobile_register.setFocusable(false);

        countDownTimer();

        // Hiding the layout prevents another resend until the new countdown ends. The cast
        // requires the host activity to be LoginAdminActivity.
        lyt_resend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lyt_resend.setVisibility(View.GONE);
                ((LoginAdminActivity) requireActivity()).resendVerificationCode(countryCode,mobileStr);
                countDownTimer();
            }
        });
        OTPDialogFragDone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                verifyotp();
            }
        });
        OTPDialogFragCancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
        // Completing the code clicks Done programmatically, so typed and filled-in codes both go
        // through verifyotp.
        OTPDialogFragOtp_view.setOtpCompletionListener(otp -> {
            OTPDialogFragDone_btn.performClick();
        });
        return view;
    }

    private void verifyotp() {
        // Throws NullPointerException if the view returns null text.
        String otp=Objects.requireNonNull(OTPDialogFragOtp_view.getText()).toString();
          // Only trimmed codes longer than five characters are sent, with the untrimmed text. For
          // example, "123456" is verified, while "12345" shows the toast.
          if (otp.trim().length()>5){
            ((LoginAdminActivity) requireActivity()).verifyVerificationCode(otp);

          }   else{
              Tools.toast(getActivity(), "Enter valid OTP", Toast.LENGTH_LONG);

          }
    }
}
