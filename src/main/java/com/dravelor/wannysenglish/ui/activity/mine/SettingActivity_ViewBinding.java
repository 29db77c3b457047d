/*
 * Connects SettingActivity's four row views to its click handlers and disconnects them again. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each required view, keeps it in a field and attaches a listener that forwards to the
 * matching method. unbind drops the target first, then detaches every listener and releases the
 * views, so they no longer call into the activity.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296770;

  private View view2131296711;

  private View view2131296694;

  private View view2131296726;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ll_update_pwd is absent, naming the handler in its message; the
    // view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_update_pwd, "method 'onLlUpdatePwdClicked'");
    view2131296770 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlUpdatePwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onLlFeedbackClicked'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onLlAboutUsClicked'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onLlLogoutClicked'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Checking and then nulling target first makes a second unbind fail at once instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener stops taps on these views from calling into SettingActivity after
    // unbinding.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
