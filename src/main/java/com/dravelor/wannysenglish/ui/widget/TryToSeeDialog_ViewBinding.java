/*
 * Connects a TryToSeeDialog to its layout. The constructor looks up the two buttons and the price
 * text by id, stores them in the dialog's fields and routes both button clicks to the dialog's
 * onClick; unbind clears all of this again. ButterKnife.bind on the dialog uses the one-argument
 * constructor, which searches the window's decor view.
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

public class TryToSeeDialog_ViewBinding implements Unbinder {
  private TryToSeeDialog target;

  private View cancelOrderView;
  private View nowPayView;

  @UiThread
  public TryToSeeDialog_ViewBinding(TryToSeeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TryToSeeDialog_ViewBinding(final TryToSeeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, naming the quoted field and method in its
    // message; DebouncingOnClickListener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'onClick'");
    target.cancel_order = Utils.castView(view, R.id.cancel_order, "field 'cancel_order'", Button.class);
    cancelOrderView = view;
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
    TryToSeeDialog target = this.target;
    // A second unbind throws, because the first one clears target.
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
