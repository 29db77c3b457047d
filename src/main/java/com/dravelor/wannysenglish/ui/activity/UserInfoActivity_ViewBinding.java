/*
 * Connects UserInfoActivity's @BindView fields and @OnClick methods to its inflated layout. The
 * constructor looks up each view by id and stores it in the target's field. For each clickable row
 * it attaches a debouncing listener that calls the matching handler. unbind reverses this by
 * nulling the fields and detaching the listeners, and it can run only once.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each clickable row view is kept in one of these fields so unbind can detach its listener
   * later.
   */
  private View view2131296746;

  private View view2131296740;

  private View view2131296764;

  private View view2131296717;

  private View view2131296770;

  private View view2131296744;

  private View view2131296761;

  private View view2131296704;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or has the wrong type, and the
    // quoted text names the field or method in the message.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.viewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover'");
    view = Utils.findRequiredView(source, R.id.ll_portrait, "method 'onLlPortraitClicked'");
    view2131296746 = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a quick
    // double tap does not start the same editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPortraitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onLlNameClicked'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onLlSexClicked'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSexClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'onLlGradeClicked'");
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlGradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_pwd, "method 'onLlUpdatePwdClicked'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlUpdatePwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_profile, "method 'onPersonalProfileClicked'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onSchoolClicked'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchoolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onCityClicked'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the discarded layout.
    target.tv_city = null;
    target.tv_school = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvGrade = null;
    target.ivPortrait = null;
    target.viewCover = null;

    // Removing each listener breaks the link from the row views back to the activity, and each
    // field is then nulled.
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
  }
}
