/*
 * Shows a list of courses as RecyclerView rows and turns each row's action button into a booking,
 * trial-entry or class-entry flow chosen by the course status code. Data arrives through setData
 * or addData, and onBindViewHolder fills each row from its CourseInfo and attaches click listeners
 * that capture that course. Booking and trial entry first show a confirm dialog, then call
 * order_course or into_course, which send a GET request through the shared HttpClient and open the
 * result screen or the group chat room. Status strings "3" to "8" decide both the button's look
 * and what a tap does.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.entity.RoomInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.IntoCourseReceive;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.IntoCourseSend;
import com.dravelor.wannysenglish.http.model.send.OrderCourseSend;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.OrderCourseResultActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.WhiteboardActivity;
import com.dravelor.wannysenglish.ui.widget.IntoCourseDialog;
import com.dravelor.wannysenglish.ui.widget.OrderCourseDialog;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

/**
 * 课程列表
 */
public class TeacherCourseAdapter extends RecyclerView.Adapter<TeacherCourseAdapter.ViewHolder> {
    /**
     * The same Context inflates rows, builds dialogs, obtains the HttpClient and starts every
     * activity launched from this adapter.
     */
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Null until the first setData or addData; getItemCount treats null as an empty list.
     */
    private List<CourseInfo> mCourseInfos;

