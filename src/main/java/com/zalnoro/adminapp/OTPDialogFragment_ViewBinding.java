/*
 * Connects an OTPDialogFragment to a view tree. Each bound field is filled from source, and the
 * resend and close views get click listeners that call Btn_resend_register and iv_close on the
 * fragment. The verify button gets no listener here, because the fragment sets its own in
 * onViewCreated. unbind clears the fields and both listeners, and may run only once.
 */
package com.zalnoro.adminapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mukeshsolanki.OtpView;

public class OTPDialogFragment_ViewBinding implements Unbinder {
  private OTPDialogFragment target;

  private View view7f0a0118;

  private View view7f0a0154;

  /**
   * Unlike the activity binding, there is no decor-view constructor: the caller passes the
   * inflated dialog view, as onCreateView does through ButterKnife.bind.
   */
  @UiThread
  public OTPDialogFragment_ViewBinding(final OTPDialogFragment target, View source) {
    this.target = target;

    View view;
    // Missing or mistyped views throw at bind time, and the message quotes the field and method
    // names.
    view = Utils.findRequiredView(source, R.id.btn_resend_register, "field 'btn_resend_register' and method 'Btn_resend_register'");
    target.btn_resend_register = Utils.castView(view, R.id.btn_resend_register, "field 'btn_resend_register'", AppCompatTextView.class);
    view7f0a0118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Btn_resend_register();
      }
    });
    target.tv_coundown = Utils.findRequiredViewAsType(source, R.id.tv_coundown_otp, "field 'tv_coundown'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_register, "field 'mobile'", TextInputEditText.class);
    target.truebtn = Utils.findRequiredViewAsType(source, R.id.ib_truemobile_register, "field 'truebtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f0a0154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_close();
      }
    });
    target.actionbtn = Utils.findRequiredViewAsType(source, R.id.btn_action_register, "field 'actionbtn'", AppCompatButton.class);
    target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
    target.tiEt_code = Utils.findRequiredViewAsType(source, R.id.tiEt_code, "field 'tiEt_code'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPDialogFragment target = this.target;
    // A second unbind fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_resend_register = null;
    target.tv_coundown = null;
    target.mobile = null;
    target.truebtn = null;
    target.iv_close = null;
    target.actionbtn = null;
    target.otp_view = null;
    target.tiEt_code = null;

    // Removes the listeners, which hold the fragment, from views that may outlive it.
    view7f0a0118.setOnClickListener(null);
    view7f0a0118 = null;
    view7f0a0154.setOnClickListener(null);
    view7f0a0154 = null;
  }
}
