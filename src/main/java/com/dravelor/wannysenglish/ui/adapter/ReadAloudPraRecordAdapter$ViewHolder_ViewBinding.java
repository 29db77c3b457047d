/*
 * Attaches the seven child views of one read_aloud_practice_record_item row to a
 * ReadAloudPraRecordAdapter.ViewHolder. These are two sentence texts, a score text, two clickable
 * layouts and their two play icons. The constructor finds each by id inside the given row and
 * casts it to its field's type, so a missing view or a view of the wrong type fails at once.
 * unbind nulls the same seven fields and can be used once.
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

public class ReadAloudPraRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadAloudPraRecordAdapter.ViewHolder target;

  @UiThread
  public ReadAloudPraRecordAdapter$ViewHolder_ViewBinding(ReadAloudPraRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups search only under source, so the fields point at this row's views. The quoted name
    // is used in the error message if an id cannot be found or cast.
    target.english_sentences_text = Utils.findRequiredViewAsType(source, R.id.english_sentences_text, "field 'english_sentences_text'", TextView.class);
    target.chinese_sentences_text = Utils.findRequiredViewAsType(source, R.id.chinese_sentences_text, "field 'chinese_sentences_text'", TextView.class);
    target.ll_my_voice = Utils.findRequiredViewAsType(source, R.id.ll_my_voice, "field 'll_my_voice'", LinearLayout.class);
    target.ll_yuanyin = Utils.findRequiredViewAsType(source, R.id.ll_yuanyin, "field 'll_yuanyin'", LinearLayout.class);
    target.read_aloud_score = Utils.findRequiredViewAsType(source, R.id.read_aloud_score, "field 'read_aloud_score'", TextView.class);
    target.yuanyin_img = Utils.findRequiredViewAsType(source, R.id.yuanyin_img, "field 'yuanyin_img'", ImageView.class);
    target.my_voice_img = Utils.findRequiredViewAsType(source, R.id.my_voice_img, "field 'my_voice_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAloudPraRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind nulls target, so a later call throws instead of clearing again.
    this.target = null;

    target.english_sentences_text = null;
    target.chinese_sentences_text = null;
    target.ll_my_voice = null;
    target.ll_yuanyin = null;
    target.read_aloud_score = null;
    target.yuanyin_img = null;
    target.my_voice_img = null;
  }
}
