/*
 * Lists English-corner sessions waiting to be joined. Each row shows the owner's name, avatar,
 * level badge, start-to-end time, room name and an action button whose label and background follow
 * the course status. setData replaces the backing list and addData appends to it, and both request
 * a redraw. getItem returns null past the end, and getView then leaves that row unbound. Tapping
 * the button for status 6 opens a group chat for the room, while tapping student_item opens the
 * student-matching screen with the course's id, counts and owner.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.entity.RoomInfo;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.WaitMatchStudentActivity;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class WaitJoinAdapter extends BaseAdapter {
    private Context context;
    private List<CourseInfo> messageList;


    public WaitJoinAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CourseInfo> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last passed to setData, so the caller's list is changed in place; with
     * no list yet the given one is adopted.
     */
    public void addData(List<CourseInfo> messageList) {
        if (this.messageList == null) {
            setData(messageList);
        } else {
            this.messageList.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public CourseInfo getItem(int position) {
        // Positions at or past the end give null rather than an exception, which getView checks
        // before binding.
        return (messageList == null || position >= messageList.size()) ?
                null : messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows are inflated against parent without attaching and get a holder bound by
        // ButterKnife; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wait_join_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so both click listeners below capture this row's course; fresh listeners
        // are set on every bind, so a recycled row never keeps another course's handlers.
        final CourseInfo courseInfo = getItem(position);
        if (courseInfo != null) {
            holder.owner_name.setText(courseInfo.getOwner_name());
            ImageShow.showImg(courseInfo.getFace_url(), context, holder.student_head);
            // Joins the two times with a tilde, e.g. start "19:00" and end "20:00" shows
            // "19:00~20:00".
            holder.start_stop_time.setText(courseInfo.getStart_time() + "~" + courseInfo.getEnd_time());
            holder.room_name.setText(courseInfo.getGroup_name());
            // The level badge is loaded only when level info is present.
            if (courseInfo.getLevel_info() != null) {
                ImageShow.showLevelImg(courseInfo.getLevel_info().getLevel_logo(), context, holder.lv_img);
            }
            // Status is compared as a string, so "4", "6" and "7" each pick a label and
            // background; for 4 and 7 the button is also marked not clickable.
            if ("4".equals(courseInfo.getStatus())) {
                holder.get_into_room.setText("等待进入");
                holder.get_into_room.setBackgroundResource(R.drawable.normal_bg);
                holder.get_into_room.setClickable(false);
            } else if ("6".equals(courseInfo.getStatus())) {
                holder.get_into_room.setText("进英语角");
                holder.get_into_room.setBackgroundResource(R.drawable.into_room_bg);
            } else if ("7".equals(courseInfo.getStatus())) {
                holder.get_into_room.setText("已结束");
                holder.get_into_room.setBackgroundResource(R.drawable.normal_bg);
                holder.get_into_room.setClickable(false);
            }
            // Only status 6 does anything on tap; the branches for 4 and 7 are empty.
            holder.get_into_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("4".equals(courseInfo.getStatus())) {

                    } else if ("6".equals(courseInfo.getStatus())) {
                        // Builds the room for the chat screen from the course: the course's
                        // group_id becomes the room identity, the course id becomes the room's
                        // group_id, and IstryToSee is set false while EnglishCorner is set true.
                        RoomInfo roomInfo = new RoomInfo();
                        roomInfo.setIdentify(courseInfo.getGroup_id());
                        roomInfo.setIstryToSee(false);
                        roomInfo.setGroup_id(courseInfo.getId());
                        roomInfo.setEnglishCorner(true);
                        roomInfo.setGroup_name(courseInfo.getGroup_name());
                        roomInfo.setOwner_id(courseInfo.getOwner_id());
                        roomInfo.setYtx_id("");
                        roomInfo.setMax_member_num(courseInfo.getMax_member_num());
                        roomInfo.setBooking_num(courseInfo.getBooking_count());
                        roomInfo.setStart_time(courseInfo.getStart_time());
                        roomInfo.setEnd_time(courseInfo.getEnd_time());
                        // Opens the chat as a group conversation for that room.
                        ChatActivity.navToChat(context, roomInfo, TIMConversationType.Group);
                    } else if ("7".equals(courseInfo.getStatus())) {

                    }
                }
            });
            holder.student_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type is always 2 from this row; the other extras copy the course's id,
                    // participation flag, member limit, booking count and owner.
                    Intent intent = new Intent(context, WaitMatchStudentActivity.class);
                    intent.putExtra("group_id", courseInfo.getId());
                    intent.putExtra("is_part_in", courseInfo.getIs_part_in());
                    intent.putExtra("type", 2);
                    intent.putExtra("max_member_num", courseInfo.getMax_member_num());
                    intent.putExtra("book_num", courseInfo.getBooking_count());
                    intent.putExtra("owner_id", courseInfo.getOwner_id());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its annotated fields are filled by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.owner_name)
        TextView owner_name;
        @BindView(R.id.lv_img)
        ImageView lv_img;
        @BindView(R.id.student_head)
        ImageView student_head;
        @BindView(R.id.start_stop_time)
        TextView start_stop_time;
        @BindView(R.id.room_name)
        TextView room_name;
        @BindView(R.id.get_into_room)
        TextView get_into_room;
        @BindView(R.id.student_item)
        RelativeLayout student_item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
