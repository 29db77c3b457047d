/*
 * Connects the activity's view fields to views in its layout by id when constructed, and clears
 * all of them when unbinding. Each lookup fails with the quoted field name if the id is missing or
 * the view has another type.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.recyclerview.RefreshRecyclerView;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    this.target = target;

    // The id and the field name can differ, as with R.id.zonghe_ll into ll_zonghe and
    // R.id.teacher_srl into srl.
    target.teacher_list = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'teacher_list'", RefreshRecyclerView.class);
    target.ll_zonghe = Utils.findRequiredViewAsType(source, R.id.zonghe_ll, "field 'll_zonghe'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.ll_pingfen = Utils.findRequiredViewAsType(source, R.id.ll_pingfen, "field 'll_pingfen'", LinearLayout.class);
    target.zonghe_text = Utils.findRequiredViewAsType(source, R.id.zonghe_text, "field 'zonghe_text'", TextView.class);
    target.type_text = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'type_text'", TextView.class);
    target.pingfen_text = Utils.findRequiredViewAsType(source, R.id.pingfen_text, "field 'pingfen_text'", TextView.class);
    target.zonghe_down = Utils.findRequiredViewAsType(source, R.id.zonghe_down, "field 'zonghe_down'", ImageView.class);
    target.type_down = Utils.findRequiredViewAsType(source, R.id.type_down, "field 'type_down'", ImageView.class);
    target.pingfen_down = Utils.findRequiredViewAsType(source, R.id.pingfen_down, "field 'pingfen_down'", ImageView.class);
    target.seach_teacher_img = Utils.findRequiredViewAsType(source, R.id.seach_teacher_img, "field 'seach_teacher_img'", ImageView.class);
    target.my_course_img = Utils.findRequiredViewAsType(source, R.id.my_course_img, "field 'my_course_img'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.teacher_srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call is caught by the check above.
    this.target = null;

    // After this, any view field used by the activity's callbacks is null.
    target.teacher_list = null;
    target.ll_zonghe = null;
    target.ll_type = null;
    target.ll_pingfen = null;
    target.zonghe_text = null;
    target.type_text = null;
    target.pingfen_text = null;
    target.zonghe_down = null;
    target.type_down = null;
    target.pingfen_down = null;
    target.seach_teacher_img = null;
    target.my_course_img = null;
    target.srl = null;
  }
}
