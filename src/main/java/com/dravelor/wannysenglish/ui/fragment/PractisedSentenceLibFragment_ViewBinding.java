/*
 * Connects PractisedSentenceLibFragment to its inflated layout. The constructor looks up the list,
 * the header check image and the count label by id and stores them in the fragment's fields. It
 * also routes clicks on the select-all and reset layouts to btnSelectAllList. unbind undoes all of
 * this, and the fragment calls it from onDestroyView.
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

public class PractisedSentenceLibFragment_ViewBinding implements Unbinder {
  private PractisedSentenceLibFragment target;

  private View view2131296313;

  private View view2131296942;

  @UiThread
  public PractisedSentenceLibFragment_ViewBinding(final PractisedSentenceLibFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XListView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", ImageView.class);
    target.all_num = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'all_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_check_layout, "method 'btnSelectAllList'");
    view2131296313 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // finished, so a quick double tap does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_sentences_layout, "method 'btnSelectAllList'");
    view2131296942 = view;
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
    PractisedSentenceLibFragment target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.all_check = null;
    target.all_num = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through them.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
  }
}
