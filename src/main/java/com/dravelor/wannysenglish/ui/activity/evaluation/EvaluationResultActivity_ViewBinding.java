/*
 * Connects EvaluationResultActivity's end button to its onClick method. The constructor finds the
 * required view in the given source, which defaults to the window's decor view, and installs a
 * debouncing click listener. unbind clears the listener and both stored references.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class EvaluationResultActivity_ViewBinding implements Unbinder {
  private EvaluationResultActivity target;

  private View view2131296496;

  @UiThread
  public EvaluationResultActivity_ViewBinding(EvaluationResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationResultActivity_ViewBinding(final EvaluationResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no end button, and the error message names the method being bound.
    view = Utils.findRequiredView(source, R.id.end_evaluation, "method 'onClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296496.setOnClickListener(null);
    view2131296496 = null;
  }
}
