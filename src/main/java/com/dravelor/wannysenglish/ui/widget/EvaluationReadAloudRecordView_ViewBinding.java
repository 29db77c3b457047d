/*
 * Binds the read-aloud view's fields, sends taps on its recording panel and start row to
 * onViewClicked, and releases both in unbind. The target is itself a view, so the one-argument
 * constructor uses it as the lookup root; ButterKnife.bind(this) in init relies on this.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class EvaluationReadAloudRecordView_ViewBinding implements Unbinder {
  private EvaluationReadAloudRecordView target;

  private View llReadaloudRecordingView;
  private View llRecordView;

  @UiThread
  public EvaluationReadAloudRecordView_ViewBinding(EvaluationReadAloudRecordView target) {
    this(target, target);
  }

  @UiThread
  public EvaluationReadAloudRecordView_ViewBinding(final EvaluationReadAloudRecordView target,
      View source) {
    this.target = target;

    View view;
    // waveVie and yuying get no click handlers. Each of the four lookups throws if the layout
    // lacks its id.
    target.waveVie = Utils.findRequiredViewAsType(source, R.id.waveVie, "field 'waveVie'", MyWaveView.class);
    // Clicks here reach onViewClicked, which only acts on the start row's id.
    view = Utils.findRequiredView(source, R.id.ll_readaloud_recording, "field 'll_readaloud_recording' and method 'onViewClicked'");
    target.ll_readaloud_recording = Utils.castView(view, R.id.ll_readaloud_recording, "field 'll_readaloud_recording'", LinearLayout.class);
    llReadaloudRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field ll_record maps to the id ll_record_start; the error text names the field, not the
    // id.
    view = Utils.findRequiredView(source, R.id.ll_record_start, "field 'll_record' and method 'onViewClicked'");
    target.ll_record = Utils.castView(view, R.id.ll_record_start, "field 'll_record'", LinearLayout.class);
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yuying = Utils.findRequiredViewAsType(source, R.id.yuying, "field 'yuying'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationReadAloudRecordView target = this.target;
    // A second unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveVie = null;
    target.ll_readaloud_recording = null;
    target.ll_record = null;
    target.yuying = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through their click handlers.
    llReadaloudRecordingView.setOnClickListener(null);
    llReadaloudRecordingView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
  }
}
