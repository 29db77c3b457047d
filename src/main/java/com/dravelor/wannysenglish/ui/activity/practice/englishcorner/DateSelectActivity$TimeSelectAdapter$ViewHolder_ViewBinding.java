/*
 * Binds the name text and the clickable container of a date row to the holder's fields. The row
 * reuses the province_item layout, so the ids looked up are the province ones. Each lookup
 * searches only the row and fails with the field's description if the id is missing. unbind clears
 * the fields and may run only once.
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

public class DateSelectActivity$TimeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DateSelectActivity.TimeSelectAdapter.ViewHolder target;

  @UiThread
  public DateSelectActivity$TimeSelectAdapter$ViewHolder_ViewBinding(
      DateSelectActivity.TimeSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.province_name = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'province_name'", TextView.class);
    target.province_item = Utils.findRequiredViewAsType(source, R.id.province_item, "field 'province_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectActivity.TimeSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province_name = null;
    target.province_item = null;
  }
}
