/*
 * Settings screen with four tappable rows. Three rows start the password, feedback and about
 * screens directly. The logout row first asks for confirmation, then removes the stored login
 * details and starts LoginActivity. Clicks reach these handlers through the ButterKnife binding
 * made in onCreate.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.AboutUsActivity;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.FeedbackActivity;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.PasswordModifiedActivity;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.dravelor.wannysenglish.utils.Utils;

public class SettingActivity extends BaseActivity {
  /**
   * Binding returned by ButterKnife.bind; calling unbind on it detaches the four row click
   * listeners and releases this activity.
   */
  Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting2);
    // Must follow setContentView, because the binding looks up each row in the window's view tree
    // and fails on a missing id.
    unbinder = ButterKnife.bind(this);
  }

  @OnClick(R.id.ll_update_pwd) public void onLlUpdatePwdClicked() {
    Intent intent = new Intent(this, PasswordModifiedActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_feedback) public void onLlFeedbackClicked() {
    Intent intent = new Intent(this, FeedbackActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_about_us) public void onLlAboutUsClicked() {
    Intent intent = new Intent(this, AboutUsActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_logout) public void onLlLogoutClicked() {
    Utils.showChoiceDialog(this, "提示", getString(R.string.exit_app), null, null,
        new Utils.DialogClickInterface() {
          @Override public void onClick() {
            // On confirmation the four saved user keys are removed one at a time before the login
            // screen opens.
            SpUtil.getInstance(SettingActivity.this).remove("user_id");
            SpUtil.getInstance(SettingActivity.this).remove("password");
            SpUtil.getInstance(SettingActivity.this).remove("username");
            SpUtil.getInstance(SettingActivity.this).remove("avatar");
            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
            // If a LoginActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every
            // activity above it, this one included; otherwise a new one is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
          }
        }, null);
  }
}
