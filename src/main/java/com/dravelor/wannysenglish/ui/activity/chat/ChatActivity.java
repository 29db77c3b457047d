/*
 * Runs one IM chat screen. onCreate reads the room details written by navToChat, opens the TIM
 * conversation for type and identify, registers this screen as a message listener and loads the
 * last HISTORY_COUNT messages. History, the send callback and onNewMessages, which keeps only this
 * chat's messages, all end in ChatAdapter.addMessages, which appends and scrolls to the bottom. A
 * trial visit schedules tryToSeeEnd on the handler, and onDestroy removes both that callback and
 * the listener. Leaving a group room needs a confirm dialog, and the end of a trial can start a
 * booking whose result opens OrderCourseResultActivity from the application context.
 */
package com.dravelor.wannysenglish.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.RoomInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.OrderCourseSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.EvaluateActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.OnLineStudentsActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.OrderCourseResultActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.WhiteboardActivity;
import com.dravelor.wannysenglish.ui.widget.ChatMenuDialog;
import com.dravelor.wannysenglish.ui.widget.CommonTitleBar;
import com.dravelor.wannysenglish.ui.widget.ECLeaveRoomDialog;
import com.dravelor.wannysenglish.ui.widget.LeaveRoomDialog;
import com.dravelor.wannysenglish.ui.widget.TryToSeeDialog;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.imUtils.TimeUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat: a course's or an English corner's room (Group, identify is the room's IM id), or one
 * with another student (C2C, identify is their IM id). Shows the kept messages and new ones, and
 * sends text. A course room has a menu (reviewing the teacher, the online students, the
 * whiteboard); a trial visit ends after TRY_TO_SEE_TIME with the offer to book the course.
 */
public class ChatActivity extends BaseActivity implements TIMMessageListener, View.OnClickListener {
    /**
     * 试听时长，5分钟
     */
    private static final long TRY_TO_SEE_TIME = 5 * 60 * 1000;
    /**
     * Passed to getMessage with a null starting message when the screen opens; later messages
     * arrive through the listener.
     */
    private static final int HISTORY_COUNT = 50;

    private CommonTitleBar titleBar;
    private ListView message_list;
    private EditText input_message;
    private ChatAdapter adapter;
    private ChatMenuDialog menuDialog;
    private TIMConversation conversation;
    private TIMConversationType type;
    /**
     * owner_id goes to the teacher review screen and to the booking; group_id to every menu screen
     * and to the booking; group_name is the title and goes to the whiteboard.
     */
    private String identify, group_id, group_name, owner_id, ytx_id;
    /**
     * istryToSee starts the trial timer; englishCorner removes the course menu and picks the
     * English-corner leave dialog.
     */
    private boolean istryToSee, englishCorner;
    /**
     * Created while the activity is constructed on the main thread, so tryToSeeEnd runs on the
     * main thread and can show a dialog.
     */
    private Handler handler = new Handler();

    /**
     * Posted once, TRY_TO_SEE_TIME after onCreate, for trial visits only; the dialog gets the
     * length in minutes, 300000 / 60000 giving "5".
     */
    private Runnable tryToSeeEnd = new Runnable() {
        @Override
        public void run() {
            new TryToSeeDialog(ChatActivity.this, String.valueOf(TRY_TO_SEE_TIME / 60000), new TryToSeeDialog.TryToSeeDialogUser() {
                @Override
                public void onResult(int is_correct) {
                    // Only result 1 books the course; the screen closes whichever choice is made.
                    if (is_correct == 1) {
                        order_course();
                    }
                    // finish does not wait for the booking request, which is why order_course
                    // reports through the application context instead of this screen.
                    finish();
                }
            }, R.style.DialogTheme).show();
        }
    };

    /**
     * Writes every extra that onCreate reads back; a screen started without them gets null
     * strings, false flags and a null type.
     */
    public static void navToChat(Context context, RoomInfo roomInfo, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", roomInfo.getIdentify());
        intent.putExtra("istryToSee", roomInfo.isIstryToSee());
        intent.putExtra("group_id", roomInfo.getGroup_id());
        intent.putExtra("englishCorner", roomInfo.isEnglishCorner());
        intent.putExtra("group_name", roomInfo.getGroup_name());
        intent.putExtra("owner_id", roomInfo.getOwner_id());
        intent.putExtra("ytx_id", roomInfo.getYtx_id());
        // The enum goes in as a Serializable, which is how onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the input row and the
        // newest messages stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        identify = getIntent().getStringExtra("identify");
        istryToSee = getIntent().getBooleanExtra("istryToSee", false);
        group_id = getIntent().getStringExtra("group_id");
        englishCorner = getIntent().getBooleanExtra("englishCorner", false);
        group_name = getIntent().getStringExtra("group_name");
        owner_id = getIntent().getStringExtra("owner_id");
        ytx_id = getIntent().getStringExtra("ytx_id");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");

        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        message_list = (ListView) findViewById(R.id.message_list);
        input_message = (EditText) findViewById(R.id.input_message);
        findViewById(R.id.btn_send).setOnClickListener(this);
        adapter = new ChatAdapter();
        message_list.setAdapter(adapter);

        // Group rooms are titled with group_name; only course rooms, those that are not an English
        // corner, also get the menu arrow on the right.
        if (type == TIMConversationType.Group) {
            titleBar.setTitle(group_name);
            if (!englishCorner) {
                // 课堂菜单
                titleBar.setRightViewBg(R.mipmap.sort_arrow_down1);
                titleBar.setRightViewVisibility(View.VISIBLE);
                titleBar.setRightViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMenu(v);
                    }
                });
            }
        } else {
            // A one-to-one chat is titled with the peer's nickname, or with their IM id when the
            // nickname is empty.
            titleBar.setTitle(nameOf(identify));
        }

        // onClick and onNewMessages both depend on this conversation and on type and identify
        // being set first.
        conversation = TIMManager.getInstance().getConversation(type, identify);
        // Registered before the history request returns, so a message arriving in between is
        // appended first and the history lands after it, because addMessages only appends.
        TIMManager.getInstance().addMessageListener(this);
        conversation.getMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // A failed history load only shows the SDK's description; the list starts empty
                // and new messages still arrive.
                ToastUtil.show(ChatActivity.this, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                adapter.addMessages(timMessages);
            }
        });
        // The timer starts only for trial visits; onDestroy removes the callback so the dialog
        // cannot open after the screen is gone.
        if (istryToSee) {
            handler.postDelayed(tryToSeeEnd, TRY_TO_SEE_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first keeps a pending trial dialog off a destroyed screen, and
        // removing the listener stops onNewMessages from reaching this adapter.
        handler.removeCallbacks(tryToSeeEnd);
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * 发送消息
     */
    @Override
    public void onClick(View v) {
        // Only the emptiness check uses the trimmed text: "  " is ignored, while " hi " is sent
        // with its spaces.
        String text = input_message.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        // The input is cleared only after the SDK reports success, so a failed send keeps the text
        // for another try.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.show(ChatActivity.this, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                input_message.setText("");
                List<TIMMessage> sent = new ArrayList<>();
                sent.add(timMessage);
                // The sent message is appended from this callback rather than through
                // onNewMessages.
                adapter.addMessages(sent);
            }
        });
    }

    /**
     * Takes only the messages of this chat and leaves the rest to other listeners.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        List<TIMMessage> mine = new ArrayList<>();
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            // Type and peer must both match, so a group and a one-to-one chat that share an id
            // string stay apart.
            if (c.getType() == type && identify.equals(c.getPeer())) {
                mine.add(msg);
            }
        }
        // An empty batch still reaches addMessages, which then only refreshes and scrolls.
        adapter.addMessages(mine);
        return false;
    }

    @Override
    public void onBackPressed() {
        // One-to-one chats close at once; English corners and course rooms each ask through their
        // own dialog, and both close only when the result is 1.
        if (type != TIMConversationType.Group) {
            super.onBackPressed();
        } else if (englishCorner) {
            new ECLeaveRoomDialog(this, "", new ECLeaveRoomDialog.ECLeaveRoomDialogUser() {
                @Override
                public void onResult(int code) {
                    if (code == 1) {
                        finish();
                    }
                }
            }, R.style.DialogTheme).show();
        } else {
            new LeaveRoomDialog(this, "", new LeaveRoomDialog.LeaveRoomDialogUser() {
                @Override
                public void onResult(int position) {
                    if (position == 1) {
                        finish();
                    }
                }
            }, R.style.DialogTheme).show();
        }
    }

    private void openMenu(View anchor) {
        // A new dialog is built on each open and kept in menuDialog so its click listener can
        // dismiss it.
        menuDialog = new ChatMenuDialog(this, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.teacher_detail:// 评价老师
                        intent.setClass(ChatActivity.this, EvaluateActivity.class);
                        intent.putExtra("owner_id", owner_id);
                        break;
                    case R.id.online_student:// 在线学生
                        intent.setClass(ChatActivity.this, OnLineStudentsActivity.class);
                        break;
                    case R.id.course_bank:// 课件白板
                        intent.setClass(ChatActivity.this, WhiteboardActivity.class);
                        intent.putExtra("group_name", group_name);
                        break;
                    default:
                        // Any other view ends here after the dialog is dismissed, without starting
                        // a screen.
                        return;
                }
                // Added only for the three menu items above, after the switch has picked the
                // screen and its own extras.
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            }
        });
        menuDialog.showAsDropDown(anchor);
    }

    // 试听结束后预约课程
    private void order_course() {
        OrderCourseSend.OrderCourseSendData sendData = new OrderCourseSend.OrderCourseSendData();
        OrderCourseSend send = new OrderCourseSend(this);
        sendData.setGroup_id(group_id);
        sendData.setOwner_id(owner_id);
        // The booking sends the signed-in user's own ytx_id from preferences, or "" when none is
        // stored, not the ytx_id from the Intent.
        sendData.setYtx_id(SharedPreferencesUtil.getString("ytx_id", ""));
        send.setData(sendData);
        // Taken before the request because this screen has usually finished by the time the
        // response arrives, as tryToSeeEnd calls finish right after order_course.
        final Context context = getApplicationContext();
        HttpClient.getInstance(this).doRequestGet(send, OrderCourseReceive.class, new HttpClient.OnRequestListener<OrderCourseReceive>() {
            @Override
            public void onRequestSuccess(OrderCourseReceive entity) {
                // 1 is passed in the isSucess extra on success and 0 on failure.
                showOrderResult(context, 1);
            }

            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
                showOrderResult(context, 0);
            }
        });
    }

    /**
     * Static so the callback needs no reference to the finished screen; FLAG_ACTIVITY_NEW_TASK is
     * needed because startActivity is called on the application context, not on an activity.
     */
    private static void showOrderResult(Context context, int isSucess) {
        Intent intent = new Intent(context, OrderCourseResultActivity.class);
        intent.putExtra("isSucess", isSucess);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The IM nickname of the user, or their IM id while they have none.
     */
    private static String nameOf(String identifier) {
        // Used both for a one-to-one chat's title and for the sender line of every message row.
        String name = TIMFriendshipManager.getInstance().getProfile(identifier).getNickName();
        return TextUtils.isEmpty(name) ? identifier : name;
    }

    private class ChatAdapter extends BaseAdapter {
        /**
         * Messages in the order they were added; nothing is removed or deduplicated, so a message
         * added twice shows twice.
         */
        private final List<TIMMessage> messages = new ArrayList<>();

        void addMessages(List<TIMMessage> list) {
            messages.addAll(list);
            notifyDataSetChanged();
            // Jumps to the newest row after every add, so the latest message stays in view.
            message_list.setSelection(messages.size() - 1);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public TIMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because rows are only ever appended, never reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; the sender, content and gravity are all set again below, so no
            // reused row keeps another message's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_message_item, parent, false);
            }
            TIMMessage message = getItem(position);
            StringBuilder text = new StringBuilder();
            // Only text elements are joined, with no separator; a message with no text element
            // shows an empty body under its sender line.
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMTextElem) {
                    text.append(((TIMTextElem) elem).getText());
                }
            }
            TextView sender = (TextView) convertView.findViewById(R.id.message_sender);
            TextView content = (TextView) convertView.findViewById(R.id.message_content);
            // The sender line is the nickname or IM id, two spaces, then the time built from the
            // message timestamp.
            sender.setText(nameOf(message.getSender()) + "  " + TimeUtil.getChatTimeStr(message.timestamp()));
            content.setText(text);
            // 自己的消息靠右
            ((LinearLayout) convertView).setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            return convertView;
        }
    }
}
