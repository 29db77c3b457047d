/*
 * Connects a fragment's fields and click handling to the views of its inflated layout. The
 * constructor looks up each required view by id, checks its type and stores it in the matching
 * fragment field. Three of those views also get a click listener that forwards to the fragment's
 * single onViewClicked method. unbind() later clears those fields and listeners again, and must be
 * called only once per binding.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.JTMFRecordView;

public class JTMFFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value means the bindings are already cleared.
   */
  private JTMFFragment target;

  /**
   * Kept only so that unbind() can detach the click listener it set on this view.
   */
  private View tvUserAnswerView;

  private View ivPlayView;

  private View ivUserAnswerView;

  @UiThread
  public JTMFFragment_ViewBinding(final JTMFFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent from the layout or the view is not
    // of the given class, so a layout change fails here rather than later.
    target.recordView = Utils.findRequiredViewAsType(source, R.id.jtmf_record_view, "field 'recordView'", JTMFRecordView.class);
    // Lookup and cast are separate steps here because the same view both fills a field and needs a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_user_answer, "field 'tvUserAnswer' and method 'onViewClicked'");
    target.tvUserAnswer = Utils.castView(view, R.id.tv_user_answer, "field 'tvUserAnswer'", TextView.class);
    tvUserAnswerView = view;
    // The debouncing listener suppresses rapid repeat clicks, so the fragment's handler does not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.my_score_value = Utils.findRequiredViewAsType(source, R.id.my_score_value, "field 'my_score_value'", TextView.class);
    target.tv_translate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tv_translate'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jt_timer = Utils.findRequiredViewAsType(source, R.id.jt_timer, "field 'jt_timer'", Chronometer.class);
    target.read_timer = Utils.findRequiredViewAsType(source, R.id.read_timer, "field 'read_timer'", Chronometer.class);
    target.llUserAnswer = Utils.findRequiredViewAsType(source, R.id.ll_user_answer, "field 'llUserAnswer'", LinearLayout.class);
    target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_answer, "field 'ivUserAnswer' and method 'onViewClicked'");
    target.ivUserAnswer = Utils.castView(view, R.id.iv_user_answer, "field 'ivUserAnswer'", ImageView.class);
    ivUserAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JTMFFragment target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordView = null;
    target.tvUserAnswer = null;
    target.tvQuestion = null;
    target.my_score_value = null;
    target.tv_translate = null;
    target.tvTip = null;
    target.ivPlay = null;
    target.jt_timer = null;
    target.read_timer = null;
    target.llUserAnswer = null;
    target.time_layout = null;
    target.ivUserAnswer = null;

    // The listeners capture the fragment, so they are cleared to stop the views holding a
    // reference to it after unbinding.
    tvUserAnswerView.setOnClickListener(null);
    tvUserAnswerView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivUserAnswerView.setOnClickListener(null);
    ivUserAnswerView = null;
  }
}
