/*
 * Connects a WaitMatchingAdapter.ViewHolder to one inflated row. The constructor finds four child
 * views of the source by id and stores them in the holder, and unbind sets those fields back to
 * null.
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

public class WaitMatchingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitMatchingAdapter.ViewHolder target;

  @UiThread
  public WaitMatchingAdapter$ViewHolder_ViewBinding(WaitMatchingAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, with the field named in the
    // message.
    target.student_head = Utils.findRequiredViewAsType(source, R.id.student_head, "field 'student_head'", ImageView.class);
    target.start_stop_time = Utils.findRequiredViewAsType(source, R.id.start_stop_time, "field 'start_stop_time'", TextView.class);
    target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
    target.have_person_num = Utils.findRequiredViewAsType(source, R.id.have_person_num, "field 'have_person_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitMatchingAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.student_head = null;
    target.start_stop_time = null;
    target.room_name = null;
    target.have_person_num = null;
  }
}
