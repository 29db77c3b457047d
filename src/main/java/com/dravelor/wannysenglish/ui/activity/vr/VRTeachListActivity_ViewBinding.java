/*
 * Connects VRTeachListActivity's into_vr button and gallery pager from a root view. The button's
 * debounced click calls onclick, and both views are stored in the activity's fields. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * the listener, and throws when called a second time.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.GalleryViewPager;

public class VRTeachListActivity_ViewBinding implements Unbinder {
  private VRTeachListActivity target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View view2131296598;

  @UiThread
  public VRTeachListActivity_ViewBinding(VRTeachListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VRTeachListActivity_ViewBinding(final VRTeachListActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not found; the description names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.into_vr, "field 'into_vr' and method 'onclick'");
    target.into_vr = Utils.castView(view, R.id.into_vr, "field 'into_vr'", Button.class);
    view2131296598 = view;
    // Debouncing drops rapid repeat taps, which keeps double taps from sending two detail
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", GalleryViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VRTeachListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.into_vr = null;
    target.mViewPager = null;

    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
