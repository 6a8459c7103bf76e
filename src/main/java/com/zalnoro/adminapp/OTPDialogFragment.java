/*
 * Shows the OTP entry dialog for the login screen. The phone number and country code passed in are
 * shown read-only, and a 30-second countdown runs before resend appears. A completed or submitted
 * code goes through the validator and then to the host's goLogin. Resend calls the host's
 * sendOtp(false) and restarts the countdown, while setOtp lets the host fill in the code, which
 * triggers the same submit path. The host must be a LoginAdminActivity, because resend and submit
 * cast requireActivity() to it.
 */
package com.zalnoro.adminapp;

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

import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mukeshsolanki.OtpView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class OTPDialogFragment extends DialogFragment implements Validator.ValidationListener {

  @BindView(R.id.btn_resend_register)
  AppCompatTextView btn_resend_register;
  @BindView(R.id.tv_coundown_otp)
  public TextView tv_coundown;
  /**
   * The length rule runs on the read-only number field, so validation fails only when the number
   * given is shorter than 8 or longer than 10 characters.
   */
  @BindView(R.id.et_mobile_register)
  @Length(max = 10, min = 8, message = "Enter valid mobile number")
  TextInputEditText mobile;
  @BindView(R.id.ib_truemobile_register)
  ImageButton truebtn;
  @BindView(R.id.iv_close)
  ImageView iv_close;

  @BindView(R.id.btn_action_register)
  AppCompatButton actionbtn;
  @BindView(R.id.otp_view)
  OtpView otp_view;

  @BindView(R.id.tiEt_code)
  TextInputEditText tiEt_code;

  private Validator validator;

  private String mobileStr, countryCode;

  @Override
  public void onStart() {
    super.onStart();
    // Applied in onStart, once the dialog has its window: full width, content height, and a
    // transparent background so the layout draws its own shape.
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The title feature must be requested before any content is set, which is why it is done here
    // rather than after onCreateView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  public OTPDialogFragment() {
    // for the system, which recreates the dialog; the fields keep their saved text
  }

  /**
   * The values are held only in these fields, not in the fragment's arguments.
   */
  public OTPDialogFragment(String mobile, String countryCode) {
    this.mobileStr = mobile;
    this.countryCode = countryCode;


  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.otp_dialog, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    PreferenceManager pre = new PreferenceManager(getContext());
    // A stored login type of "2" hides the country code field.
    if(pre.getKeyValueString(VariableBag.LOGIN_TYPE).equalsIgnoreCase("2")){
      tiEt_code.setVisibility(View.GONE);
    }
    mobile.setText(mobileStr);
    tiEt_code.setText(countryCode);

    // The number is shown for reference only; the user cannot edit it here.
    mobile.setEnabled(false);
    mobile.setFocusable(false);
    validator = new Validator(this);
    validator.setValidationListener(this);

    actionbtn.setOnClickListener(v -> validator.validate());
    actionbtn.setText("Verify");
    // Filling every OTP box clicks the verify button, so a full code is submitted without a tap.
    otp_view.setOtpCompletionListener(otp -> {
      actionbtn.performClick();
    });

    countDownTimer();
  }

  private void countDownTimer() {
    // Counts down 30000 ms in 1000 ms ticks. With 29500 ms left, the minutes are 0 and the seconds
    // 29, which formats as "00:29".
    new CountDownTimer(30000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        String time = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
        tv_coundown.setText(time);
      }

      @Override
      public void onFinish() {
        // Resend becomes visible only when the countdown ends.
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
    // Resend is hidden again while the new code is sent and a fresh 30-second countdown runs.
    btn_resend_register.setVisibility(View.GONE);
    ((LoginAdminActivity) requireActivity()).sendOtp(false);
    countDownTimer();
  }

  @Override
  public void onValidationSucceeded() {
    String otp = Objects.requireNonNull(otp_view.getText()).toString();
    // Codes of four or more characters after trimming go to goLogin; shorter ones only show a
    // toast.
    if (otp.trim().length() > 3) {
      ((LoginAdminActivity) requireActivity()).goLogin(otp);
    } else {
      Tools.toast(getActivity(),"Enter valid OTP",Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    // Text fields show their error inline, and any other view gets one toast per error.
    for (ValidationError e : errors) {
      View view = e.getView();
      String message = e.getCollatedErrorMessage(getActivity());

      // Display error messages
      if (view instanceof TextInputEditText) {
        ((TextInputEditText) view).setError(message);
      } else {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
      }
    }
  }
  public void setOtp(String s){
    try {
      otp_view.setText(s); // its completion listener signs in

    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
