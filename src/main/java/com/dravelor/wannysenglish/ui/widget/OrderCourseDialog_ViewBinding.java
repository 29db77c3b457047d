/*
 * Connects OrderCourseDialog's fields to views found under a root view and forwards clicks on
 * cancel_order and now_pay to the dialog's onClick. The one-argument constructor uses the window
 * decor view, so it works only after setContentView. unbind nulls the fields, detaches both
 * listeners, and throws IllegalStateException if it is called a second time.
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

public class OrderCourseDialog_ViewBinding implements Unbinder {
  private OrderCourseDialog target;

  private View view2131296403;

  private View view2131296836;

  @UiThread
  public OrderCourseDialog_ViewBinding(OrderCourseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCourseDialog_ViewBinding(final OrderCourseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout without either button
    // fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'onClick'");
    target.cancel_order = Utils.castView(view, R.id.cancel_order, "field 'cancel_order'", Button.class);
    view2131296403 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap cannot call onResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.now_pay, "field 'now_pay' and method 'onClick'");
    target.now_pay = Utils.castView(view, R.id.now_pay, "field 'now_pay'", Button.class);
    view2131296836 = view;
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
    OrderCourseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_order = null;
    target.now_pay = null;
    target.course_money = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
  }
}
