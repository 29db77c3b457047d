/*
 * Lets the user edit either a nickname or a school name, as chosen by the caller's "type" extra,
 * starting from the value passed in "name". When the user confirms, spaces are stripped from the
 * input. Unchanged input closes the screen with no request. Otherwise the value goes to the server
 * as a GET, with the field name "school" or "nickname". On success a school is returned to the
 * caller at once. A nickname first goes through a Tencent IM profile update, and the new value
 * comes back in a "name" extra with RESULT_OK.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.send.ModifyUserInfoSend;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

public class NameModifiedActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * The caller's original value, or null when no "name" extra was passed; it is compared with
     * the input to skip requests that change nothing.
     */
    private String name;
    /**
     * 1 selects school editing; any other value, including the default 0 for a missing extra,
     * means nickname.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_modify_name);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only school mode changes the title and hint; nickname mode keeps whatever the layout
        // defines.
        if (type == 1) {
            setTitle("修改学校");
            etName.setHint("请输入您的学校名字");
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Every ASCII space is removed, not just the ends, so "Li Ming" is sent as "LiMing".
        // Because the empty check runs after stripping, input of only spaces is rejected.
        String inputName = etName.getText().toString().replace(" ", "");

        if (TextUtils.isEmpty(inputName)) {
            ToastUtil.show(this, "您输入的姓名不能为空");
            return;
        }
        if (type == 1) {
            // An unchanged value finishes without calling setResult, so the caller gets the
            // default RESULT_CANCELED and no "name" extra.
            if (name != null && name.equals(inputName)) {
                finish();
            } else {
                updateNameRequest("school", inputName);
            }
        } else {
            if (name != null && name.equals(inputName)) {
                finish();
            } else {
                updateNameRequest("nickname", inputName);
            }
        }

    }

    /**
     * field is the server's attribute name; the loading indicator shown here is dismissed in both
     * the failure and the success callback.
     */
    private void updateNameRequest(String field, final String value) {
        showLoading();
        ModifyUserInfoSend send = new ModifyUserInfoSend(this);
        ModifyUserInfoSend.UserSendData sendData = new ModifyUserInfoSend.UserSendData();
        sendData.setValue(value);
        sendData.setField(field);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(NameModifiedActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(final CommonReceive entity) {
                dismissLoading();
                // A nickname is returned to the caller once the Tencent IM profile update
                // completes, whether or not it succeeds. A school is returned at once.
                if (type != 1) {
                    setNickName(value);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", value);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * The server has already saved the nickname when this runs, so both IM callbacks return
     * RESULT_OK with the new value; an IM failure only logs and shows a toast.
     */
    private void setNickName(final String nickName) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setNickname(nickName);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("NameModifiedActivity", "modifyProfile failed: " + code + " desc" + desc);
                ToastUtil.show(NameModifiedActivity.this, "聊天资料同步失败");
                Intent intent = new Intent();
                intent.putExtra("name", nickName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSuccess() {
                Log.e("NameModifiedActivity", "modifyProfile succ");
                Intent intent = new Intent();
                intent.putExtra("name", nickName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


}
