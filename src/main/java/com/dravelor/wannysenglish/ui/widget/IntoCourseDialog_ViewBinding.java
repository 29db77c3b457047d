/*
 * Binds IntoCourseDialog's two buttons and price text to its fields and routes both button clicks
 * to its onClick, as an Unbinder that can undo this. The two view fields are kept only so unbind
 * can remove the click listeners.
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

public class IntoCourseDialog_ViewBinding implements Unbinder {
  private IntoCourseDialog target;

  private View view2131296403;

  private View view2131296836;

  @UiThread
  public IntoCourseDialog_ViewBinding(IntoCourseDialog target) {
    // Looks views up in the window's decor view, so it must run after setContentView, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntoCourseDialog_ViewBinding(final IntoCourseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw if the id is missing from the layout, so a layout
    // without these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'onClick'");
    target.cancel_order = Utils.castView(view, R.id.cancel_order, "field 'cancel_order'", Button.class);
    view2131296403 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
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
    IntoCourseDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields already set
    // to null.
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
