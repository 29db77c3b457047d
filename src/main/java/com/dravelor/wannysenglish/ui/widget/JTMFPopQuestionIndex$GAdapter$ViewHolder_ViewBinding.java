/*
 * Connects one grid cell's holder to its layout: the constructor looks up the view with id tv_gd
 * under the given source and stores it in tvGd, and unbind clears that field and drops the stored
 * target.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class JTMFPopQuestionIndex$GAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JTMFPopQuestionIndex.GAdapter.ViewHolder target;

  @UiThread
  public JTMFPopQuestionIndex$GAdapter$ViewHolder_ViewBinding(JTMFPopQuestionIndex.GAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvGd = Utils.findRequiredViewAsType(source, R.id.tv_gd, "field 'tvGd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JTMFPopQuestionIndex.GAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGd = null;
  }
}
