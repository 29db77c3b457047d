/*
 * Wires each view field of a course-row ViewHolder to its child view in the row layout, and clears
 * those fields again on unbind. The constructor looks up every id under the given source view and
 * casts it to the field's declared type, failing at once if a view is missing or has the wrong
 * type. Unbind nulls the same fields and may run only once for each binding, because it uses the
 * stored target to detect a repeat call.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class TeacherCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields; it is set to null on the first unbind, and
   * that null is how a second call is detected.
   */
  private TeacherCourseAdapter.ViewHolder target;

  @UiThread
  public TeacherCourseAdapter$ViewHolder_ViewBinding(TeacherCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.course_money = Utils.findRequiredViewAsType(source, R.id.course_money, "field 'course_money'", TextView.class);
    // lines is bound as a plain View, so its lookup does no type cast, unlike the other fields.
    target.lines = Utils.findRequiredView(source, R.id.lines, "field 'lines'");
    target.get_into_room = Utils.findRequiredViewAsType(source, R.id.get_into_room, "field 'get_into_room'", TextView.class);
    target.course_item = Utils.findRequiredViewAsType(source, R.id.course_item, "field 'course_item'", LinearLayout.class);
    target.join_num = Utils.findRequiredViewAsType(source, R.id.join_num, "field 'join_num'", TextView.class);
    target.coures_name = Utils.findRequiredViewAsType(source, R.id.coures_name, "field 'coures_name'", TextView.class);
    target.class_value = Utils.findRequiredViewAsType(source, R.id.class_value, "field 'class_value'", TextView.class);
    target.course_time = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'course_time'", TextView.class);
    target.coures_num = Utils.findRequiredViewAsType(source, R.id.coures_num, "field 'coures_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_money = null;
    target.lines = null;
    target.get_into_room = null;
    target.course_item = null;
    target.join_num = null;
    target.coures_name = null;
    target.class_value = null;
    target.course_time = null;
    target.coures_num = null;
  }
}
