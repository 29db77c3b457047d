/*
 * Attaches the four child views of one library_item row to a
 * PractisedSentenceLibAdapter.ViewHolder, and later detaches them. The constructor looks up each
 * id inside the given row view and casts it to the declared widget type. unbind clears the same
 * four fields and may run only once per binding.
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

public class PractisedSentenceLibAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PractisedSentenceLibAdapter.ViewHolder target;

  @UiThread
  public PractisedSentenceLibAdapter$ViewHolder_ViewBinding(PractisedSentenceLibAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, so every id resolves to this row's own view; the
    // quoted field name goes into the exception raised when an id is absent or has another type.
    target.check_practice = Utils.findRequiredViewAsType(source, R.id.check_practice, "field 'check_practice'", ImageView.class);
    target.english_sentences = Utils.findRequiredViewAsType(source, R.id.english_sentences, "field 'english_sentences'", TextView.class);
    target.prictice_nums = Utils.findRequiredViewAsType(source, R.id.prictice_num, "field 'prictice_nums'", TextView.class);
    target.chinese_sentences = Utils.findRequiredViewAsType(source, R.id.chinese_sentences, "field 'chinese_sentences'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractisedSentenceLibAdapter.ViewHolder target = this.target;
    // target is set to null on the first call, so any later unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_practice = null;
    target.english_sentences = null;
    target.prictice_nums = null;
    target.chinese_sentences = null;
  }
}
