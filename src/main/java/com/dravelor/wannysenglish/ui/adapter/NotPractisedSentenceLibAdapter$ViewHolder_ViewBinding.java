/*
 * Fills five views of a NotPractisedSentenceLibAdapter.ViewHolder from a row view: the check icon,
 * the English and Chinese sentence texts, the practice count text and the practice layout. unbind
 * clears them again. Each lookup throws if the id is absent or the view has another type, so the
 * row layout must contain all five.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class NotPractisedSentenceLibAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotPractisedSentenceLibAdapter.ViewHolder target;

  @UiThread
  public NotPractisedSentenceLibAdapter$ViewHolder_ViewBinding(
      NotPractisedSentenceLibAdapter.ViewHolder target, View source) {
    this.target = target;

    target.check_practice = Utils.findRequiredViewAsType(source, R.id.check_practice, "field 'check_practice'", ImageView.class);
    target.english_sentences = Utils.findRequiredViewAsType(source, R.id.english_sentences, "field 'english_sentences'", TextView.class);
    // The prictice_num id fills the prictice_nums field, and the quoted name is the one reported
    // if the lookup fails.
    target.prictice_nums = Utils.findRequiredViewAsType(source, R.id.prictice_num, "field 'prictice_nums'", TextView.class);
    target.chinese_sentences = Utils.findRequiredViewAsType(source, R.id.chinese_sentences, "field 'chinese_sentences'", TextView.class);
    target.ll_practice = Utils.findRequiredViewAsType(source, R.id.ll_practice, "field 'll_practice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPractisedSentenceLibAdapter.ViewHolder target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_practice = null;
    target.english_sentences = null;
    target.prictice_nums = null;
    target.chinese_sentences = null;
    target.ll_practice = null;
  }
}
