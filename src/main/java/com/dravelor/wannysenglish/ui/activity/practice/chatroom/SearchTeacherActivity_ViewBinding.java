/*
 * Looks up SearchTeacherActivity's result list, history list and search box by id and stores them
 * in its fields; unbind sets them back to null. Each lookup throws if a view is missing or has
 * another type, so the layout must contain all three.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

public class SearchTeacherActivity_ViewBinding implements Unbinder {
  private SearchTeacherActivity target;

  @UiThread
  public SearchTeacherActivity_ViewBinding(SearchTeacherActivity target) {
    // The decor view is the search root, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTeacherActivity_ViewBinding(SearchTeacherActivity target, View source) {
    this.target = target;

    target.seach_list = Utils.findRequiredViewAsType(source, R.id.seach_list, "field 'seach_list'", XListView.class);
    target.history_seach_list = Utils.findRequiredViewAsType(source, R.id.history_seach_list, "field 'history_seach_list'", ListView.class);
    target.search_teacher = Utils.findRequiredViewAsType(source, R.id.search_teacher, "field 'search_teacher'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTeacherActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seach_list = null;
    target.history_seach_list = null;
    target.search_teacher = null;
  }
}
