/*
 * Binds the OTP dialog fragment's views. The constructor looks up each required view in the source
 * layout and stores it in the fragment's fields, then wires the resend and close views to the
 * fragment's Btn_resend_register and iv_close methods through debouncing listeners. unbind clears
 * those fields and listeners again. The constructor needs the inflated layout, and unbind may run
 * only once.
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.adminapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.mukeshsolanki.OtpView;

public class AddMoreOTPDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private AddMoreOTPDialogFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View btnResendRegisterView;

  private View ivCloseView;

  public AddMoreOTPDialogFragment_ViewBinding(final AddMoreOTPDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_register, "field 'mobile'", TextInputEditText.class);
    target.tiEt_code = Utils.findRequiredViewAsType(source, R.id.tiEt_code, "field 'tiEt_code'", TextInputEditText.class);
    target.actionbtn = Utils.findRequiredViewAsType(source, R.id.btn_action_register, "field 'actionbtn'", AppCompatButton.class);
    target.tv_coundown = Utils.findRequiredViewAsType(source, R.id.tv_coundown_otp, "field 'tv_coundown'", TextView.class);
    // The view is looked up once and used for both the field and the click handler, so the
    // listener sits on the same view the field points to.
    view = Utils.findRequiredView(source, R.id.btn_resend_register, "field 'btn_resend_register' and method 'Btn_resend_register'");
    target.btn_resend_register = Utils.castView(view, R.id.btn_resend_register, "field 'btn_resend_register'", AppCompatTextView.class);
    btnResendRegisterView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls the resend method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Btn_resend_register();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_close();
      }
    });
    target.truebtn = Utils.findRequiredViewAsType(source, R.id.ib_truemobile_register, "field 'truebtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AddMoreOTPDialogFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otp_view = null;
    target.mobile = null;
    target.tiEt_code = null;
    target.actionbtn = null;
    target.tv_coundown = null;
    target.btn_resend_register = null;
    target.iv_close = null;
    target.truebtn = null;

    // Removing the listeners means the views no longer hold the fragment through their click
    // handlers.
    btnResendRegisterView.setOnClickListener(null);
    btnResendRegisterView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
