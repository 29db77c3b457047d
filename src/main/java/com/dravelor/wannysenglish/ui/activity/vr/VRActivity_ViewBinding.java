/*
 * Connects clicks on the close_vr view to VRActivity.onClick through a debouncing listener, and
 * keeps the view so that unbind can detach it.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class VRActivity_ViewBinding implements Unbinder {
  private VRActivity target;

  private View closeVrView;

  @UiThread
  public VRActivity_ViewBinding(VRActivity target) {
    // With no explicit source, the view is looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VRActivity_ViewBinding(final VRActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_vr, "method 'onClick'");
    closeVrView = view;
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
    VRActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeVrView.setOnClickListener(null);
    closeVrView = null;
  }
}
