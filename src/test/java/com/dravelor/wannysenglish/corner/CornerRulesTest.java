package com.dravelor.wannysenglish.corner;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.FoundRoomSend;
import com.dravelor.wannysenglish.http.model.send.JoinRoomSend;
import com.dravelor.wannysenglish.http.model.send.ORderEnglishCornerSend;
import com.dravelor.wannysenglish.http.model.send.RemoveRoomSend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The server's rules for rooms that the corner's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CornerRulesTest extends AppTestCase {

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

    private static String join(String room) {
        JoinRoomSend send = new JoinRoomSend(RuntimeEnvironment.getApplication());
        JoinRoomSend.JoinRoomSendData data = new JoinRoomSend.JoinRoomSendData();
        data.setGroup_id(room);
        send.setData(data);
        return send(send);
    }

    private static String found(String room) {
        FoundRoomSend send = new FoundRoomSend(RuntimeEnvironment.getApplication());
        FoundRoomSend.FoundRoomSendData data = new FoundRoomSend.FoundRoomSendData();
        data.setGroup_id(room);
        send.setData(data);
        return send(send);
    }

    private static String kick(String room, String member) {
        RemoveRoomSend send = new RemoveRoomSend(RuntimeEnvironment.getApplication());
        RemoveRoomSend.RemoveRoomSendData data = new RemoveRoomSend.RemoveRoomSendData();
        data.setGroup_id(room);
        data.setMid(member);
        send.setData(data);
        return send(send);
    }

    private static String order(String start, String people) {
        ORderEnglishCornerSend send = new ORderEnglishCornerSend(RuntimeEnvironment.getApplication());
        ORderEnglishCornerSend.ORderEnglishCornerSendData data = new ORderEnglishCornerSend.ORderEnglishCornerSendData();
        data.setGroup_name("Food");
        data.setCity("11");
        data.setStart_time(start);
        data.setLevel("");
        data.setMax_member_num(people);
        send.setData(data);
        return send(send);
    }

    @Test
    public void joiningNeedsAnOpenRoomWithSpace() {
        signIn("13800000001", "123456");
        assertEquals("full", join("2"));          // 2 of 2
        assertEquals("status_error", join("4"));  // founded already
        assertEquals("room_error", join("99"));
        assertEquals("ok", join("1"));
        assertEquals("repeat", join("1"));
    }

    @Test
    public void onlyTheOwnerKicksAndFoundsAndNotAlone() {
        signIn("13800000002", "123456");          // Tom is in Lily's room 6
        assertEquals("owner_error", kick("6", "3"));
        assertEquals("owner_error", found("6"));
        assertEquals("ok", order("2099-01-01 10:00", "2"));
        assertEquals("people_error", found("7"));  // Tom alone in his new room
        assertEquals("member_error", kick("7", "2"));
        signIn("13800000001", "123456");
        assertEquals("ok", kick("6", "3"));
        assertEquals("member_error", kick("6", "3"));
        assertEquals("ok", found("6"));
        assertEquals("status_error", kick("6", "2"));
    }

    @Test
    public void anOrderNeedsAComingTimeAndAListedHeadCount() {
        signIn("13800000001", "123456");
        assertEquals("time_error", order("2001-01-01 10:00", "2"));
        assertEquals("time_error", order("2099-01-01", "2"));
        assertEquals("people_error", order("2099-01-01 10:00", "3 人"));
        assertEquals("ok", order("2099-01-01 10:00", "3"));
    }
}
