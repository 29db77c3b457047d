/*
 * Connects a ReadAloudScoreActivity to its layout. The constructor finds each required view by id
 * in a source view and casts it into the matching activity field. On the three clickable views, it
 * installs a listener that passes the click to onViewClicked, and it also keeps those three views
 * here so unbind can detach their listeners. unbind first nulls every activity field, then removes
 * the listeners. After that, target is null and a second call throws.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ReadAloudScoreActivity_ViewBinding implements Unbinder {
    private ReadAloudScoreActivity target;

    /**
     * Keeps the practice record layout so unbind can detach its listener; the next two fields do
     * the same for the end button and the again layout.
     */
    private View view2131296874;
    private View view2131296597;
    private View view2131296305;

    @UiThread
    public ReadAloudScoreActivity_ViewBinding(ReadAloudScoreActivity target) {
        // Without an explicit source, lookups run against the window's decor view, so
        // setContentView must have run first or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadAloudScoreActivity_ViewBinding(final ReadAloudScoreActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, and it ends up in the exception
        // message if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.practice_record_layout, "field 'prictice_record_layout' and method 'onViewClicked'");
        // castView checks that the view found is a RelativeLayout, so a layout that changes its
        // type fails here rather than later.
        target.prictice_record_layout = Utils.castView(view, R.id.practice_record_layout, "field 'prictice_record_layout'", RelativeLayout.class);
        view2131296874 = view;
        // DebouncingOnClickListener ignores clicks that come too close after one it has just
        // handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.into_jtmf_btn, "field 'into_jtmf_btn' and method 'onViewClicked'");
        target.into_jtmf_btn = Utils.castView(view, R.id.into_jtmf_btn, "field 'into_jtmf_btn'", Button.class);
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.again_btn_layout, "field 'again_btn' and method 'onViewClicked'");
        target.again_btn = Utils.castView(view, R.id.again_btn_layout, "field 'again_btn'", LinearLayout.class);
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views take no clicks, so they are found and cast in one call and need no saved
        // reference here.
        target.sun_value = Utils.findRequiredViewAsType(source, R.id.sun_value, "field 'sun_value'", TextView.class);
        target.exppoints_name = Utils.findRequiredViewAsType(source, R.id.exppoints_name, "field 'exppoints_name'", TextView.class);
        target.time_value = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'time_value'", TextView.class);
        target.practice_tiem_value = Utils.findRequiredViewAsType(source, R.id.practice_tiem_value, "field 'practice_tiem_value'", Chronometer.class);
        target.score_value = Utils.findRequiredViewAsType(source, R.id.score_value, "field 'score_value'", TextView.class);
        target.score_up = Utils.findRequiredViewAsType(source, R.id.score_up, "field 'score_up'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadAloudScoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind throw.
        this.target = null;

        target.prictice_record_layout = null;
        target.into_jtmf_btn = null;
        target.again_btn = null;
        target.sun_value = null;
        target.exppoints_name = null;
        target.time_value = null;
        target.practice_tiem_value = null;
        target.score_value = null;
        target.score_up = null;

        // Removing the listeners drops their captured reference to the activity, so these views no
        // longer lead back to it.
        view2131296874.setOnClickListener(null);
        view2131296874 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131296305.setOnClickListener(null);
        view2131296305 = null;
    }
}
