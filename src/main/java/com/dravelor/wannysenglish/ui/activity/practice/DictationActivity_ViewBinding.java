/*
 * Wires DictationActivity's tvIndex and viewPager fields to views in its layout, and makes a tap
 * on tvIndex call onViewClicked. unbind clears both fields and the listener, and throws if it is
 * called a second time.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;

public class DictationActivity_ViewBinding implements Unbinder {
  private DictationActivity target;

  private View view2131297164;

  @UiThread
  public DictationActivity_ViewBinding(DictationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictationActivity_ViewBinding(final DictationActivity target, View source) {
    this.target = target;

    View view;
    // tv_index is both a field and a click target, so one lookup serves both; castView fails if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_index, "field 'tvIndex' and method 'onViewClicked'");
    target.tvIndex = Utils.castView(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Fails if view_pager is missing or is not a NonSwipeableViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes a repeated unbind throw instead of
    // running twice.
    this.target = null;

    target.tvIndex = null;
    target.viewPager = null;

    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}
