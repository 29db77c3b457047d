/*
 * Binds TreeAdapter.searchViewHolder's time_text field to the row's time_text view in the
 * constructor, and unbind releases it again.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class TreeAdapter$searchViewHolder_ViewBinding implements Unbinder {
  private TreeAdapter.searchViewHolder target;

  @UiThread
  public TreeAdapter$searchViewHolder_ViewBinding(TreeAdapter.searchViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no time_text view or that view is not a TextView; the quoted field
    // name goes into the error message.
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeAdapter.searchViewHolder target = this.target;
    // A second unbind call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_text = null;
  }
}
