/*
 * Attaches the date list view to the activity's online_students_list field and detaches it on
 * unbind. The one-argument constructor searches the window's decor view, which covers the whole
 * screen. A missing id makes the lookup fail with the field's description, and unbind throws if
 * called a second time.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class DateSelectActivity_ViewBinding implements Unbinder {
  private DateSelectActivity target;

  @UiThread
  public DateSelectActivity_ViewBinding(DateSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateSelectActivity_ViewBinding(DateSelectActivity target, View source) {
    this.target = target;

    target.online_students_list = Utils.findRequiredViewAsType(source, R.id.online_students_list, "field 'online_students_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.online_students_list = null;
  }
}
