/*
 * Connects EvaluationContentActivity's start button to its onClick method and removes that link on
 * unbind. The one-argument constructor binds against the activity's window decor view. The
 * two-argument one looks up the button and keeps it so unbind can clear its listener.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class EvaluationContentActivity_ViewBinding implements Unbinder {
  private EvaluationContentActivity target;

  private View startEvaluationOneView;

  @UiThread
  public EvaluationContentActivity_ViewBinding(EvaluationContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationContentActivity_ViewBinding(final EvaluationContentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks start_evaluation_one, so a wrong layout fails
    // at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.start_evaluation_one, "method 'onClick'");
    startEvaluationOneView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap does not start ModuleTimeActivity twice.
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
    EvaluationContentActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startEvaluationOneView.setOnClickListener(null);
    startEvaluationOneView = null;
  }
}
