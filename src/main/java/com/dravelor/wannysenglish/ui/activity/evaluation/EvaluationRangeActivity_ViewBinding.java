/*
 * Binds the range activity's gridView field to the grid_view view under a root, by default the
 * window's decor view, and clears it on unbind. A missing view throws during binding, and a second
 * unbind throws because target is nulled on the first call.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class EvaluationRangeActivity_ViewBinding implements Unbinder {
  private EvaluationRangeActivity target;

  @UiThread
  public EvaluationRangeActivity_ViewBinding(EvaluationRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationRangeActivity_ViewBinding(EvaluationRangeActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationRangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
