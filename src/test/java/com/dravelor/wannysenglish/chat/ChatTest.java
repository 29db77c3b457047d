package com.dravelor.wannysenglish.chat;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyCourseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.EvaluateActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.OnLineStudentsActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.StudentPageActivity;
import com.dravelor.wannysenglish.ui.widget.RatingBar;
import com.google.gson.JsonObject;
import com.maning.mncakendarlibrary.MNCalendar;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.tls.UserSig;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatTestSupport {

    /**
     * Job 4: Tom enters his running course, sends text that 小明 (on another phone, in the same
     * room) receives and gets 小明's answer; the menu lists the course's students and reviews the
     * teacher with four stars and two tags.
     */
    @Test
    public void chatInCourseRoom() {
        signIn("13800000002", "123456");
        TIMManager phone = new TIMManager();
        phone.login("wanny_3", UserSig.sign("wanny_3"), callBack());
        TIMConversation room = phone.getConversation(TIMConversationType.Group, "@TGS#course1");
        List<String> heard = new ArrayList<>();
        phone.addMessageListener(msgs -> heard.add(((TIMTextElem) msgs.get(0).getElement(0)).getText()) || true);

        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        View row = courseRow(mine.<MNCalendar>findViewById(R.id.mnCalendar), mine.<RecyclerView>findViewById(R.id.course_list),
                dayIn(-30), "Everyday Speaking 日常口语");
        row.findViewById(R.id.get_into_room).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ListView messages = chat.findViewById(R.id.message_list);
        int before = messages.getAdapter().getCount();

        chat.<EditText>findViewById(R.id.input_message).setText("Hello everyone");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> heard.contains("Hello everyone"));
        TIMMessage answer = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("Hi Tom");
        answer.addElement(text);
        room.sendMessage(answer, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
        waitFor(() -> messages.getAdapter().getCount() == before + 2);
        assertEquals("Hi Tom", textAt(messages, before + 1));
        assertEquals("", chat.<EditText>findViewById(R.id.input_message).getText().toString());

        OnLineStudentsActivity students = Robolectric.buildActivity(OnLineStudentsActivity.class, menu(chat, R.id.online_student)).setup().get();
        ListView people = students.findViewById(R.id.online_students_list);
        waitFor(() -> people.getAdapter().getCount() == 1);
        View tom = people.getAdapter().getView(0, null, people);
        assertEquals("自己", ((TextView) tom.findViewById(R.id.add_friend)).getText().toString());
        tom.findViewById(R.id.student_head).performClick();
        assertEquals(StudentPageActivity.class.getName(), shadowOf(students).getNextStartedActivity().getComponent().getClassName());

        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, menu(chat, R.id.teacher_detail)).setup().get();
        TagFlowLayout tags = evaluate.findViewById(R.id.id_flowlayout);
        waitFor(() -> tags.getChildCount() == 6);
        tags.getChildAt(0).performClick();
        tags.getChildAt(4).performClick();
        RatingBar star = evaluate.findViewById(R.id.star);
        star.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        star.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 50, 0));
        evaluate.<EditText>findViewById(R.id.et_evaluate).setText("Great lesson");
        evaluate.findViewById(R.id.btn_submit).performClick();
        waitFor(evaluate::isFinishing);
        JsonObject review = Store.find(server.store().table("chat", "reviews"), "content", "Great lesson");
        assertEquals("2", Store.str(review, "user_id"));
        assertEquals("4", Store.str(review, "scores"));
        assertEquals("[\"发音标准\",\"讲解清晰\"]", review.get("tags").toString());
    }

    /** Opens the chat's menu and taps an entry; returns the screen it starts. */
    private static Intent menu(ChatActivity chat, int entry) {
        chat.findViewById(R.id.right_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("group_id"));
        return next;
    }

    private static String textAt(ListView list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.message_content)).getText().toString();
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
