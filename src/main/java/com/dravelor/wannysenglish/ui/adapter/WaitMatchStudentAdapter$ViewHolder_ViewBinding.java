/*
 * Connects a WaitMatchStudentAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up six child views of the source by id and stores them in the holder's fields. Later,
 * unbind sets those fields back to null, and the binding keeps its holder only until then.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class WaitMatchStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitMatchStudentAdapter.ViewHolder target;

  @UiThread
  public WaitMatchStudentAdapter$ViewHolder_ViewBinding(WaitMatchStudentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the library call
    // throw, naming the field in the message.
    target.student_head = Utils.findRequiredViewAsType(source, R.id.student_head, "field 'student_head'", ImageView.class);
    target.lv_img = Utils.findRequiredViewAsType(source, R.id.lv_img, "field 'lv_img'", ImageView.class);
    target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'", TextView.class);
    target.school_name = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'school_name'", TextView.class);
    target.delete_student = Utils.findRequiredViewAsType(source, R.id.delete_student, "field 'delete_student'", TextView.class);
    target.owner_name = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'owner_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitMatchStudentAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.student_head = null;
    target.lv_img = null;
    target.student_name = null;
    target.school_name = null;
    target.delete_student = null;
    target.owner_name = null;
  }
}
