/*
 * Wires JTMFActivity's views for ButterKnife. The constructor finds tv_index, view_pager and
 * menu_img in the root view, which is the window's decor view by default, and assigns them to the
 * activity's fields. It also attaches debouncing click listeners. tv_index calls the no-argument
 * onViewClicked, and menu_img calls onViewClicked(View).
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;

public class JTMFActivity_ViewBinding implements Unbinder {
  private JTMFActivity target;

  private View tvIndexView;

  private View menuImgView;

  @UiThread
  public JTMFActivity_ViewBinding(JTMFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JTMFActivity_ViewBinding(final JTMFActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.tv_index, "field 'tvIndex' and method 'onViewClicked'");
    target.tvIndex = Utils.castView(view, R.id.tv_index, "field 'tvIndex'", TextView.class);
    tvIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    view = Utils.findRequiredView(source, R.id.menu_img, "field 'menu_img' and method 'onViewClicked'");
    target.menu_img = Utils.castView(view, R.id.menu_img, "field 'menu_img'", ImageView.class);
    menuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JTMFActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.viewPager = null;
    target.menu_img = null;

    // Detaching the listeners stops the views from calling into an activity that has been unbound.
    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
    menuImgView.setOnClickListener(null);
    menuImgView = null;
  }
}
