/*
 * Binds the dictation score screen's views into a DictationMultipyScoreActivity. The constructor
 * looks up each required view in a source view and stores it in the activity's fields. It attaches
 * debounced click listeners to three views, and each listener forwards to the activity's single
 * onViewClicked. Those three views are also kept in this object's own fields so unbind can detach
 * their listeners. unbind can run only once per binding; a second call throws because target has
 * already been cleared.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class DictationMultipyScoreActivity_ViewBinding implements Unbinder {
  private DictationMultipyScoreActivity target;

  private View view2131296305;

  private View view2131296748;

  private View view2131296369;

  @UiThread
  public DictationMultipyScoreActivity_ViewBinding(DictationMultipyScoreActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictationMultipyScoreActivity_ViewBinding(final DictationMultipyScoreActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent under source, so a
    // layout without it fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.again_btn_layout, "field 'again_btn' and method 'onViewClicked'");
    target.again_btn = Utils.castView(view, R.id.again_btn_layout, "field 'again_btn'", LinearLayout.class);
    // The reference is kept only so unbind can remove the click listener from this view.
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sun_value = Utils.findRequiredViewAsType(source, R.id.sun_value, "field 'sun_value'", TextView.class);
    target.time_value = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'time_value'", TextView.class);
    target.practice_tiem_value = Utils.findRequiredViewAsType(source, R.id.practice_tiem_value, "field 'practice_tiem_value'", TextView.class);
    target.score_value = Utils.findRequiredViewAsType(source, R.id.score_value, "field 'score_value'", TextView.class);
    target.score_up = Utils.findRequiredViewAsType(source, R.id.score_up, "field 'score_up'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_practice_record, "field 'practice_record_layout' and method 'onViewClicked'");
    target.practice_record_layout = Utils.castView(view, R.id.ll_practice_record, "field 'practice_record_layout'", RelativeLayout.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_finish gets a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view2131296369 = view;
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
    DictationMultipyScoreActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail loudly instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.again_btn = null;
    target.sun_value = null;
    target.time_value = null;
    target.practice_tiem_value = null;
    target.score_value = null;
    target.score_up = null;
    target.practice_record_layout = null;

    // The listeners are removed because the anonymous listeners hold the activity, and the views
    // would otherwise keep it reachable.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