    public TeacherCourseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row.
     */
    public void setData(List<CourseInfo> message) {
        mCourseInfos = message;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list in place, so a list handed to setData earlier must accept addAll;
     * with no list yet, the new one is adopted as is.
     */
    public void addData(List<CourseInfo> message) {
        if (mCourseInfos == null) {
            setData(message);
        } else {
            mCourseInfos.addAll(message);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(layoutInflater.inflate(R.layout.my_course_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final CourseInfo courseInfo = mCourseInfos.get(i);
        // Only the first row shows the divider view; rows are reused, so both branches set
        // visibility to undo what an earlier bind left behind.
        if (i == 0) {
            viewHolder.lines.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lines.setVisibility(View.GONE);
        }
        // The price is prefixed with a currency sign, e.g. price "99" shows as ¥99.
        viewHolder.course_money.setText("\u00A5" + courseInfo.getPrice());
        viewHolder.coures_name.setText(courseInfo.getGroup_name());
        viewHolder.course_time.setText(courseInfo.getStart_time() + " ~ " + courseInfo.getEnd_time());
        // Shows class size as "1对N", e.g. max_member_num "4" gives "1对4".
        viewHolder.coures_num.setText("1对" + courseInfo.getMax_member_num());

        // Both counts are parsed once here and captured by the click listener; a null or
        // non-numeric value throws NumberFormatException during binding.
        final int book_count = Integer.parseInt(courseInfo.getBooking_count());// 当前的预约人数
        final int max_count = Integer.parseInt(courseInfo.getMax_member_num());// 最大的预约人数
        // Status "3" is the bookable state: with 2 booked of 4 the button offers booking, while 4
        // of 4 gives the full label and grey background.
        if ("3".equals(courseInfo.getStatus())) {
            viewHolder.join_num.setText("已有" + courseInfo.getBooking_count() + "人预约");

            if (book_count < max_count) {// 可以预约
                viewHolder.get_into_room.setText("预约课程");
                viewHolder.get_into_room.setBackgroundResource(R.drawable.into_room_bg);
            } else {// 不能预约
                viewHolder.get_into_room.setText("预约已满");
                viewHolder.get_into_room.setBackgroundResource(R.drawable.normal_bg);
                viewHolder.get_into_room.setClickable(false);
            }
        } else if ("4".equals(courseInfo.getStatus())) {
            viewHolder.join_num.setText("已有" + courseInfo.getBooking_count() + "人预约");
            viewHolder.get_into_room.setText("已经预约");
            viewHolder.get_into_room.setBackgroundResource(R.drawable.normal_bg);
            viewHolder.get_into_room.setClickable(false);
        } else if ("5".equals(courseInfo.getStatus())) {
            viewHolder.join_num.setText("已有" + courseInfo.getBooking_count() + "人预约");
            viewHolder.get_into_room.setText("开始学习");
            viewHolder.get_into_room.setBackgroundResource(R.drawable.into_room_bg);
        } else if ("6".equals(courseInfo.getStatus())) {
            viewHolder.join_num.setText("已有" + courseInfo.getBooking_count() + "人预约");
            viewHolder.get_into_room.setText("开始学习");
            viewHolder.get_into_room.setBackgroundResource(R.drawable.into_room_bg);
        } else if ("7".equals(courseInfo.getStatus())) {
            viewHolder.join_num.setText("");
            viewHolder.get_into_room.setBackgroundResource(R.drawable.normal_bg);
            viewHolder.get_into_room.setClickable(false);
            viewHolder.get_into_room.setText("课程结束");
        } else if ("8".equals(courseInfo.getStatus())) {
            viewHolder.join_num.setText("未达到上课人数");
            viewHolder.get_into_room.setBackgroundResource(R.drawable.normal_bg);
            viewHolder.get_into_room.setClickable(false);
            viewHolder.get_into_room.setText("课程关闭");
        }
        // The status is read again at tap time from the captured CourseInfo, while book_count and
        // max_count keep their values from bind time.
        viewHolder.get_into_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("3".equals(courseInfo.getStatus())) {// 可以预约
                    // The booking dialog opens only while seats remain by the counts parsed at
                    // bind time, e.g. 3 of 4 opens it and 4 of 4 does nothing.
                    if (book_count < max_count) {// 当前预约的人小于最大可预约数量
                        new OrderCourseDialog(context, "1对" + courseInfo.getMax_member_num() + " " + courseInfo.getGroup_name() + " " + courseInfo.getPrice() + "元", new OrderCourseDialog.OrderCourseDialogUser() {
                            @Override
                            public void onResult(int isOrder) {
                                // Only isOrder == 1 counts as confirmation; any other value leaves
                                // the course unbooked.
                                if (isOrder == 1) {
                                    order_course(courseInfo.getId(), courseInfo.getOwner_id());
                                }
                            }
                        }, R.style.DialogTheme).show();
                    }
                } else if ("4".equals(courseInfo.getStatus())) {// 已经预约

                } else if ("6".equals(courseInfo.getStatus())) {// 进入课堂
                    // Status "6" enters the class as a full member (istryToSee false); note the
                    // mapping: the course's group_id becomes the room identify and the course id
                    // becomes the room group_id, the same mapping into_course uses.
                    RoomInfo roomInfo = new RoomInfo();
                    roomInfo.setIdentify(courseInfo.getGroup_id());
                    roomInfo.setIstryToSee(false);
                    roomInfo.setGroup_id(courseInfo.getId());
                    roomInfo.setEnglishCorner(false); // 英语角
                    roomInfo.setGroup_name(courseInfo.getGroup_name());
                    roomInfo.setOwner_id(courseInfo.getOwner_id());
                    roomInfo.setYtx_id(courseInfo.getYtx_id());
                    ChatActivity.navToChat(context, roomInfo, TIMConversationType.Group);
                    WannyApplication.clearActivity();
                } else if ("5".equals(courseInfo.getStatus())) {// 可以试听
                    // Status "5" allows a trial: after confirmation into_course builds a RoomInfo
                    // from the same fields but flagged as trial.
                    String into_hint = "您没有预约只能试听5分钟哦";
                    new IntoCourseDialog(context, into_hint, new IntoCourseDialog.IntoCourseDialogUser() {
                        @Override
                        public void onResult(int isOrder) {
                            if (isOrder == 1) {
                                into_course(courseInfo.getGroup_id(), courseInfo.getOwner_id(), courseInfo.getId(), courseInfo.getYtx_id(), courseInfo.getGroup_name());
                            }
                        }
                    }, R.style.DialogTheme).show();

                } else if ("7".equals(courseInfo.getStatus())) {// 课程结束

                } else if ("8".equals(courseInfo.getStatus())) {// 课程关闭
                }
            }
        });
        viewHolder.course_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row opens the whiteboard screen, passing the course id
                // under the key "group_id", the same mapping used for RoomInfo.
                Intent intent = new Intent(context, WhiteboardActivity.class);
                intent.putExtra("group_id", courseInfo.getId());
                intent.putExtra("max_member_num", courseInfo.getMax_member_num());
                intent.putExtra("grade_name", courseInfo.getGrade_name());
                intent.putExtra("group_name", courseInfo.getGroup_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mCourseInfos == null ? 0 : mCourseInfos.size());
    }

    // 预约直播课程
    private void order_course(String group_id, String owner_id) {
        // Sends the course's group and owner ids plus the user's ytx_id read from shared
        // preferences, using the default given here when none is stored.
        OrderCourseSend.OrderCourseSendData sendData = new OrderCourseSend.OrderCourseSendData();
        final OrderCourseSend send = new OrderCourseSend(context);
        sendData.setGroup_id(group_id);
        sendData.setOwner_id(owner_id);
        sendData.setYtx_id(SharedPreferencesUtil.getString("ytx_id", ""));
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, OrderCourseReceive.class, new HttpClient.OnRequestListener<OrderCourseReceive>() {
            @Override
            public void onRequestSuccess(OrderCourseReceive entity) {
                // A success callback with a null entity opens nothing; only a non-null reply opens
                // the result screen with isSucess 1.
                if (entity != null) {
                    Intent intent = new Intent(context, OrderCourseResultActivity.class);
                    intent.putExtra("isSucess", 1);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
                Intent intent = new Intent(context, OrderCourseResultActivity.class);
                intent.putExtra("isSucess", 0);
                context.startActivity(intent);
            }
        });
    }

    // 进入直播课程
    private void into_course(final String group_identify, String owner_id, String group_id, final String ytx_id, final String group_name) {
        // The parameter group_id receives the course id from the caller, while group_identify
        // receives the course's group_id; the request uses the course id.
        IntoCourseSend.IntoCourseSendData sendData = new IntoCourseSend.IntoCourseSendData();
        final IntoCourseSend send = new IntoCourseSend(context);
        sendData.setGroup_id(group_id);
        sendData.setOwner_id(owner_id);
        sendData.setYtx_id(SharedPreferencesUtil.getString("ytx_id", ""));
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, IntoCourseReceive.class, new HttpClient.OnRequestListener<IntoCourseReceive>() {
            @Override
            public void onRequestSuccess(IntoCourseReceive entity) {
                // A non-null reply opens the chat room in trial mode (istryToSee true); a failure
                // only toasts and leaves the user on the list.
                if (entity != null) {
                    RoomInfo roomInfo = new RoomInfo();
                    roomInfo.setIdentify(group_identify);
                    roomInfo.setIstryToSee(true);
                    roomInfo.setGroup_id(group_id);
                    roomInfo.setEnglishCorner(false); // 英语角
                    roomInfo.setGroup_name(group_name);
                    roomInfo.setOwner_id(owner_id);
                    roomInfo.setYtx_id(ytx_id);
                    ChatActivity.navToChat(context, roomInfo, TIMConversationType.Group);
                }
            }

            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, which is why
     * they are package-private and not private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_money)
        TextView course_money;
        @BindView(R.id.lines)
        View lines;
        @BindView(R.id.get_into_room)
        TextView get_into_room;
        @BindView(R.id.course_item)
        LinearLayout course_item;
        @BindView(R.id.join_num)
        TextView join_num;
        @BindView(R.id.coures_name)
        TextView coures_name;
        @BindView(R.id.class_value)
        TextView class_value;
        @BindView(R.id.course_time)
        TextView course_time;
        @BindView(R.id.coures_num)
        TextView coures_num;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
