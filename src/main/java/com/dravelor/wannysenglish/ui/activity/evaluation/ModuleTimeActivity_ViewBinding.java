/*
 * Looks up the two TextViews of ModuleTimeActivity by id in a view tree and stores them in its
 * fields, then clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that tree. unbind may be called only once, because a second call finds
 * the target already cleared and throws.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ModuleTimeActivity_ViewBinding implements Unbinder {
  private ModuleTimeActivity target;

  @UiThread
  public ModuleTimeActivity_ViewBinding(ModuleTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleTimeActivity_ViewBinding(ModuleTimeActivity target, View source) {
    this.target = target;

    target.part_name = Utils.findRequiredViewAsType(source, R.id.part_name, "field 'part_name'", TextView.class);
    target.start_evaluation_one = Utils.findRequiredViewAsType(source, R.id.start_evaluation_one, "field 'start_evaluation_one'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.part_name = null;
    target.start_evaluation_one = null;
  }
}
