/*
 * Connects a SelectHTActivity to its list. The constructor finds the select_ht_list view, checks
 * that it is a ListView and stores it in listView; unbind nulls that field and refuses to run a
 * second time.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SelectHTActivity_ViewBinding implements Unbinder {
    private SelectHTActivity target;

    @UiThread
    public SelectHTActivity_ViewBinding(SelectHTActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectHTActivity_ViewBinding(SelectHTActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.select_ht_list, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectHTActivity target = this.target;
        // target is null after the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
