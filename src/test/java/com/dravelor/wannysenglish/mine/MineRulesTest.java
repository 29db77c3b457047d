package com.dravelor.wannysenglish.mine;

import com.dravelor.wannysenglish.http.FileParam;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.AvatarReceive;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.receive.MessageDetailReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.MessageDetailSend;
import com.dravelor.wannysenglish.http.model.send.ModifyPasswordSend;
import com.dravelor.wannysenglish.http.model.send.ModifyUserInfoSend;
import com.dravelor.wannysenglish.http.model.send.UploadAvatarSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The server's rules that the Mine tab's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest extends MineTestCase {

    /** Sends the request; the error word, or "ok". */
    private static String send(BaseSend<?> send) {
        final String[] out = new String[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).doRequestGet(send, CommonReceive.class,
                new HttpClient.OnRequestListener<CommonReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        out[0] = msg;
                    }

                    @Override
                    public void onRequestSuccess(CommonReceive entity) {
                        out[0] = "ok";
                    }
                });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static String modify(String field, String value) {
        ModifyUserInfoSend send = new ModifyUserInfoSend(RuntimeEnvironment.getApplication());
        ModifyUserInfoSend.UserSendData data = new ModifyUserInfoSend.UserSendData();
        data.setField(field);
        data.setValue(value);
        send.setData(data);
        return send(send);
    }

    private static String password(String old, String npwd, String confirm) {
        ModifyPasswordSend send = new ModifyPasswordSend(RuntimeEnvironment.getApplication());
        ModifyPasswordSend.ModifyPassword data = new ModifyPasswordSend.ModifyPassword();
        data.setOpwd(old);
        data.setNpwd(npwd);
        data.setConfirm_password(confirm);
        send.setData(data);
        return send(send);
    }

    private static String message(String id) {
        MessageDetailSend send = new MessageDetailSend(RuntimeEnvironment.getApplication());
        MessageDetailSend.MessageDetailSendData data = new MessageDetailSend.MessageDetailSendData();
        data.setId(id);
        send.setData(data);
        return send(send);
    }

    @Test
    public void onlyKnownFieldsTakeFittingValues() {
        signIn(LILY, PASSWORD);
        assertEquals("field_error", modify("password", "x"));
        assertEquals("update_error", modify("sex", "3"));
        assertEquals("update_error", modify("nickname", " "));
        assertEquals("update_error", modify("single_number", "0"));
        assertEquals("update_error", modify("grade", "99"));
        assertEquals("ok", modify("grade", "5"));
        assertEquals("三年级上册", stored(LILY, "grade"));
    }

    @Test
    public void aPasswordChangeNeedsTheOldOneAndTwoEqualNewOnes() {
        signIn(LILY, PASSWORD);
        assertEquals("opwd_error", password("654321", "abcdef", "abcdef"));
        assertEquals("update_error", password(PASSWORD, "abcdef", "abcdeg"));
        assertEquals(PASSWORD, stored(LILY, "password"));
    }

    @Test
    public void aPersonalMessageIsOnlyItsUsers() {
        signIn(LILY, PASSWORD);
        assertEquals("message_error", message("12"));
        signIn(TOM, PASSWORD);
        assertEquals("ok", message("12"));
    }

    @Test
    public void anUploadedAvatarIsServedBackAsSent() throws Exception {
        signIn(LILY, PASSWORD);
        File picture = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);
        final AvatarReceive[] out = new AvatarReceive[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).uploadFileRequest(new UploadAvatarSend(RuntimeEnvironment.getApplication()),
                new FileParam("image", null, picture.getPath()), AvatarReceive.class, new HttpClient.OnRequestListener<AvatarReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        throw new AssertionError(msg);
                    }

                    @Override
                    public void onRequestSuccess(AvatarReceive entity) {
                        out[0] = entity;
                    }
                });
        waitFor(() -> out[0] != null);
        String head = out[0].getData().getHead();
        assertEquals(head, stored(LILY, "head"));
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
