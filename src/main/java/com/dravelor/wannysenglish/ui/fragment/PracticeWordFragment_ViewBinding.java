/*
 * Binds the fragment's views and click handlers by id. It assigns the list, the check image and
 * the count text to the fragment's fields, and points the select-all and reset layouts at
 * btnSelectAllList. unbind reverses every step and may run only once.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

public class PracticeWordFragment_ViewBinding implements Unbinder {
  private PracticeWordFragment target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View allCheckLayoutView;

  private View resetSentencesLayoutView;

  @UiThread
  public PracticeWordFragment_ViewBinding(final PracticeWordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // has the wrong view type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XListView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", ImageView.class);
    target.all_num = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'all_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_check_layout, "method 'btnSelectAllList'");
    allCheckLayoutView = view;
    // The debouncing listener filters out rapid repeated clicks before calling into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_sentences_layout, "method 'btnSelectAllList'");
    resetSentencesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeWordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.all_check = null;
    target.all_num = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    allCheckLayoutView.setOnClickListener(null);
    allCheckLayoutView = null;
    resetSentencesLayoutView.setOnClickListener(null);
    resetSentencesLayoutView = null;
  }
}
