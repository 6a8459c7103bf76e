/*
 * Binds the six views of one society row onto an AddMoreSocietyAdapter.MySocietyHolder by id and
 * later clears them. The constructor fills the holder's fields from the inflated row, and unbind
 * empties them so the holder no longer points at the views.
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.adminapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class AddMoreSocietyAdapter$MySocietyHolder_ViewBinding implements Unbinder {
  private AddMoreSocietyAdapter.MySocietyHolder target;

  public AddMoreSocietyAdapter$MySocietyHolder_ViewBinding(AddMoreSocietyAdapter.MySocietyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view is not of the given class. The
    // quoted field name is used only in that error message.
    target.iv_society_logo = Utils.findRequiredViewAsType(source, R.id.iv_society_logo, "field 'iv_society_logo'", CircularImageView.class);
    target.iv_society_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_society_logo1, "field 'iv_society_logo1'", ImageView.class);
    target.tv_society_title = Utils.findRequiredViewAsType(source, R.id.tv_society_title, "field 'tv_society_title'", TextView.class);
    target.tv_society_address = Utils.findRequiredViewAsType(source, R.id.tv_society_address, "field 'tv_society_address'", TextView.class);
    target.lin_root = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'lin_root'", RelativeLayout.class);
    target.btnSelectSociety = Utils.findRequiredViewAsType(source, R.id.btnSelectSociety, "field 'btnSelectSociety'", Button.class);
  }

  @Override
  public void unbind() {
    AddMoreSocietyAdapter.MySocietyHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.iv_society_logo = null;
    target.iv_society_logo1 = null;
    target.tv_society_title = null;
    target.tv_society_address = null;
    target.lin_root = null;
    target.btnSelectSociety = null;
  }
}
