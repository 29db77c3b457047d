/*
 * Binds the seven view fields of WaitJoinAdapter.ViewHolder to the child views of a wait-join row,
 * and unbind clears all of them again. The constructor runs when ButterKnife.bind is called from
 * that holder's constructor. Each lookup fails at once if its view is missing.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class WaitJoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitJoinAdapter.ViewHolder target;

  @UiThread
  public WaitJoinAdapter$ViewHolder_ViewBinding(WaitJoinAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // field name is used in that error.
    target.owner_name = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'owner_name'", TextView.class);
    target.lv_img = Utils.findRequiredViewAsType(source, R.id.lv_img, "field 'lv_img'", ImageView.class);
    target.student_head = Utils.findRequiredViewAsType(source, R.id.student_head, "field 'student_head'", ImageView.class);
    target.start_stop_time = Utils.findRequiredViewAsType(source, R.id.start_stop_time, "field 'start_stop_time'", TextView.class);
    target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
    target.get_into_room = Utils.findRequiredViewAsType(source, R.id.get_into_room, "field 'get_into_room'", TextView.class);
    target.student_item = Utils.findRequiredViewAsType(source, R.id.student_item, "field 'student_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitJoinAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error: target is nulled on the first call, so the second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.owner_name = null;
    target.lv_img = null;
    target.student_head = null;
    target.start_stop_time = null;
    target.room_name = null;
    target.get_into_room = null;
    target.student_item = null;
  }
}
