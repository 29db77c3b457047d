/*
 * Binds and clears the grade-name TextView of GradeSelectActivity.ViewHolder. The constructor
 * looks up R.id.tv_grade_name in the given row view and fails if it is missing or is not a
 * TextView; unbind nulls it again.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class GradeSelectActivity$ViewHolder_ViewBinding implements Unbinder {
  private GradeSelectActivity.ViewHolder target;

  @UiThread
  public GradeSelectActivity$ViewHolder_ViewBinding(GradeSelectActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSelectActivity.ViewHolder target = this.target;
    // unbind works once: the first call nulls target, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGradeName = null;
  }
}
