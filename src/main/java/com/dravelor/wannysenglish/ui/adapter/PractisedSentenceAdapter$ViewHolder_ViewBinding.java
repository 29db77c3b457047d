/*
 * Binds the four views of one PractisedSentenceAdapter row into its ViewHolder and later clears
 * them. Each view is found by id in the row and cast to the field's type, so a missing id or a
 * wrong widget type fails at bind time. unbind nulls the same fields and throws if the binding was
 * already cleared.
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

public class PractisedSentenceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PractisedSentenceAdapter.ViewHolder target;

  @UiThread
  public PractisedSentenceAdapter$ViewHolder_ViewBinding(PractisedSentenceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.check_practice = Utils.findRequiredViewAsType(source, R.id.check_practice, "field 'check_practice'", ImageView.class);
    target.english_sentences = Utils.findRequiredViewAsType(source, R.id.english_sentences, "field 'english_sentences'", TextView.class);
    target.chinese_sentences = Utils.findRequiredViewAsType(source, R.id.chinese_sentences, "field 'chinese_sentences'", TextView.class);
    target.choose_ll = Utils.findRequiredViewAsType(source, R.id.choose_ll, "field 'choose_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractisedSentenceAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a later call fails here rather than touching a cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_practice = null;
    target.english_sentences = null;
    target.chinese_sentences = null;
    target.choose_ll = null;
  }
}
