package com.dravelor.wannysenglish.mine;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.UserInfo;
import com.dravelor.wannysenglish.http.model.receive.UserInfoReceive;
import com.dravelor.wannysenglish.http.model.send.UserInfoSend;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.fail;

/** What the Mine tab's tests share: the seeded users and a look at what the server keeps. */
abstract class MineTestCase extends AppTestCase {

    static final String LILY = "13800000001";
    static final String TOM = "13800000002";
    static final String PASSWORD = "123456";

    /** The server's row of the user with this phone number. */
    static JsonObject stored(String mobile) {
        return Store.find(server.store().table("accounts", "users"), "mobile", mobile);
    }

    static String stored(String mobile, String field) {
        return Store.str(stored(mobile), field);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The signed-in user's profile as 10003 answers it. */
    static UserInfo userInfo() {
        final UserInfo[] out = new UserInfo[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).doRequestGet(new UserInfoSend(RuntimeEnvironment.getApplication()),
                UserInfoReceive.class, new HttpClient.OnRequestListener<UserInfoReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        fail(msg);
                    }

                    @Override
                    public void onRequestSuccess(UserInfoReceive entity) {
                        out[0] = entity.getData();
                    }
                });
        waitFor(() -> out[0] != null);
        return out[0];
    }
}
