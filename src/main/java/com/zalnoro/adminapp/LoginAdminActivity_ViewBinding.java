/*
 * Wires a LoginAdminActivity to its layout. The constructor finds each required view under a root
 * view, stores it in the activity's fields, and attaches click listeners that call the activity's
 * tv_back, tv_permission and tvForgotPasswod methods; unbind reverses all of this. The three
 * view7f0a fields keep the clicked views so their listeners can be removed, even where the
 * activity has no field for the view. Binding must happen after the layout is in place, and unbind
 * may run only once.
 */
package com.zalnoro.adminapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.adminapp.contryCodePicker.CountryCodePicker;

public class LoginAdminActivity_ViewBinding implements Unbinder {
  private LoginAdminActivity target;

  private View view7f0a0129;

  private View view7f0a01da;

  private View view7f0a01fc;

  /**
   * Uses the window's decor view as the root, so the activity must already have called
   * setContentView; otherwise every required lookup fails.
   */
  @UiThread
  public LoginAdminActivity_ViewBinding(LoginAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAdminActivity_ViewBinding(final LoginAdminActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view is of another type, and quotes
    // the given description in its message.
    target.etAdminLoginMobile_Email = Utils.findRequiredViewAsType(source, R.id.etAdminLoginMobile_Email, "field 'etAdminLoginMobile_Email'", EditText.class);
    target.etAdminLoginPassword = Utils.findRequiredViewAsType(source, R.id.etAdminLoginPassword, "field 'etAdminLoginPassword'", EditText.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.ivEmail, "field 'ivEmail'", ImageView.class);
    // tv_back is both a field and a click target, so the view is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'tv_back'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    view7f0a01da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_back();
      }
    });
    target.iv_back_img = Utils.findRequiredViewAsType(source, R.id.iv_back_img, "field 'iv_back_img'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", AppCompatCheckBox.class);
    target.loginActivityCcp = Utils.findRequiredViewAsType(source, R.id.loginActivityCcp, "field 'loginActivityCcp'", CountryCodePicker.class);
    target.loginActivityLlTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.loginActivityLlTermsAndConditions, "field 'loginActivityLlTermsAndConditions'", LinearLayout.class);
    target.ch_policy = Utils.findRequiredViewAsType(source, R.id.ch_policy, "field 'ch_policy'", CheckBox.class);
    target.loginActivityByCont = Utils.findRequiredViewAsType(source, R.id.loginActivityByCont, "field 'loginActivityByCont'", TextView.class);
    target.loginActivityTvTerms1 = Utils.findRequiredViewAsType(source, R.id.loginActivityTvTerms1, "field 'loginActivityTvTerms1'", TextView.class);
    // Only the click method is bound here, with no activity field; view7f0a0129 is the only
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'tv_permission'");
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_permission();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPasswod, "method 'tvForgotPasswod'");
    view7f0a01fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPasswod();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAdminActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdminLoginMobile_Email = null;
    target.etAdminLoginPassword = null;
    target.ivEmail = null;
    target.tv_back = null;
    target.iv_back_img = null;
    target.check = null;
    target.loginActivityCcp = null;
    target.loginActivityLlTermsAndConditions = null;
    target.ch_policy = null;
    target.loginActivityByCont = null;
    target.loginActivityTvTerms1 = null;

    // Listeners are removed so the views stop holding the anonymous classes, which reference the
    // activity.
    view7f0a01da.setOnClickListener(null);
    view7f0a01da = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a01fc.setOnClickListener(null);
    view7f0a01fc = null;
  }
}
