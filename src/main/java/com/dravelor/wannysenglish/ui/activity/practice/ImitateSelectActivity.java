/*
 * Menu of five practice modes. Each button opens a range-selection screen with a practice_type
 * code, but only when the matching shared-preferences flag equals "1". Otherwise it shows a dialog
 * that can lead to the membership purchase screen.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeActivity2;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeSingleActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.Utils;

public class ImitateSelectActivity extends BaseActivity{
    Unbinder unbinder;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.imitate_layout);
        // The unbinder is kept so the bindings can be released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }




    @OnClick({R.id.renjiduihua, R.id.huatifushu, R.id.kouyixunlian, R.id.dashengdu,R.id.jingtingmofang
    })
    public void onViewClicked(View view) {
        // One intent is reused and its target class is set per case. Codes are kouyixunlian 1,
        // renjiduihua 2, dashengdu 3, jingtingmofang 4 and huatifushu 5, with dashengdu and
        // huatifushu going to PracticeRangeSingleActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.jingtingmofang://精听模仿
                intent.setClass(this, PracticeRangeActivity2.class);
                // The flag defaults to "0", so a missing key counts as locked, and only the exact
                // string "1" unlocks the mode.
                if (SharedPreferencesUtil.getString("listens_to_imitate","0").equals("1")){
                    intent.putExtra("practice_type",4);
                    startActivity(intent);
                }else {
                    ToastHint();
                }
                break;
            case R.id.renjiduihua://人机对话
                intent.setClass(this, PracticeRangeActivity2.class);
                if (SharedPreferencesUtil.getString("machine","0").equals("1")){
                    intent.putExtra("practice_type",2);
                    startActivity(intent);
                }else {
                    ToastHint();
                }
                break;
            case R.id.huatifushu://话题复述
                intent.setClass(this, PracticeRangeSingleActivity.class);
                if (SharedPreferencesUtil.getString("subject_repeating","0").equals("1")){
                    intent.putExtra("practice_type",5);
                    startActivity(intent);
                }else {
                    ToastHint();
                }
                break;
            case R.id.kouyixunlian://口译训练
                intent.setClass(this, PracticeRangeActivity2.class);
                if (SharedPreferencesUtil.getString("question","0").equals("1")){
                    intent.putExtra("practice_type",1);
                    startActivity(intent);
                }else {
                    ToastHint();
                }
                break;
            case R.id.dashengdu://大声读
                intent.setClass(this, PracticeRangeSingleActivity.class);
                if (SharedPreferencesUtil.getString("read_aloud","0").equals("1")){
                    intent.putExtra("practice_type",3);
                    startActivity(intent);
                }else {
                    ToastHint();
                }
                break;

        }
    }

    private void ToastHint(){
        // Confirming opens BuyMemberActivity; the second callback is empty, so cancelling only
        // closes the dialog and no practice screen starts.
        Utils.showChoiceDialog_pay_member(this, "提示", getString(R.string.root_hint), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                startActivity(new Intent(ImitateSelectActivity.this, BuyMemberActivity.class));
            }
        }, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
            }
        });
    }
}
