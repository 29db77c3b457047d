/*
 * Attaches the topic list view to the activity's online_students_list field and clears it on
 * unbind. The one-argument constructor looks in the window's decor view, which covers the whole
 * screen, and the lookup fails with the field's description if no view has that id. unbind nulls
 * the field once and throws on any second call.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ConversationSelectActivity_ViewBinding implements Unbinder {
  private ConversationSelectActivity target;

  @UiThread
  public ConversationSelectActivity_ViewBinding(ConversationSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationSelectActivity_ViewBinding(ConversationSelectActivity target, View source) {
    this.target = target;

    target.online_students_list = Utils.findRequiredViewAsType(source, R.id.online_students_list, "field 'online_students_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.online_students_list = null;
  }
}
