/*
 * Wires EvaluateActivity's annotated view fields and its submit click to views under a root view,
 * and undoes both in unbind. The one-argument constructor uses the window's decor view as that
 * root. Each required lookup throws if the id is missing or the view has another type. The submit
 * click goes through DebouncingOnClickListener, which ignores rapid repeat clicks, and then calls
 * target.onClick.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.RatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Keeps the submit button so unbind can detach its listener.
   */
  private View view2131296393;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.flKeyword = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flKeyword'", TagFlowLayout.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", RatingBar.class);
    target.et_evaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'et_evaluate'", EditText.class);
    target.input_num = Utils.findRequiredViewAsType(source, R.id.input_num, "field 'input_num'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.teacher_head = Utils.findRequiredViewAsType(source, R.id.teacher_head, "field 'teacher_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flKeyword = null;
    target.star = null;
    target.et_evaluate = null;
    target.input_num = null;
    target.teacher_name = null;
    target.teacher_head = null;

    // Removing the listener stops the button from holding a path back to the activity.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
