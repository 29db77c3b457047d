/*
 * Binds ReadAloudRecordView's child views into its fields and sends clicks on the recording and
 * start layouts to onViewClicked. It keeps those two views so that unbind can detach their
 * listeners. The one-argument constructor uses the view itself as the root to search. Each lookup
 * is required, so a missing or wrongly typed view fails at bind time with an exception naming the
 * field.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ReadAloudRecordView_ViewBinding implements Unbinder {
  private ReadAloudRecordView target;

  private View recordingClickView;
  private View recordStartClickView;

  @UiThread
  public ReadAloudRecordView_ViewBinding(ReadAloudRecordView target) {
    this(target, target);
  }

  @UiThread
  public ReadAloudRecordView_ViewBinding(final ReadAloudRecordView target, View source) {
    this.target = target;

    View view;
    target.ll_readaloud_progress = Utils.findRequiredViewAsType(source, R.id.ll_readaloud_progress, "field 'll_readaloud_progress'", LinearLayout.class);
    target.waveVie = Utils.findRequiredViewAsType(source, R.id.waveVie, "field 'waveVie'", MyWaveView.class);
    // findRequiredView followed by castView is used where a view also gets a click handler, so the
    // untyped view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_readaloud_recording, "field 'll_readaloud_recording' and method 'onViewClicked'");
    target.ll_readaloud_recording = Utils.castView(view, R.id.ll_readaloud_recording, "field 'll_readaloud_recording'", LinearLayout.class);
    recordingClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_start, "field 'll_record' and method 'onViewClicked'");
    target.ll_record = Utils.castView(view, R.id.ll_record_start, "field 'll_record'", LinearLayout.class);
    recordStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yuying = Utils.findRequiredViewAsType(source, R.id.yuying, "field 'yuying'", ImageView.class);
    target.read_timer = Utils.findRequiredViewAsType(source, R.id.read_timer, "field 'read_timer'", Chronometer.class);
    target.progressBar_time = Utils.findRequiredViewAsType(source, R.id.progressBar_time, "field 'progressBar_time'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAloudRecordView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_readaloud_progress = null;
    target.waveVie = null;
    target.ll_readaloud_recording = null;
    target.ll_record = null;
    target.yuying = null;
    target.read_timer = null;
    target.progressBar_time = null;

    // Removing the listeners drops their references to target, which they captured as a final
    // parameter.
    recordingClickView.setOnClickListener(null);
    recordingClickView = null;
    recordStartClickView.setOnClickListener(null);
    recordStartClickView = null;
  }
}
