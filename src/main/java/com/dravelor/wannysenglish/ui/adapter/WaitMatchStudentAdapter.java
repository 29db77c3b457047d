/*
 * Feeds an AdapterView with one row per member of a group, showing avatar, level badge, nickname
 * and school. The constructor fixes the mode (type), the group id and the owner id. setData or
 * addData supply the FriendInfo list, and getView fills one recycled row per position from it. In
 * mode 0, each row other than the signed-in user's offers a kick button; after a confirm dialog it
 * sends a removal request through remove_student and drops the member from the list. The other
 * modes hide that button and label the owner instead.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.RemoveRoomSend;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.StudentPageActivity;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import java.util.List;

public class WaitMatchStudentAdapter extends BaseAdapter{

    private Context context;

    private List<FriendInfo> mCourseInfos;

    /**
     * type为0表示 我创建的群 可以踢人，1表示 我等待配上的群 不可踢人，其他的表示群主和群人员
     */
    private int type;
    /**
     * Sent as the group id in every removal request.
     */
    private String group_id;
    /**
     * Compared with each member's id to decide which row gets the owner label.
     */
    private String owner_id;

    public WaitMatchStudentAdapter(Context context,int type,String group_id,String owner_id) {
        this.context = context;
        this.type=type;
        this.group_id=group_id;
        this.owner_id=owner_id;
    }

    /**
     * Keeps the given list itself rather than a copy, so addData and kicks later change the
     * caller's list too.
     */
    public void setData(List<FriendInfo> courseInfos) {
        this.mCourseInfos = courseInfos;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list becomes the data; otherwise its items are appended, so
     * adding the same items twice shows them twice.
     */
    public void addData(List<FriendInfo> messageList) {
        if (mCourseInfos == null) {
            setData(messageList);
        } else {
            mCourseInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData runs.
        return mCourseInfos == null ? 0 : mCourseInfos.size();
    }

    @Override
    public FriendInfo getItem(int position) {
        // Positions at or past the end give null instead of throwing, and getView then returns the
        // row without filling it.
        if (mCourseInfos != null && position < mCourseInfos.size()) {
            return mCourseInfos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when nothing is recycled; a recycled row brings its holder back
        // through the tag, so every property set below must be set again on each pass.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wait_match_student_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendInfo friendInfo = getItem(position);
        if (friendInfo != null) {
             // Mode 1 and the fallback branch behave the same: no kick button, and the owner label
             // reads 群主 only on the row whose id equals owner_id, otherwise it is empty.
             if (type == 1) {
                holder.delete_student.setVisibility(View.GONE);
                holder.owner_name.setVisibility(View.VISIBLE);
                 if (friendInfo.getId().equals(owner_id)) {
                     holder.owner_name.setText("群主");
                 }else {
                     holder.owner_name.setText("");
                 }
            }else if (type == 0){
                 holder.delete_student.setVisibility(View.VISIBLE);
                 // The signed-in user is found by matching the stored username against the
                 // member's mobile number, with an empty default when nothing is stored.
                 String user_id = SpUtil.getInstance(context).getString("username", "");
                 if (user_id.equals(friendInfo.getMobile())) {
                     holder.delete_student.setText("自己");
                     holder.delete_student.setBackgroundColor(Color.WHITE);
                     // The empty listener replaces any kick listener a recycled row may still
                     // carry, so tapping the user's own row does nothing.
                     holder.delete_student.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {

                         }
                     });
                 }else {
                     holder.delete_student.setText("踢出群");
                     holder.delete_student.setBackgroundResource(R.drawable.into_room_bg);
                     holder.delete_student.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             String title = "你确定要把该同学移除英语角吗？";
                             // Kicking asks for confirmation first, and only the positive choice
                             // runs the removal below.
                             Utils.showChoiceDialog(context, "提示", title, null, null, new Utils.DialogClickInterface() {
                                 @Override
                                 public void onClick() {
                                     // The member is removed from the list and the rows redrawn
                                     // right away, without waiting for the server; remove_student
                                     // only reports the outcome as a toast.
                                     remove_student(friendInfo.getId());
                                     mCourseInfos.remove(friendInfo);
                                     notifyDataSetChanged();
                                 }
                             },null);
                         }
                     });
                 }

            }else {
                 holder.delete_student.setVisibility(View.GONE);
                 holder.owner_name.setVisibility(View.VISIBLE);
                 if (friendInfo.getId().equals(owner_id)) {
                     holder.owner_name.setText("群主");
                 }else {
                     holder.owner_name.setText("");
                 }

            }
            holder.student_name.setText(friendInfo.getNickname());
            // Both an empty string and null show the placeholder text.
            if ("".equals(friendInfo.getSchool()) || friendInfo.getSchool() == null) {
                holder.school_name.setText("未填写学校");
            }else {
                holder.school_name.setText(friendInfo.getSchool());
            }

            ImageShow.showImg(friendInfo.getHead(),context,holder.student_head);
            // Without level data the badge is cleared, so a recycled row does not keep the
            // previous member's badge.
            if (friendInfo.getLevel_info() != null) {
                String lv = friendInfo.getLevel_info().getLevel_logo();
                ImageShow.showLevelImg(lv,context,holder.lv_img);
            } else {
                holder.lv_img.setImageDrawable(null);
            }


            // Tapping the avatar opens the member's page, passing the member id under the key
            // ytx_id.
            holder.student_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudentPageActivity.class);
                    intent.putExtra("ytx_id",friendInfo.getId());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the six row views, bound once when the row is inflated and then reused through the
     * row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.student_head)
        ImageView student_head;
        @BindView(R.id.lv_img)
        ImageView lv_img;
        @BindView(R.id.student_name)
        TextView student_name;
        @BindView(R.id.school_name)
        TextView school_name;
        @BindView(R.id.delete_student)
        TextView delete_student;
        @BindView(R.id.owner_name)
        TextView owner_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends a GET request naming this group and the member id mid. A failure shows the server's
     * message and a non-null reply shows a success toast; the local list is not touched here.
     */
    private void remove_student(String mid){
        RemoveRoomSend.RemoveRoomSendData sendData=new RemoveRoomSend.RemoveRoomSendData();
        RemoveRoomSend send=new RemoveRoomSend(context);
        sendData.setGroup_id(group_id);
        sendData.setMid(mid);
        send.setData(sendData);
        HttpClient.getInstance(context).doRequestGet(send, OrderCourseReceive.class, new HttpClient.OnRequestListener<OrderCourseReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context,msg);
            }

            @Override
            public void onRequestSuccess(OrderCourseReceive entity) {
                if (entity != null) {
                    ToastUtil.show(context,"移除成功");
                }
            }
        });
    }
}
