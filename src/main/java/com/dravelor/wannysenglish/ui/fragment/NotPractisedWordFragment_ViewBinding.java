/*
 * Connects NotPractisedWordFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's field, and sends clicks on the menu, start and all-check
 * views to btnSelectAllList. unbind undoes this once, nulling the fragment's fields and detaching
 * the three click listeners.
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

public class NotPractisedWordFragment_ViewBinding implements Unbinder {
  private NotPractisedWordFragment target;

  /**
   * The clicked views are kept here so unbind can detach their listeners.
   */
  private View view2131297020;

  private View view2131297057;

  private View view2131296313;

  @UiThread
  public NotPractisedWordFragment_ViewBinding(final NotPractisedWordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the message names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XListView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", ImageView.class);
    target.all_num = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'all_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_prictice_menu, "field 'select_prictice_menu' and method 'btnSelectAllList'");
    target.select_prictice_menu = Utils.castView(view, R.id.select_prictice_menu, "field 'select_prictice_menu'", LinearLayout.class);
    view2131297020 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap runs btnSelectAllList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sentences_layout, "field 'start_sentences_layout' and method 'btnSelectAllList'");
    target.start_sentences_layout = Utils.castView(view, R.id.start_sentences_layout, "field 'start_sentences_layout'", LinearLayout.class);
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    // all_check_layout is bound only for clicks and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.all_check_layout, "method 'btnSelectAllList'");
    view2131296313 = view;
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
    NotPractisedWordFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.all_check = null;
    target.all_num = null;
    target.select_prictice_menu = null;
    target.start_sentences_layout = null;

    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
