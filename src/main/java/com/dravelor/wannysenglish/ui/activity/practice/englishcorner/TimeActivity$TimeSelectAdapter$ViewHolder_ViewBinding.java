/*
 * Binds the row holder used by TimeActivity's time list. The constructor finds province_name and
 * province_item in the row view and checks their types; a missing view throws an error that names
 * the field. unbind clears both fields once.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class TimeActivity$TimeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeActivity.TimeSelectAdapter.ViewHolder target;

  @UiThread
  public TimeActivity$TimeSelectAdapter$ViewHolder_ViewBinding(
      TimeActivity.TimeSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.province_name = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'province_name'", TextView.class);
    target.province_item = Utils.findRequiredViewAsType(source, R.id.province_item, "field 'province_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeActivity.TimeSelectAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province_name = null;
    target.province_item = null;
  }
}
