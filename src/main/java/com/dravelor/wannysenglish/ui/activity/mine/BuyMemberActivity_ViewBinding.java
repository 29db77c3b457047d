/*
 * Connects BuyMemberActivity to its layout. The constructor looks up each required view under a
 * source view, stores it in the activity's fields and attaches click handling, and unbind undoes
 * all of it. Three views, now_buy, member_year and member_month, share one handler,
 * target.onClick, through debouncing listeners, so the activity tells them apart by the view it
 * receives. The binder keeps its own references to those three views so unbind can detach their
 * listeners after the activity fields are nulled. Binding runs on the UI thread, and unbind may
 * run only once.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.MyGridView;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.GalleryViewPager;

public class BuyMemberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private BuyMemberActivity target;

  private View view_now_buy;
  private View view_member_year;
  private View view_member_month;

  @UiThread
  public BuyMemberActivity_ViewBinding(BuyMemberActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's
    // inflated content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyMemberActivity_ViewBinding(final BuyMemberActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", GalleryViewPager.class);
    target.root_gridView = Utils.findRequiredViewAsType(source, R.id.root_gridView, "field 'root_gridView'", MyGridView.class);
    target.month_money = Utils.findRequiredViewAsType(source, R.id.month_money, "field 'month_money'", TextView.class);
    target.year_money = Utils.findRequiredViewAsType(source, R.id.year_money, "field 'year_money'", TextView.class);
    target.select_buy_type = Utils.findRequiredViewAsType(source, R.id.select_buy_type, "field 'select_buy_type'", TextView.class);
    View view;
    // Fetched as a plain View first so the same reference can be cast into the typed field and
    // also kept in view_now_buy for later listener removal.
    view = Utils.findRequiredView(source, R.id.now_buy, "field 'now_buy' and method 'onClick'");
    target.now_buy = Utils.castView(view, R.id.now_buy, "field 'now_buy'", TextView.class);
    view_now_buy = view;
    // Debouncing makes a quick double tap reach onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_year, "field 'member_year' and method 'onClick'");
    target.member_year = Utils.castView(view, R.id.member_year, "field 'member_year'", LinearLayout.class);
    view_member_year = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_month, "field 'member_month' and method 'onClick'");
    target.member_month = Utils.castView(view, R.id.member_month, "field 'member_month'", LinearLayout.class);
    view_member_month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select_buy_type_ll = Utils.findRequiredViewAsType(source, R.id.select_buy_type_ll, "field 'select_buy_type_ll'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BuyMemberActivity target = this.target;
    // A second unbind fails fast instead of touching the fields of an activity that is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.root_gridView = null;
    target.month_money = null;
    target.year_money = null;
    target.select_buy_type = null;
    target.now_buy = null;
    target.member_year = null;
    target.member_month = null;
    target.select_buy_type_ll = null;

    // Listeners are cleared through the binder's own references, because the activity fields were
    // set to null just above.
    view_now_buy.setOnClickListener(null);
    view_now_buy = null;
    view_member_year.setOnClickListener(null);
    view_member_year = null;
    view_member_month.setOnClickListener(null);
    view_member_month = null;
  }
}
