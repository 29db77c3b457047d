/*
 * Connects the practice activity's fields to views found under a root view and wires clicks on the
 * index text to onViewClicked; unbind reverses both. The one-argument constructor uses the
 * window's decor view as that root, so the activity's layout has to be in place before binding.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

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

public class EvaluationPracticeActivity_ViewBinding implements Unbinder {
  private EvaluationPracticeActivity target;

  /**
   * Kept apart from target.tvIndex so unbind can still remove the click listener after the
   * activity's fields have been nulled.
   */
  private View tvIndexView;

  @UiThread
  public EvaluationPracticeActivity_ViewBinding(EvaluationPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationPracticeActivity_ViewBinding(final EvaluationPracticeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // without tv_index cannot be bound.
    view = Utils.findRequiredView(source, R.id.tv_index, "field 'tvIndex' and method 'onViewClicked'");
    target.tvIndex = Utils.castView(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    tvIndexView = view;
    // The debouncing listener drops clicks that arrive before an earlier click has been handled,
    // so a burst of rapid taps calls onViewClicked once.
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
    EvaluationPracticeActivity target = this.target;
    // A second unbind is an error rather than a no-op, because the first call clears target.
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
