/*
 * Connects PracticeActivity's view fields to its layout. Each view is looked up by id under the
 * given root, which defaults to the window's decor view, then checked for type and assigned.
 * tv_index also gets a click listener that forwards to onViewClicked, and it is debouncing, so
 * quick repeated taps do not all get through. unbind undoes this by clearing the fields and the
 * listener.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;

public class PracticeActivity_ViewBinding implements Unbinder {
  private PracticeActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been cleared.
   */
  private View tvIndexView;

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeActivity_ViewBinding(final PracticeActivity target, View source) {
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
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbFast = Utils.findRequiredViewAsType(source, R.id.rb_fast, "field 'rbFast'", RadioButton.class);
    target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
    target.rbSlow = Utils.findRequiredViewAsType(source, R.id.rb_slow, "field 'rbSlow'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.rbFast = null;
    target.rbMiddle = null;
    target.rbSlow = null;

    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
  }
}
