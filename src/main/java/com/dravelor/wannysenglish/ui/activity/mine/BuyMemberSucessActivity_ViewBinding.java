/*
 * Butter Knife binder for BuyMemberSucessActivity that binds no fields. It only routes taps on
 * back_my through a debouncing listener to the activity's OnClick method, and unbind detaches that
 * listener and may be called only once.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class BuyMemberSucessActivity_ViewBinding implements Unbinder {
  private BuyMemberSucessActivity target;

  private View view_back_my;

  @UiThread
  public BuyMemberSucessActivity_ViewBinding(BuyMemberSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyMemberSucessActivity_ViewBinding(final BuyMemberSucessActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming OnClick if back_my is absent from the layout.
    view = Utils.findRequiredView(source, R.id.back_my, "method 'OnClick'");
    view_back_my = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view_back_my.setOnClickListener(null);
    view_back_my = null;
  }
}
