/*
 * Attaches the activity's list view to its online_students_list field and detaches it again. The
 * one-argument constructor searches the window's decor view, which covers the whole screen. The
 * lookup fails with the field's description if the id is missing, and unbind may run only once.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    target.online_students_list = Utils.findRequiredViewAsType(source, R.id.online_students_list, "field 'online_students_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.online_students_list = null;
  }
}
