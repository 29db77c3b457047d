/*
 * Shows a list of students, one row per FriendInfo from the online_student_item layout, with
 * nickname, school, avatar and a sex icon. The action label reads "自己" for the signed-in user and
 * "已添加" for an existing friend. For anyone else it is a "添加" button that sends an add-friend GET
 * request through HttpClient and reports the result in a toast. Tapping the avatar opens
 * StudentPageActivity for that student. setData replaces the row list and addData appends to it,
 * and both trigger a redraw.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dravelor.wannysenglish.http.model.receive.AddFriendReceive;
import com.dravelor.wannysenglish.http.model.send.AddFriendSend;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.StudentPageActivity;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class OnLineStudentsAdapter extends BaseAdapter {
    private Context context;

    public OnLineStudentsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the student rows; null until setData, and getCount and getItem treat null as empty.
     */
    private List<FriendInfo> mCourseInfos;

    public void setData(List<FriendInfo> courseInfos) {
        mCourseInfos = courseInfos;
        notifyDataSetChanged();
    }

    public void addData(List<FriendInfo> messageList) {
        if (mCourseInfos == null) {
            setData(messageList);
        } else {
            // Adds into the list object first passed to setData, so that caller's list grows too.
            mCourseInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mCourseInfos == null ? 0 : mCourseInfos.size();
    }

    @Override
    public FriendInfo getItem(int position) {
        // An index past the end yields null, and the row's contents are then left untouched.
        return mCourseInfos != null && position < mCourseInfos.size() ? mCourseInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.online_student_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendInfo friendInfo = getItem(position);
        if (friendInfo != null) {
            holder.student_name.setText(friendInfo.getNickname());
            // Calling equals on the literal first copes with a null school. Both empty and null
            // show the placeholder "未设置".
            if (!"".equals(friendInfo.getSchool()) && friendInfo.getSchool() != null) {
                holder.school_name.setText(friendInfo.getSchool());
            } else {
                holder.school_name.setText("未设置");
            }
            ImageShow.showImg(friendInfo.getHead(), context, holder.student_head);

            // The man icon is set first because recycled rows may still show the women icon. Any
            // sex value other than "1", null included, then switches to the women icon.
            holder.sex.setImageResource(R.mipmap.man);
            if (!"1".equals(friendInfo.getSex())) {
                holder.sex.setImageResource(R.mipmap.women);
            }
            // A new listener is made on every bind so it captures this row's friendInfo rather
            // than the student of a recycled row. The extra under "ytx_id" carries getId(), not
            // getYtx_id().
            holder.student_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudentPageActivity.class);
                    intent.putExtra("ytx_id", friendInfo.getId());
                    context.startActivity(intent);
                }
            });
            // Compares against the ytx_id saved in shared preferences, with an empty string when
            // none is stored.
            if (friendInfo.getYtx_id().equals(SharedPreferencesUtil.getString("ytx_id",""))){
                holder.add_friend.setText("自己");
                holder.add_friend.setBackgroundResource(R.color.white);
                holder.add_friend.setClickable(false);
            }else {
                if ("1".equals(friendInfo.getIs_friend())) {
                    holder.add_friend.setText("已添加");
                    holder.add_friend.setBackgroundResource(R.color.white);
                    holder.add_friend.setClickable(false);
                } else {
                    holder.add_friend.setText("添加");
                    holder.add_friend.setBackgroundResource(R.drawable.add_bg);
                    // setOnClickListener also makes the view clickable again, undoing
                    // setClickable(false) from an earlier use of the recycled row.
                    holder.add_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            into_course(friendInfo.getMobile(), friendInfo.getYtx_id());
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * Builds an AddFriendSend carrying the student's mobile and ytx_id and sends it as a GET. A
     * failure toasts the server's message and a success toasts "添加成功". The row's is_friend value
     * is not changed here, so the label keeps reading "添加" until the data is reloaded.
     */
    private void into_course(String mobile, String ytx_id) {
        AddFriendSend.AddFriendSendData data = new AddFriendSend.AddFriendSendData();
        AddFriendSend send = new AddFriendSend(context);
        data.setMobile(mobile);
        data.setYtx_id(ytx_id);
        send.setData(data);
        HttpClient.getInstance(context).doRequestGet(send, AddFriendReceive.class, new HttpClient.OnRequestListener<AddFriendReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(context, msg);
            }

            @Override
            public void onRequestSuccess(final AddFriendReceive entity) {
                ToastUtil.show(context, "添加成功");
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.student_head)
        ImageView student_head;
        @BindView(R.id.sex)
        ImageView sex;
        @BindView(R.id.student_name)
        TextView student_name;
        @BindView(R.id.school_name)
        TextView school_name;
        @BindView(R.id.add_friend)
        TextView add_friend;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
