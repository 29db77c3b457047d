/*
 * Connects SearchMyCourseActivity to its three views. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor looks up seach_list,
 * history_seach_list and search_teacher by id, checks their types and assigns them. unbind clears
 * all three fields and can run only once; a second call throws IllegalStateException.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SearchMyCourseActivity_ViewBinding implements Unbinder {
  private SearchMyCourseActivity target;

  @UiThread
  public SearchMyCourseActivity_ViewBinding(SearchMyCourseActivity target) {
    // The decor view holds the content only after setContentView, which is why onCreate binds
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMyCourseActivity_ViewBinding(SearchMyCourseActivity target, View source) {
    this.target = target;

    target.seach_list = Utils.findRequiredViewAsType(source, R.id.seach_list, "field 'seach_list'", ListView.class);
    target.history_seach_list = Utils.findRequiredViewAsType(source, R.id.history_seach_list, "field 'history_seach_list'", ListView.class);
    target.search_teacher = Utils.findRequiredViewAsType(source, R.id.search_teacher, "field 'search_teacher'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seach_list = null;
    target.history_seach_list = null;
    target.search_teacher = null;
  }
}
