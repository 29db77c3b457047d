/*
 * Binds the five views of one OnLineStudentsAdapter row into its ViewHolder and clears them again
 * on unbind. Each lookup finds a view by id in the inflated row and casts it to the field's widget
 * type, so a missing id or a wrong type fails when the row is first bound. unbind nulls all five
 * fields and throws on any second call.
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

public class OnLineStudentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnLineStudentsAdapter.ViewHolder target;

  @UiThread
  public OnLineStudentsAdapter$ViewHolder_ViewBinding(OnLineStudentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.student_head = Utils.findRequiredViewAsType(source, R.id.student_head, "field 'student_head'", ImageView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'", TextView.class);
    target.school_name = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'school_name'", TextView.class);
    target.add_friend = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'add_friend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineStudentsAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind stops here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.student_head = null;
    target.sex = null;
    target.student_name = null;
    target.school_name = null;
    target.add_friend = null;
  }
}
