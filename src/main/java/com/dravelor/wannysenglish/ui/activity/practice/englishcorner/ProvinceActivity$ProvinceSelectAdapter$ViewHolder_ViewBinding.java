/*
 * Fills the name and row fields of ProvinceActivity's row holder from the inflated province_item
 * row and clears them on unbind. The holder's constructor triggers it through
 * ButterKnife.bind(this, view).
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

public class ProvinceActivity$ProvinceSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProvinceActivity.ProvinceSelectAdapter.ViewHolder target;

  @UiThread
  public ProvinceActivity$ProvinceSelectAdapter$ViewHolder_ViewBinding(
      ProvinceActivity.ProvinceSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or holds a different view type, and the message names
    // the field.
    target.province_name = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'province_name'", TextView.class);
    target.province_item = Utils.findRequiredViewAsType(source, R.id.province_item, "field 'province_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceActivity.ProvinceSelectAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province_name = null;
    target.province_item = null;
  }
}
