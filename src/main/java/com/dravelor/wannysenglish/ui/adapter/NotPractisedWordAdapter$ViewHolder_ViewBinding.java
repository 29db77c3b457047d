/*
 * Binds the views of one NotPractisedWordAdapter list row into its ViewHolder and later clears
 * them again. The constructor looks up each view by id in the inflated row and casts it, so a
 * missing id or a widget of the wrong type fails at bind time, not when the row is drawn. unbind
 * nulls the same four fields and may run only once per binding.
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

public class NotPractisedWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotPractisedWordAdapter.ViewHolder target;

  @UiThread
  public NotPractisedWordAdapter$ViewHolder_ViewBinding(NotPractisedWordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.check_practice = Utils.findRequiredViewAsType(source, R.id.check_practice, "field 'check_practice'", ImageView.class);
    target.english_sentences = Utils.findRequiredViewAsType(source, R.id.english_sentences, "field 'english_sentences'", TextView.class);
    // The field name and the layout id differ here; the quoted string only labels the field in the
    // error message when the lookup fails.
    target.prictice_nums = Utils.findRequiredViewAsType(source, R.id.prictice_num, "field 'prictice_nums'", TextView.class);
    target.chinese_sentences = Utils.findRequiredViewAsType(source, R.id.chinese_sentences, "field 'chinese_sentences'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPractisedWordAdapter.ViewHolder target = this.target;
    // Clearing target first means any second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_practice = null;
    target.english_sentences = null;
    target.prictice_nums = null;
    target.chinese_sentences = null;
  }
}
