/*
 * Binds the five view fields of SceneListAdapter.ViewHolder from a row view and clears them again
 * on unbind.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SceneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneListAdapter.ViewHolder target;

  @UiThread
  public SceneListAdapter$ViewHolder_ViewBinding(SceneListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.scene_img = Utils.findRequiredViewAsType(source, R.id.scene_img, "field 'scene_img'", ImageView.class);
    target.scene_dtail = Utils.findRequiredViewAsType(source, R.id.scene_dtail, "field 'scene_dtail'", TextView.class);
    target.down_load = Utils.findRequiredViewAsType(source, R.id.down_load, "field 'down_load'", ImageView.class);
    // The cardView field is bound to the view with id w.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.w, "field 'cardView'", CardView.class);
    target.down_load_ll = Utils.findRequiredViewAsType(source, R.id.down_load_ll, "field 'down_load_ll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneListAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.scene_img = null;
    target.scene_dtail = null;
    target.down_load = null;
    target.cardView = null;
    target.down_load_ll = null;
  }
}
