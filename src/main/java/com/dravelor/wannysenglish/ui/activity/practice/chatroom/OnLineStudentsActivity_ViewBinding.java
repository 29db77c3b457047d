/*
 * Binds only online_students_list from the root view, which is the decor view in the one-argument
 * constructor, and nulls it on unbind. A missing or wrongly typed view throws at bind time.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class OnLineStudentsActivity_ViewBinding implements Unbinder {
  private OnLineStudentsActivity target;

  @UiThread
  public OnLineStudentsActivity_ViewBinding(OnLineStudentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLineStudentsActivity_ViewBinding(OnLineStudentsActivity target, View source) {
    this.target = target;

    target.online_students_list = Utils.findRequiredViewAsType(source, R.id.online_students_list, "field 'online_students_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineStudentsActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.online_students_list = null;
  }
}
