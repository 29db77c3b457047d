/*
 * Links SceneListActivity's listView field to the scene_list view in its window and clears it
 * again in unbind, which throws if called a second time. The lookup throws an exception when that
 * id is missing or its view is not a ListView.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class SceneListActivity_ViewBinding implements Unbinder {
  private SceneListActivity target;

  @UiThread
  public SceneListActivity_ViewBinding(SceneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneListActivity_ViewBinding(SceneListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.scene_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
