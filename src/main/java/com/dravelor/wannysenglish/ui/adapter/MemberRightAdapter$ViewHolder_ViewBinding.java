/*
 * Fills the icon and name views of a MemberRightAdapter.ViewHolder from a row view, and clears
 * them again on unbind. The constructor throws if either id is missing or has the wrong view type.
 * unbind may run only once.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class MemberRightAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberRightAdapter.ViewHolder target;

  @UiThread
  public MemberRightAdapter$ViewHolder_ViewBinding(MemberRightAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.member_right_icon = Utils.findRequiredViewAsType(source, R.id.member_right_icon, "field 'member_right_icon'", ImageView.class);
    target.member_right_name = Utils.findRequiredViewAsType(source, R.id.member_right_name, "field 'member_right_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRightAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind call hits the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.member_right_icon = null;
    target.member_right_name = null;
  }
}
