/*
 * Connects MineFragment's annotated fields to views in its inflated layout and wires every
 * clickable row to the fragment's single onIvMsgClicked handler. The constructor looks up each
 * view by id, assigns it straight into the fragment's field, and keeps its own reference to each
 * clickable view. unbind reverses this: it nulls the fragment fields, removes each click listener
 * and drops the stored views. unbind may be called only once per binding.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.CircleImageView;
import com.dravelor.wannysenglish.ui.widget.MyScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners; views without click
   * handlers are not stored here.
   */
  private View llMyIntegralView;
  private View ivMsgView;
  private View llMyMemberView;
  private View llMyWrongView;
  private View llMyNoteView;
  private View llRankListView;
  private View llSettingView;
  private View llMyCourseView;
  private View llMyBalanceView;
  private View llBalanceRechargeView;
  private View llUserInfoView;
  private View llFeedbacksView;
  private View llAboutWeView;
  private View llLogoutView;
  private View llHotLineView;
  private View llHelpView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.my_bg = Utils.findRequiredViewAsType(source, R.id.my_bg, "field 'my_bg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.level_imag = Utils.findRequiredViewAsType(source, R.id.level_imag, "field 'level_imag'", ImageView.class);
    target.vip_img = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vip_img'", ImageView.class);
    target.tvWrongCount = Utils.findRequiredViewAsType(source, R.id.tv_wrong_count, "field 'tvWrongCount'", TextView.class);
    target.tvNoteCount = Utils.findRequiredViewAsType(source, R.id.tv_note_count, "field 'tvNoteCount'", TextView.class);
    target.tvRankCount = Utils.findRequiredViewAsType(source, R.id.tv_rank_count, "field 'tvRankCount'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MyScrollView.class);
    target.mine_text = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mine_text'", TextView.class);
    target.school_name = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'school_name'", TextView.class);
    // ll_my_integral is both a field and a click target, so one lookup serves both, and castView
    // checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.ll_my_integral, "field 'll_my_integral' and method 'onIvMsgClicked'");
    target.ll_my_integral = Utils.castView(view, R.id.ll_my_integral, "field 'll_my_integral'", TextView.class);
    llMyIntegralView = view;
    // ButterKnife's debouncing listener drops any click that arrives before the main thread has
    // handled the previous one, across all such listeners, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    target.my_balance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'my_balance'", TextView.class);
    // The remaining clickable views are not fields. Each only gets a listener that forwards to the
    // same handler, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onIvMsgClicked'");
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_member, "method 'onIvMsgClicked'");
    llMyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_wrong, "method 'onIvMsgClicked'");
    llMyWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_note, "method 'onIvMsgClicked'");
    llMyNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rank_list, "method 'onIvMsgClicked'");
    llRankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onIvMsgClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_course, "method 'onIvMsgClicked'");
    llMyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_balance, "method 'onIvMsgClicked'");
    llMyBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_recharge, "method 'onIvMsgClicked'");
    llBalanceRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onIvMsgClicked'");
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedbacks, "method 'onIvMsgClicked'");
    llFeedbacksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_we, "method 'onIvMsgClicked'");
    llAboutWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onIvMsgClicked'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_line, "method 'onIvMsgClicked'");
    llHotLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onIvMsgClicked'");
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMsgClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing a reused fragment again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so fragment code that touches views after onDestroyView must check
    // getView first, as the fetch callback does.
    target.ivAvatar = null;
    target.my_bg = null;
    target.tvName = null;
    target.level_imag = null;
    target.vip_img = null;
    target.tvWrongCount = null;
    target.tvNoteCount = null;
    target.tvRankCount = null;
    target.scroll_view = null;
    target.mine_text = null;
    target.school_name = null;
    target.ll_my_integral = null;
    target.my_balance = null;

    // Removing the listeners stops clicks on a view that is still alive from reaching the fragment
    // after unbind.
    llMyIntegralView.setOnClickListener(null);
    llMyIntegralView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    llMyMemberView.setOnClickListener(null);
    llMyMemberView = null;
    llMyWrongView.setOnClickListener(null);
    llMyWrongView = null;
    llMyNoteView.setOnClickListener(null);
    llMyNoteView = null;
    llRankListView.setOnClickListener(null);
    llRankListView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llMyCourseView.setOnClickListener(null);
    llMyCourseView = null;
    llMyBalanceView.setOnClickListener(null);
    llMyBalanceView = null;
    llBalanceRechargeView.setOnClickListener(null);
    llBalanceRechargeView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    llFeedbacksView.setOnClickListener(null);
    llFeedbacksView = null;
    llAboutWeView.setOnClickListener(null);
    llAboutWeView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    llHotLineView.setOnClickListener(null);
    llHotLineView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
  }
}
