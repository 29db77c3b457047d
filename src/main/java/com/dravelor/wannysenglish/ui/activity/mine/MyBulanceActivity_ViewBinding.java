/*
 * Butter Knife binder that fills MyBulanceActivity's recharge_value and balance_list fields from
 * the given view, or from the window's decor view by default. Unbind nulls both fields, and a
 * second unbind throws IllegalStateException.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

public class MyBulanceActivity_ViewBinding implements Unbinder {
  private MyBulanceActivity target;

  @UiThread
  public MyBulanceActivity_ViewBinding(MyBulanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBulanceActivity_ViewBinding(MyBulanceActivity target, View source) {
    this.target = target;

    target.recharge_value = Utils.findRequiredViewAsType(source, R.id.recharge_value, "field 'recharge_value'", TextView.class);
    // Both lookups throw if the id is missing or the view has another type, so the layout must
    // hold a TextView and an XListView under these ids.
    target.balance_list = Utils.findRequiredViewAsType(source, R.id.balance_list, "field 'balance_list'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBulanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_value = null;
    target.balance_list = null;
  }
}
