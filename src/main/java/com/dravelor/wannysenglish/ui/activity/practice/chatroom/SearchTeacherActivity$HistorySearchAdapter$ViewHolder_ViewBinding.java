/*
 * Binds the searched_content TextView of one history row into SearchTeacherActivity's row
 * ViewHolder, and clears it on unbind. The lookup searches under the row view passed in and throws
 * if the view is missing or is not a TextView.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SearchTeacherActivity$HistorySearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTeacherActivity.HistorySearchAdapter.ViewHolder target;

  @UiThread
  public SearchTeacherActivity$HistorySearchAdapter$ViewHolder_ViewBinding(
      SearchTeacherActivity.HistorySearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.searched_content = Utils.findRequiredViewAsType(source, R.id.searched_content, "field 'searched_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTeacherActivity.HistorySearchAdapter.ViewHolder target = this.target;
    // Rejects a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searched_content = null;
  }
}
