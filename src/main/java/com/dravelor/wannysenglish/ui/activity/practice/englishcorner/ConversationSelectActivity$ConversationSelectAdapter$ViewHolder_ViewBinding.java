/*
 * Connects the name text and the clickable container of a topic row to a ViewHolder's fields, and
 * clears them again on unbind. Each lookup searches only the given row view and casts the result,
 * failing with the field's description if the id is absent. The saved target is nulled first, so
 * unbind works once and throws on any later call.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ConversationSelectActivity$ConversationSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConversationSelectActivity.ConversationSelectAdapter.ViewHolder target;

  @UiThread
  public ConversationSelectActivity$ConversationSelectAdapter$ViewHolder_ViewBinding(
      ConversationSelectActivity.ConversationSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.conversation_name = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conversation_name'", TextView.class);
    target.conversation_item = Utils.findRequiredViewAsType(source, R.id.conversation_item, "field 'conversation_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationSelectActivity.ConversationSelectAdapter.ViewHolder target = this.target;
    // This check turns a repeated unbind into an IllegalStateException instead of a silent second
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversation_name = null;
    target.conversation_item = null;
  }
}
