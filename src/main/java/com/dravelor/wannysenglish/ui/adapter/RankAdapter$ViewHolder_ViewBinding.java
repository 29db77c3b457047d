/*
 * Attaches the six child views of one item_rank row to a RankAdapter.ViewHolder and clears them
 * again on unbind. Each view is found by id inside the given row and cast to its field's type,
 * including the CircleImageView portrait. A missing or mistyped view fails when the binding is
 * built, not later when the adapter uses it.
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
import com.dravelor.wannysenglish.ui.widget.CircleImageView;

public class RankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.ViewHolder target;

  @UiThread
  public RankAdapter$ViewHolder_ViewBinding(RankAdapter.ViewHolder target, View source) {
    this.target = target;

    // All lookups are restricted to source, so the holder refers only to this row's views. The
    // quoted field name appears in the error raised when a lookup fails.
    target.ivRankIndex = Utils.findRequiredViewAsType(source, R.id.iv_rank_index, "field 'ivRankIndex'", ImageView.class);
    target.tvRankIndex = Utils.findRequiredViewAsType(source, R.id.tv_rank_index, "field 'tvRankIndex'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvLianfaCount = Utils.findRequiredViewAsType(source, R.id.tv_lianfa_count, "field 'tvLianfaCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so unbind works once per binding and throws on a second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRankIndex = null;
    target.tvRankIndex = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvGrade = null;
    target.tvLianfaCount = null;
  }
}
