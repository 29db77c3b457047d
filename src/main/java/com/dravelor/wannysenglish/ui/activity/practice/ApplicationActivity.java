/*
 * Practice hub with four entry rows, all handled by one click method that switches on the tapped
 * view's id. The English corner and chat room rows open their screens directly. VR practice opens
 * only when isPad returns false, and word practice only when the stored "words" value is "1". When
 * word practice is locked, a dialog offers to open BuyMemberActivity.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherListActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.EnglishCornerActivity;
import com.dravelor.wannysenglish.ui.activity.vr.SceneListActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

public class ApplicationActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_application);
    ButterKnife.bind(this);
  }


  @OnClick({ R.id.ll_vr_practice, R.id.ll_english_corner, R.id.ll_chatroom, R.id.ll_word_practice })
  public void onViewClicked(View view) {
    // One Intent is created up front; each branch that starts an activity sets only its target
    // class.
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.ll_vr_practice:
        // On a tablet only a toast is shown and nothing is started.
        if (isPad(this)) {
          ToastUtil.show(this,"平板不支持VR哦");
        }else {
          intent.setClass(this, SceneListActivity.class);
          startActivity(intent);
        }
        break;
      case R.id.ll_english_corner:
        intent.setClass(this, EnglishCornerActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_chatroom:
        intent.setClass(this, TeacherListActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_word_practice:
        // The default "0" makes a missing value count as locked; only the exact string "1" unlocks
        // word practice.
        if(SharedPreferencesUtil.getString("words","0").equals("1")){
          intent.setClass(this, WordSelectActivity.class);
          startActivity(intent);
        }else {
          ToastHint();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Shows a choice dialog, not a toast. The first callback opens the membership purchase screen.
   * The second callback is empty, so choosing it starts nothing.
   */
  private void ToastHint(){
    Utils.showChoiceDialog_pay_member(this, "提示", getString(R.string.root_hint), null, null,
        new Utils.DialogClickInterface() {
          @Override
          public void onClick() {
            startActivity(new Intent(ApplicationActivity.this,BuyMemberActivity.class));
          }
        },new Utils.DialogClickInterface() {
          @Override
          public void onClick() {

          }
        });
  }
}
