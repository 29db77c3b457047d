package com.dravelor.wannysenglish.chat;

import android.content.Intent;
import android.widget.EditText;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.chat.customview.DialogActivity;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.tls.UserSig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForcedOfflineTest extends AppTestCase {

    /**
     * Job 5: Lily signs in on another phone, so this one is forced offline: DialogActivity opens;
     * signing in again takes the session back, and leaving instead logs out to the login screen.
     */
    @Test
    public void secondSignInForcesOffline() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.et_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.et_password).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "wanny_1".equals(TIMManager.getInstance().getLoginUser()));
        shadowOf(login).getNextStartedActivity();

        TIMManager phone = new TIMManager();
        phone.login("wanny_1", UserSig.sign("wanny_1"), callBack());
        idle();
        assertNull(TIMManager.getInstance().getLoginUser());
        Intent offline = shadowOf(login).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), offline.getComponent().getClassName());

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, offline).setup().get();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("wanny_1", TIMManager.getInstance().getLoginUser());
        assertTrue(dialog.isFinishing());
        idle();
        assertNull(phone.getLoginUser());

        phone.login("wanny_1", UserSig.sign("wanny_1"), callBack());
        idle();
        DialogActivity leave = Robolectric.buildActivity(DialogActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        leave.findViewById(R.id.btnCancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(leave).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpUtil.getInstance(RuntimeEnvironment.getApplication()).getString("user_id", ""));
    }

    private static TIMCallBack callBack() {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        };
    }
}
