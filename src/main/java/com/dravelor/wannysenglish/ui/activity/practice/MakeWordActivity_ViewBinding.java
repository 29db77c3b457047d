/*
 * Binds MakeWordActivity's views: the constructor finds tv_index and view_pager in the given root,
 * which is the window's decor view by default, stores them in the activity's fields and sends
 * debounced clicks on tv_index to onViewClicked. unbind undoes this exactly once, clearing the
 * fields and the click listener, and throws if the bindings were already cleared.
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

public class MakeWordActivity_ViewBinding implements Unbinder {
  private MakeWordActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been set to
   * null.
   */
  private View tvIndexView;

  @UiThread
  public MakeWordActivity_ViewBinding(MakeWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeWordActivity_ViewBinding(final MakeWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_index, "field 'tvIndex' and method 'onViewClicked'");
    target.tvIndex = Utils.castView(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    tvIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.viewPager = null;

    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
  }
}
