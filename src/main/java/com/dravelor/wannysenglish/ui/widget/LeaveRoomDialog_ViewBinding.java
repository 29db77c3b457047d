/*
 * Binds LeaveRoomDialog's two buttons and its text view, which by default are looked up under the
 * dialog window's decor view, and sends taps on either button to the dialog's onClick through
 * debouncing listeners. The buttons are kept in view2131296403 and view2131296836 so that unbind
 * can detach their listeners after nulling the fields.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class LeaveRoomDialog_ViewBinding implements Unbinder {
  private LeaveRoomDialog target;

  private View view2131296403;

  private View view2131296836;

  @UiThread
  public LeaveRoomDialog_ViewBinding(LeaveRoomDialog target) {
    // The decor view is searched, so binding must follow setContentView, as it does in
    // LeaveRoomDialog.onCreate; otherwise findRequiredView finds no views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveRoomDialog_ViewBinding(final LeaveRoomDialog target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast for the field and reused to attach the click listener.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'onClick'");
    target.cancel_order = Utils.castView(view, R.id.cancel_order, "field 'cancel_order'", Button.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.now_pay, "field 'now_pay' and method 'onClick'");
    target.now_pay = Utils.castView(view, R.id.now_pay, "field 'now_pay'", Button.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.course_money = Utils.findRequiredViewAsType(source, R.id.course_money, "field 'course_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRoomDialog target = this.target;
    // Throws on a second call, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_order = null;
    target.now_pay = null;
    target.course_money = null;

    // The listeners are removed so the buttons no longer call into the unbound dialog.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
  }
}
