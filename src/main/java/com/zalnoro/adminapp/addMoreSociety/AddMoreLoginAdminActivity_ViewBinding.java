/*
 * Connects AddMoreLoginAdminActivity's @BindView fields and @OnClick methods to the views of its
 * layout, and undoes that in unbind. The constructor looks up each id under the given root view,
 * casts it to the field's type and assigns it. Three click targets get listeners that forward to
 * tv_back, tv_permission and tvForgotPasswod, and their views are kept so unbind can detach them.
 * unbind clears the target first, so a second call fails.
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.adminapp.R;
import com.zalnoro.adminapp.contryCodePicker.CountryCodePicker;

public class AddMoreLoginAdminActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs; unbind uses it to detect a second call.
   */
  private AddMoreLoginAdminActivity target;

  private View tvBackView;

  private View tvPermissionView;

  private View tvForgotPasswodView;

  public AddMoreLoginAdminActivity_ViewBinding(AddMoreLoginAdminActivity target) {
    // The single-argument form searches the activity window's decor view, so every id in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted description if the layout lacks that id, so a
   * renamed view fails at bind time rather than later with a null field.
   */
  public AddMoreLoginAdminActivity_ViewBinding(final AddMoreLoginAdminActivity target, View source) {
    this.target = target;

    View view;
    target.etAdminLoginMobile_Email = Utils.findRequiredViewAsType(source, R.id.etAdminLoginMobile_Email, "field 'etAdminLoginMobile_Email'", EditText.class);
    target.etAdminLoginPassword = Utils.findRequiredViewAsType(source, R.id.etAdminLoginPassword, "field 'etAdminLoginPassword'", EditText.class);
    target.tv_society_name = Utils.findRequiredViewAsType(source, R.id.tv_society_name, "field 'tv_society_name'", TextView.class);
    // tv_back is both a field and a click target, so it is found once, cast for the field, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'tv_back'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    // The debouncing listener collapses rapid repeated taps into one call of the target method.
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
    // tv_permission and tvForgotPasswod are bound only for clicks; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'tv_permission'");
    tvPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_permission();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPasswod, "method 'tvForgotPasswod'");
    tvForgotPasswodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPasswod();
      }
    });
  }

  @Override
  public void unbind() {
    AddMoreLoginAdminActivity target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdminLoginMobile_Email = null;
    target.etAdminLoginPassword = null;
    target.tv_society_name = null;
    target.tv_back = null;
    target.iv_back_img = null;
    target.check = null;
    target.loginActivityCcp = null;
    target.loginActivityLlTermsAndConditions = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPermissionView.setOnClickListener(null);
    tvPermissionView = null;
    tvForgotPasswodView.setOnClickListener(null);
    tvForgotPasswodView = null;
  }
}
