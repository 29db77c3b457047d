/*
 * Binds the views and click handlers of an ECLeaveRoomDialog and undoes that binding in unbind.
 * The constructors look up each required view, assign it to the dialog's fields and route both
 * buttons' clicks to the dialog's onClick. unbind clears the same fields and listeners and may be
 * called only once.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ECLeaveRoomDialog_ViewBinding implements Unbinder {
  private ECLeaveRoomDialog target;

  private View cancelOrderView;
  private View nowPayView;

  @UiThread
  public ECLeaveRoomDialog_ViewBinding(ECLeaveRoomDialog target) {
    // A dialog is not a view itself, so the lookup starts from its window's decor view; this is
    // why the layout must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECLeaveRoomDialog_ViewBinding(final ECLeaveRoomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout that drops a button fails here at
    // bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'onClick'");
    target.cancel_order = Utils.castView(view, R.id.cancel_order, "field 'cancel_order'", Button.class);
    cancelOrderView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // pending, so a rapid double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.now_pay, "field 'now_pay' and method 'onClick'");
    target.now_pay = Utils.castView(view, R.id.now_pay, "field 'now_pay'", Button.class);
    nowPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.course_money = Utils.findRequiredViewAsType(source, R.id.course_money, "field 'course_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECLeaveRoomDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_order = null;
    target.now_pay = null;
    target.course_money = null;

    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    nowPayView.setOnClickListener(null);
    nowPayView = null;
  }
}
