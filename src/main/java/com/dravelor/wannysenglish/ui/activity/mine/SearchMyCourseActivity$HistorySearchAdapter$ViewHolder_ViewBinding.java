/*
 * Links a history-row ViewHolder to its TextView. The constructor looks up searched_content in the
 * row view, and the lookup fails if the id is missing or has another type. unbind clears the
 * field, and it can run only once for each binding.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SearchMyCourseActivity$HistorySearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchMyCourseActivity.HistorySearchAdapter.ViewHolder target;

  @UiThread
  public SearchMyCourseActivity$HistorySearchAdapter$ViewHolder_ViewBinding(SearchMyCourseActivity.HistorySearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.searched_content = Utils.findRequiredViewAsType(source, R.id.searched_content, "field 'searched_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyCourseActivity.HistorySearchAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searched_content = null;
  }
}
