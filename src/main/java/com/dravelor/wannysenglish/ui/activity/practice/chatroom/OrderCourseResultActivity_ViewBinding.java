/*
 * Connects OrderCourseResultActivity's view fields to views found by id, routes clicks on both
 * buttons to its OnClick method, and undoes all of this in unbind. Each lookup throws if the id is
 * absent or the view has another type. The two clickable views are also kept here so unbind can
 * detach their listeners after the target's fields are cleared.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class OrderCourseResultActivity_ViewBinding implements Unbinder {
  private OrderCourseResultActivity target;

  /**
   * Held only so unbind can remove the click listeners; the target's own fields are nulled
   * separately.
   */
  private View see_order_course_view;
  private View back_list_view;

  @UiThread
  public OrderCourseResultActivity_ViewBinding(OrderCourseResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCourseResultActivity_ViewBinding(final OrderCourseResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.see_order_course, "field 'see_order_course' and method 'OnClick'");
    target.see_order_course = Utils.castView(view, R.id.see_order_course, "field 'see_order_course'", Button.class);
    see_order_course_view = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_list, "field 'back_list' and method 'OnClick'");
    target.back_list = Utils.castView(view, R.id.back_list, "field 'back_list'", Button.class);
    back_list_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.result_img = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'result_img'", ImageView.class);
    target.result_text = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'result_text'", TextView.class);
    target.fail_reason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'fail_reason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCourseResultActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.see_order_course = null;
    target.back_list = null;
    target.result_img = null;
    target.result_text = null;
    target.fail_reason = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    see_order_course_view.setOnClickListener(null);
    see_order_course_view = null;
    back_list_view.setOnClickListener(null);
    back_list_view = null;
  }
}
