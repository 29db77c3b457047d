/*
 * Fills the two view fields of LevelActivity's row holder from the inflated row and clears them
 * again on unbind. ButterKnife.bind(this, view) in the holder's constructor creates this class.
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

public class LevelActivity$LevelSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelActivity.LevelSelectAdapter.ViewHolder target;

  @UiThread
  public LevelActivity$LevelSelectAdapter$ViewHolder_ViewBinding(LevelActivity.LevelSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or holds a different view
    // type, and the message names the field.
    target.conversation_name = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conversation_name'", TextView.class);
    target.conversation_item = Utils.findRequiredViewAsType(source, R.id.conversation_item, "field 'conversation_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelActivity.LevelSelectAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversation_name = null;
    target.conversation_item = null;
  }
}
