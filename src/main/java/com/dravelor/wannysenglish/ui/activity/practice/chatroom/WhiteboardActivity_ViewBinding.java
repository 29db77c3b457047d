/*
 * Connects WhiteboardActivity's five bound fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class WhiteboardActivity_ViewBinding implements Unbinder {
  private WhiteboardActivity target;

  @UiThread
  public WhiteboardActivity_ViewBinding(WhiteboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteboardActivity_ViewBinding(WhiteboardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the message names the
    // field involved.
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.people_num = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'people_num'", TextView.class);
    target.class_num = Utils.findRequiredViewAsType(source, R.id.class_num, "field 'class_num'", TextView.class);
    target.white_board_list = Utils.findRequiredViewAsType(source, R.id.white_board_list, "field 'white_board_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteboardActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the view fields are cleared only once per binding.
    this.target = null;

    target.course_name = null;
    target.teacher_name = null;
    target.people_num = null;
    target.class_num = null;
    target.white_board_list = null;
  }
}
