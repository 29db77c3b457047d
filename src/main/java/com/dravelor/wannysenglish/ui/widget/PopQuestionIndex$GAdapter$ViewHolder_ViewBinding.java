/*
 * Binds the grid cell's number label into its ViewHolder when a cell view is inflated, and clears
 * that reference again on unbind.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class PopQuestionIndex$GAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopQuestionIndex.GAdapter.ViewHolder target;

  @UiThread
  public PopQuestionIndex$GAdapter$ViewHolder_ViewBinding(PopQuestionIndex.GAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGd = Utils.findRequiredViewAsType(source, R.id.tv_gd, "field 'tvGd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopQuestionIndex.GAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGd = null;
  }
}
