/*
 * Connects CourseAdapter.ViewHolder to its course row. ButterKnife.bind in the holder's
 * constructor finds this class by its name. The constructor copies six text views and the
 * enter-room button into the holder's package-visible fields, and unbind sets all seven back to
 * null.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ViewHolder target;

  @UiThread
  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds another view type, so my_course_item
    // must contain all seven ids.
    target.coures_num = Utils.findRequiredViewAsType(source, R.id.coures_num, "field 'coures_num'", TextView.class);
    target.coures_name = Utils.findRequiredViewAsType(source, R.id.coures_name, "field 'coures_name'", TextView.class);
    target.join_num = Utils.findRequiredViewAsType(source, R.id.join_num, "field 'join_num'", TextView.class);
    target.class_value = Utils.findRequiredViewAsType(source, R.id.class_value, "field 'class_value'", TextView.class);
    target.course_time = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'course_time'", TextView.class);
    target.course_money = Utils.findRequiredViewAsType(source, R.id.course_money, "field 'course_money'", TextView.class);
    target.get_into_room = Utils.findRequiredViewAsType(source, R.id.get_into_room, "field 'get_into_room'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    // Clearing twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coures_num = null;
    target.coures_name = null;
    target.join_num = null;
    target.class_value = null;
    target.course_time = null;
    target.course_money = null;
    target.get_into_room = null;
  }
}
