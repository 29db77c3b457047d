/*
 * Connects the practised-sentence fragment to its inflated layout. The constructor looks up the
 * list, the all-check icon and the count label, stores them in the fragment's fields, then routes
 * clicks on the two bar layouts to btnSelectAllList. unbind undoes all of this and works once.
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

public class JTMFPractisedSentenceFragment_ViewBinding implements Unbinder {
  private JTMFPractisedSentenceFragment target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View view7f090039;

  private View view7f0902ae;

  @UiThread
  public JTMFPractisedSentenceFragment_ViewBinding(final JTMFPractisedSentenceFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type, naming the
    // field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XListView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", ImageView.class);
    target.all_num = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'all_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_check_layout, "method 'btnSelectAllList'");
    view7f090039 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been
    // processed, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAllList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_sentences_layout, "method 'btnSelectAllList'");
    view7f0902ae = view;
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
    JTMFPractisedSentenceFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.all_check = null;
    target.all_num = null;

    view7f090039.setOnClickListener(null);
    view7f090039 = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
