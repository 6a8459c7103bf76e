/*
 * Dialog that shows the number the code was sent to and collects the code. onActivityCreated fills
 * and locks the number fields, ties the Verify button to Saripaar validation and starts a
 * 30-second countdown; a complete code entry clicks Verify by itself. A valid code is passed to
 * the host's goLogin, and resend calls the host's sendOtp(false) and restarts the timer. Both
 * calls, like setOtp, assume the host activity is AddMoreLoginAdminActivity, because getActivity()
 * is cast to it.
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.adminapp.R;
import com.zalnoro.adminapp.Tools;
import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mukeshsolanki.OtpView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AddMoreOTPDialogFragment extends DialogFragment implements  Validator.ValidationListener {

    @BindView(R.id.otp_view)
    OtpView otp_view;
    @BindView(R.id.et_mobile_register)
    @Length(min = 8, message = "Enter valid mobile number", max = 10)
    TextInputEditText mobile;
    @BindView(R.id.tiEt_code)
    TextInputEditText tiEt_code;
    @BindView(R.id.btn_action_register)
    AppCompatButton actionbtn;
    @BindView(R.id.tv_coundown_otp)
    public TextView tv_coundown;
    @BindView(R.id.btn_resend_register)
    AppCompatTextView btn_resend_register;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ib_truemobile_register)
    ImageButton truebtn;

    private Validator validator;
    private String mobileStr,countryCode;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before any content is set, which is why it is done
        // here, right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public AddMoreOTPDialogFragment() {
        // for the system, which recreates the dialog; the fields keep their saved text
    }

    /**
     * Keeps the number and country code that onActivityCreated copies into the locked fields.
     */
    public AddMoreOTPDialogFragment(String mobileStr, String countryCode) {
        this.mobileStr = mobileStr;
        this.countryCode = countryCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.otp_dialog, container, false);
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mobile.setText(mobileStr);
        tiEt_code.setText(countryCode);
        // Locking the number means the value that is validated is the one the host already sent
        // the code to.
        mobile.setEnabled(false);
        mobile.setFocusable(false);


        validator = new Validator(this);
        validator.setValidationListener(this);
        actionbtn.setOnClickListener(v -> {
            validator.validate();
        });

        actionbtn.setText("Verify");
        // When the code view is full, it performs the same click as a tap on Verify, so both go
        // through validation.
        otp_view.setOtpCompletionListener(otp -> actionbtn.performClick());
        countDownTimer();
    }

    private void countDownTimer() {
       // Counts down 30000 ms in 1000 ms steps. For example, 25400 ms left gives 0 minutes % 60 =
       // 0 and 25 seconds % 60 = 25, shown as "00:25". On finish it hides truebtn and shows the
       // resend link.
       new CountDownTimer(30000, 1000) {
           public void onTick(long millisUntilFinished) {
               String timeLeft =
                       String.format(Locale.getDefault(), "%02d:%02d",
                               TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                               TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
               tv_coundown.setText(timeLeft);
           }

           public void onFinish() {
               truebtn.setVisibility(View.GONE);
               btn_resend_register.setVisibility(View.VISIBLE);
               tv_coundown.setText("00:00");
           }
       }.start();
    }

    @OnClick(R.id.iv_close)
    public void iv_close() {
        dismiss();
    }

    @OnClick(R.id.btn_resend_register)
    void Btn_resend_register() {
        // The link is hidden again until the next timer finishes, so a resend is possible at most
        // once per 30-second countdown.
        btn_resend_register.setVisibility(View.GONE);
        ((AddMoreLoginAdminActivity) Objects.requireNonNull(getActivity())).sendOtp(false);
        countDownTimer();
    }


    @Override
    public void onValidationSucceeded() {
        String otpnumber = Objects.requireNonNull(otp_view.getText()).toString();
        // The trim is used only for the length test, so "123" is rejected and "1234" passes, while
        // the untrimmed text is sent.
        if (otpnumber.trim().length() > 3) {
            ((AddMoreLoginAdminActivity) Objects.requireNonNull(getActivity())).goLogin(otpnumber);
        } else {
            Tools.toast(getActivity(), "Enter valid OTP", 1);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            // Display error messages
            if (view instanceof TextInputEditText) {
                ((TextInputEditText) view).setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setOtp(char[] digits) {
        try {
            // Copies exactly the first four characters: "123456" becomes "1234". A code shorter
            // than four makes String.valueOf throw, and the catch leaves the view unchanged.
            otp_view.setText(String.valueOf(digits, 0, 4)); // its completion listener signs in
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
