/*
 * Binds JTMFRecordView's fields to views found by id under a source view and routes clicks on the
 * recording area and the record-start row to onViewClicked. The one-argument constructor uses the
 * view itself as the source. Both click listeners are DebouncingOnClickListener instances, and the
 * two clickable views are kept in view2131296751 and view2131296754 so that unbind can remove
 * their listeners after nulling every bound field.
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

public class JTMFRecordView_ViewBinding implements Unbinder {
  private JTMFRecordView target;

  private View view2131296751;

  private View view2131296754;

  @UiThread
  public JTMFRecordView_ViewBinding(JTMFRecordView target) {
    this(target, target);
  }

  @UiThread
  public JTMFRecordView_ViewBinding(final JTMFRecordView target, View source) {
    this.target = target;

    View view;
    target.ll_readaloud_progress = Utils.findRequiredViewAsType(source, R.id.ll_readaloud_progress, "field 'll_readaloud_progress'", LinearLayout.class);
    target.waveVie = Utils.findRequiredViewAsType(source, R.id.waveVie, "field 'waveVie'", MyWaveView.class);
    // findRequiredView fails when the id is absent, so the layout must contain every bound id; the
    // view is found once, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_readaloud_recording, "field 'll_readaloud_recording' and method 'onViewClicked'");
    target.ll_readaloud_recording = Utils.castView(view, R.id.ll_readaloud_recording, "field 'll_readaloud_recording'", LinearLayout.class);
    view2131296751 = view;
    // ButterKnife's debouncing listener ignores a click that follows too quickly after one it has
    // just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_start, "field 'll_record' and method 'onViewClicked'");
    target.ll_record = Utils.castView(view, R.id.ll_record_start, "field 'll_record'", LinearLayout.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_jt_timer = Utils.findRequiredViewAsType(source, R.id.ll_jt_timer, "field 'll_jt_timer'", LinearLayout.class);
    target.ll_recite_timer = Utils.findRequiredViewAsType(source, R.id.ll_recite_timer, "field 'll_recite_timer'", LinearLayout.class);
    target.yuying = Utils.findRequiredViewAsType(source, R.id.yuying, "field 'yuying'", ImageView.class);
    target.read_timer = Utils.findRequiredViewAsType(source, R.id.read_timer, "field 'read_timer'", Chronometer.class);
    target.jt_timer = Utils.findRequiredViewAsType(source, R.id.jt_timer, "field 'jt_timer'", Chronometer.class);
    target.recite_timer = Utils.findRequiredViewAsType(source, R.id.recite_timer, "field 'recite_timer'", Chronometer.class);
    target.progressBar_time = Utils.findRequiredViewAsType(source, R.id.progressBar_time, "field 'progressBar_time'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JTMFRecordView target = this.target;
    // Throws on a second call, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_readaloud_progress = null;
    target.waveVie = null;
    target.ll_readaloud_recording = null;
    target.ll_record = null;
    target.ll_jt_timer = null;
    target.ll_recite_timer = null;
    target.yuying = null;
    target.read_timer = null;
    target.jt_timer = null;
    target.recite_timer = null;
    target.progressBar_time = null;

    // The listeners are removed so these views no longer call back into the unbound target.
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
