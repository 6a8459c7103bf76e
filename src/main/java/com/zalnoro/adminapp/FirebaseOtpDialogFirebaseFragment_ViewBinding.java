/*
 * Binds the fragment's annotated view fields to views found in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id in the source view and casts it to the
 * field's type; ButterKnife's findRequiredViewAsType throws if a view is missing. unbind nulls the
 * fields so the fragment no longer holds the views.
 */
package com.zalnoro.adminapp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mukeshsolanki.OtpView;

public class FirebaseOtpDialogFirebaseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private FirebaseOtpDialogFirebaseFragment target;

  public FirebaseOtpDialogFirebaseFragment_ViewBinding(FirebaseOtpDialogFirebaseFragment target,
      View source) {
    this.target = target;

    target.OTPDialogFragTvCountryCode = Utils.findRequiredViewAsType(source, R.id.OTPDialogFragTvCountryCode, "field 'OTPDialogFragTvCountryCode'", TextInputEditText.class);
    target.OTPDialogFragEt_mobile_register = Utils.findRequiredViewAsType(source, R.id.OTPDialogFragEt_mobile_register, "field 'OTPDialogFragEt_mobile_register'", TextInputEditText.class);
    target.OTPDialogFragOtp_view = Utils.findRequiredViewAsType(source, R.id.OTPDialogFragOtp_view, "field 'OTPDialogFragOtp_view'", OtpView.class);
    target.OTPDialogFragTv_coundown_otp = Utils.findRequiredViewAsType(source, R.id.OTPDialogFragTv_coundown_otp, "field 'OTPDialogFragTv_coundown_otp'", TextView.class);
    target.OTPDialogFragCancel_bt = Utils.findRequiredViewAsType(source, R.id.OTPDialogFragCancel_bt, "field 'OTPDialogFragCancel_bt'", Button.class);
    target.OTPDialogFragDone_btn = Utils.findRequiredViewAsType(source, R.id.OTPDialogFragDone_btn, "field 'OTPDialogFragDone_btn'", Button.class);
    target.lyt_resend = Utils.findRequiredViewAsType(source, R.id.lyt_resend, "field 'lyt_resend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirebaseOtpDialogFirebaseFragment target = this.target;
    // The target is cleared before the fields, so a second call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.OTPDialogFragTvCountryCode = null;
    target.OTPDialogFragEt_mobile_register = null;
    target.OTPDialogFragOtp_view = null;
    target.OTPDialogFragTv_coundown_otp = null;
    target.OTPDialogFragCancel_bt = null;
    target.OTPDialogFragDone_btn = null;
    target.lyt_resend = null;
  }
}
