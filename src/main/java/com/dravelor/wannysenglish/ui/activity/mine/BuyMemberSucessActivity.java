/*
 * Screen that asks the server for the user's root data as soon as it is created and copies
 * fourteen returned values into shared preferences under fixed keys. The back_my button clears the
 * tracked activities through WannyApplication and then closes this screen.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.RootReceive;
import com.dravelor.wannysenglish.http.model.send.RootSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class BuyMemberSucessActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_member_sucess);
    ButterKnife.bind(this);
    // The request starts right after the layout is bound. Results arrive later in the listener and
    // update no view on this screen.
    getRootData();
  }

  @OnClick(R.id.back_my)
  public void OnClick(){
    // Runs before finish, so the application-level activity list is cleared by the same tap that
    // closes this screen.
    WannyApplication.clearActivity();
    finish();
  }



  private void getRootData() {
    RootSend rootSend = new RootSend(this);
    // The request carries an empty data object, since nothing is set on it before sending.
    RootSend.RootSendData data = new RootSend.RootSendData();
    rootSend.setData(data);
    HttpClient.getInstance(this).doRequestGet(rootSend, RootReceive.class, new HttpClient.OnRequestListener<RootReceive>() {

      @Override
      public void onRequestFail(String msg) {
        ToastUtil.show(BuyMemberSucessActivity.this, msg);
      }


      @Override
      public void onRequestSuccess(RootReceive entity) {
        // A null response is ignored and previously stored values stay in place. A failed request
        // likewise only shows its message.
        if (entity != null) {
          // Each value is saved as a string under its own key, so a later save to the same key
          // replaces the earlier value.
          SharedPreferencesUtil.saveString("member_level", entity.getData().getLevel());
          SharedPreferencesUtil.saveString("member_name", entity.getData().getName());
          SharedPreferencesUtil.saveString("textbook", entity.getData().getTextbook());
          SharedPreferencesUtil.saveString("read_aloud", entity.getData().getRead_aloud());
          SharedPreferencesUtil.saveString("listens_to_imitate", entity.getData().getListens_to_imitate());
          SharedPreferencesUtil.saveString("machine", entity.getData().getMachine());
          SharedPreferencesUtil.saveString("question", entity.getData().getQuestion());
          SharedPreferencesUtil.saveString("words", entity.getData().getWords());
          SharedPreferencesUtil.saveString("english_corner", entity.getData().getEnglish_corner());
          SharedPreferencesUtil.saveString("subject_repeating", entity.getData().getSubject_repeating());
          SharedPreferencesUtil.saveString("sentence_pattern_library", entity.getData().getSentence_pattern_library());
          SharedPreferencesUtil.saveString("words_library", entity.getData().getWords_library());
          SharedPreferencesUtil.saveString("chat", entity.getData().getChat());
          SharedPreferencesUtil.saveString("vr", entity.getData().getVr());
        }
      }
    });


  }
}
