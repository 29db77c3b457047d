/*
 * Links TreeMainActivity's annotated fields and click method to the views in its window. The
 * constructor looks up each view by id, stores it in the activity's field, and wires
 * start_practice_btn to onViewClicked. unbind reverses this by nulling every field and detaching
 * the listener. ButterKnife.bind in TreeMainActivity creates this object, so that call must come
 * after setContentView, once the ids exist.
 */
package com.dravelor.wannysenglish.ui.activity.tree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class TreeMainActivity_ViewBinding implements Unbinder {
  private TreeMainActivity target;

  private View view2131297055;

  @UiThread
  public TreeMainActivity_ViewBinding(TreeMainActivity target) {
    // The decor view is the window's root, so lookups cover the whole content view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreeMainActivity_ViewBinding(final TreeMainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type.
    target.tree = Utils.findRequiredViewAsType(source, R.id.tree, "field 'tree'", ImageView.class);
    target.level_text = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'level_text'", TextView.class);
    target.progress_value = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'progress_value'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progress'", ProgressBar.class);
    target.gardener_value = Utils.findRequiredViewAsType(source, R.id.gardener_value, "field 'gardener_value'", TextView.class);
    target.rain_value = Utils.findRequiredViewAsType(source, R.id.rain_value, "field 'rain_value'", TextView.class);
    target.fertilizer_value = Utils.findRequiredViewAsType(source, R.id.fertilizer_value, "field 'fertilizer_value'", TextView.class);
    target.sunshine_value = Utils.findRequiredViewAsType(source, R.id.sunshine_value, "field 'sunshine_value'", TextView.class);
    target.tree_layout = Utils.findRequiredViewAsType(source, R.id.tree_layout, "field 'tree_layout'", LinearLayout.class);
    view2131297055 = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive right after one it already passed on, so
    // a fast double tap opens MainActivity once.
    view2131297055.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeMainActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tree = null;
    target.level_text = null;
    target.progress_value = null;
    target.progress = null;
    target.gardener_value = null;
    target.rain_value = null;
    target.fertilizer_value = null;
    target.sunshine_value = null;
    target.tree_layout = null;

    view2131297055.setOnClickListener(null);
    view2131297055 = null;
  }
}
