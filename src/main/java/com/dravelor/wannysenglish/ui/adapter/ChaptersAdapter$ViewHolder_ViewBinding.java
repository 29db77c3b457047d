/*
 * Connects ChaptersAdapter.ViewHolder to its row views. ButterKnife.bind in the holder's
 * constructor finds this class by its name. The constructor then copies the page layout and the
 * label into the holder, and unbind clears them again.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ChaptersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChaptersAdapter.ViewHolder target;

  @UiThread
  public ChaptersAdapter$ViewHolder_ViewBinding(ChaptersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks this id or the view has another type, and the quoted text names the
    // field in that error.
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'page'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaptersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_page = null;
    target.page = null;
  }
}
