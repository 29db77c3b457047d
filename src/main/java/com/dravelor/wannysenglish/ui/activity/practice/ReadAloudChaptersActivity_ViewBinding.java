/*
 * Connects a ReadAloudChaptersActivity to its grid: a constructor finds the view by id inside a
 * source view, checks that it is a GridView and stores it in the activity's gridView field, and
 * unbind later nulls that field.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class ReadAloudChaptersActivity_ViewBinding implements Unbinder {
    private ReadAloudChaptersActivity target;

    @UiThread
    public ReadAloudChaptersActivity_ViewBinding(ReadAloudChaptersActivity target) {
        // With no source given, the lookup searches the window's decor view, so the content view
        // must already be set or the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadAloudChaptersActivity_ViewBinding(ReadAloudChaptersActivity target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadAloudChaptersActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
    }
}
