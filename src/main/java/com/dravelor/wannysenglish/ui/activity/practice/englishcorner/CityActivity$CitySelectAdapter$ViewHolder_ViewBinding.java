/*
 * Connects the two views of a city list row to a ViewHolder's fields and later clears them. The
 * constructor looks up each view by id inside the row and casts it to its type, failing with the
 * field's description if the id is not in the row. unbind nulls both fields and may run only once.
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

public class CityActivity$CitySelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityActivity.CitySelectAdapter.ViewHolder target;

  @UiThread
  public CityActivity$CitySelectAdapter$ViewHolder_ViewBinding(CityActivity.CitySelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.province_name = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'province_name'", TextView.class);
    target.province_item = Utils.findRequiredViewAsType(source, R.id.province_item, "field 'province_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity.CitySelectAdapter.ViewHolder target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind finds null and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province_name = null;
    target.province_item = null;
  }
}
