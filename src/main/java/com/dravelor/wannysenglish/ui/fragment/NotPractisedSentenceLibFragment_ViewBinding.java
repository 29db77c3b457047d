/*
 * Looks up the fragment's views by id in the inflated layout, stores them in its fields, and
 * routes clicks on three views to btnSelectAllList through debouncing listeners. unbind reverses
 * this by nulling the fields and removing the listeners, so a late network reply finds listView
 * null. A second call to unbind throws.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

public class NotPractisedSentenceLibFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how unbind tells that it already ran.
   */
  private NotPractisedSentenceLibFragment target;

  private View selectPricticeMenuView;

  private View startSentencesLayoutView;

  private View allCheckLayoutView;

  @UiThread
  public NotPractisedSentenceLibFragment_ViewBinding(final NotPractisedSentenceLibFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the string names
    // the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XListView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", ImageView.class);
    target.all_num = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'all_num'", TextView.class);
    View view;
    // The message names both the field and the click method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.select_prictice_menu, "field 'select_prictice_menu' and method 'btnSelectAllList'");
    target.select_prictice_menu = Utils.castView(view, R.id.select_prictice_menu, "field 'select_prictice_menu'", LinearLayout.class);
    selectPricticeMenuView = view;
    // A debouncing listener suppresses rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sentences_layout, "field 'start_sentences_layout' and method 'btnSelectAllList'");
    target.start_sentences_layout = Utils.castView(view, R.id.start_sentences_layout, "field 'start_sentences_layout'", LinearLayout.class);
    startSentencesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    // This view only gets a click listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.all_check_layout, "method 'btnSelectAllList'");
    allCheckLayoutView = view;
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
    NotPractisedSentenceLibFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.all_check = null;
    target.all_num = null;
    target.select_prictice_menu = null;
    target.start_sentences_layout = null;

    // Each listener is removed so the views no longer reach the fragment through this binding.
    selectPricticeMenuView.setOnClickListener(null);
    selectPricticeMenuView = null;
    startSentencesLayoutView.setOnClickListener(null);
    startSentencesLayoutView = null;
    allCheckLayoutView.setOnClickListener(null);
    allCheckLayoutView = null;
  }
}
