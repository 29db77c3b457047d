/*
 * Connects DictationPraRecordAdapter.ViewHolder to its record row. ButterKnife.bind in the
 * holder's constructor finds this class by its name. The constructor copies three text views and
 * the arrow image into the holder, and unbind sets those four fields back to null.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class DictationPraRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DictationPraRecordAdapter.ViewHolder target;

  @UiThread
  public DictationPraRecordAdapter$ViewHolder_ViewBinding(DictationPraRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if dictation_pra_record_item lacks the id or holds a different view type,
    // and the message names the field.
    target.user_answer_text = Utils.findRequiredViewAsType(source, R.id.user_answer_text, "field 'user_answer_text'", TextView.class);
    target.right_answer_text = Utils.findRequiredViewAsType(source, R.id.right_answer_text, "field 'right_answer_text'", TextView.class);
    target.chinese_sentences_text = Utils.findRequiredViewAsType(source, R.id.chinese_sentences_text, "field 'chinese_sentences_text'", TextView.class);
    target.jiantou = Utils.findRequiredViewAsType(source, R.id.jiantou, "field 'jiantou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictationPraRecordAdapter.ViewHolder target = this.target;
    // Clearing twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_answer_text = null;
    target.right_answer_text = null;
    target.chinese_sentences_text = null;
    target.jiantou = null;
  }
}
