package com.dravelor.wannysenglish.chat;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.EvaluateSend;
import com.dravelor.wannysenglish.http.model.send.IntoCourseSend;
import com.dravelor.wannysenglish.http.model.send.OrderCourseSend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The server's rules for booking, trials and reviews that the chat room's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends AppTestCase {

    /** Sends the request; the error word, or "ok". */
    private static String send(BaseSend<?> send) {
        final String[] out = new String[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).doRequestGet(send, OrderCourseReceive.class,
                new HttpClient.OnRequestListener<OrderCourseReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        out[0] = msg;
                    }

                    @Override
                    public void onRequestSuccess(OrderCourseReceive entity) {
                        out[0] = "ok";
                    }
                });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static String order(String course) {
        OrderCourseSend send = new OrderCourseSend(RuntimeEnvironment.getApplication());
        OrderCourseSend.OrderCourseSendData data = new OrderCourseSend.OrderCourseSendData();
        data.setGroup_id(course);
        send.setData(data);
        return send(send);
    }

    private static String enter(String course) {
        IntoCourseSend send = new IntoCourseSend(RuntimeEnvironment.getApplication());
        IntoCourseSend.IntoCourseSendData data = new IntoCourseSend.IntoCourseSendData();
        data.setGroup_id(course);
        send.setData(data);
        return send(send);
    }

    private static String review(String course, String score, String content) {
        EvaluateSend send = new EvaluateSend(RuntimeEnvironment.getApplication());
        EvaluateSend.EvaluateSendData data = new EvaluateSend.EvaluateSendData();
        data.setGroup_id(course);
        data.setOwner_id("1");
        data.setScore(score);
        data.setContent(content);
        data.setTags(new ArrayList<String>());
        send.setData(data);
        return send(send);
    }

    private static String balance() {
        return Store.str(Store.find(server.store().table("accounts", "users"), "id", "1"), "available_predeposit");
    }

    @Test
    public void bookingNeedsAnOpenCourseWithSpaceAndTheMoney() {
        signIn("13800000001", "123456");
        assertEquals("ok", order("2"));
        assertEquals("repeat", order("2"));
        assertEquals("full", order("5"));
        assertEquals("course_end", order("4"));
        assertEquals("余额不足，请先充值", order("3"));
        assertEquals("10.00", balance());
        JsonArray records = Store.filter(server.store().table("members", "wallet"), "user_id", "1");
        JsonObject paid = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("-40.00", Store.str(paid, "lg_av_amount"));
    }

    @Test
    public void aTrialIsOnceInARunningCourseAndReviewsNeedAVisit() {
        signIn("13800000001", "123456");
        assertEquals("not_started", enter("2"));
        assertEquals("not_joined", review("1", "5.0", "Nice"));
        assertEquals("ok", enter("1"));
        assertEquals("try_used", enter("1"));
        assertEquals("score_error", review("1", "0.0", "Nice"));
        assertEquals("content_error", review("1", "5.0", " "));
        assertEquals("ok", review("1", "5.0", "Nice"));
        assertEquals("repeat", review("1", "4.0", "Again"));
    }
}
