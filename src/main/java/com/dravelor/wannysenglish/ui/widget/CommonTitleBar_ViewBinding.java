/*
 * Fills CommonTitleBar's fields by looking up each required child view by id in a source view, and
 * routes clicks on root to onViewClicked. The lookups fail with an exception naming the field when
 * a view is missing or has the wrong type. unbind clears every field and the click listener, and a
 * second unbind throws IllegalStateException.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class CommonTitleBar_ViewBinding implements Unbinder {
  private CommonTitleBar target;

  private View rootView;

  @UiThread
  public CommonTitleBar_ViewBinding(CommonTitleBar target) {
    // Uses the title bar itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public CommonTitleBar_ViewBinding(final CommonTitleBar target, View source) {
    this.target = target;

    View view;
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    // Kept so unbind can remove the listener after target.root has been cleared.
    rootView = view;
    // A debouncing listener drops repeat clicks until its posted re-enable has run on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.arrowView = null;
    target.rightView = null;
    target.titleView = null;
    target.searchEdit = null;
    target.root = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
