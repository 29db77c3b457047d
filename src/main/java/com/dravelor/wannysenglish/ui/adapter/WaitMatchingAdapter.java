/*
 * Lists group sessions waiting to be matched, one row per CourseInfo showing a face image, the
 * time span, the group name and the booked count against capacity. Data arrive through setData or
 * addData, and getView fills each recycled row from the item at its position.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.utils.ImageShow;

import java.util.List;

public class WaitMatchingAdapter extends BaseAdapter{

    private Context context;

    private List<CourseInfo> messageList;

    public WaitMatchingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so a later addData appends into that same list.
     */
    public void setData(List<CourseInfo> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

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
        // A null list or a position past the end yields null, and getView then returns the row
        // unfilled.
        if (messageList != null && position < messageList.size()) {
            return messageList.get(position);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wait_match_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseInfo courseInfo = getItem(position);
        if (courseInfo != null) {
            String img_url = courseInfo.getFace_url();
            ImageShow.showImg(img_url,context,holder.student_head);
            // Start and end are joined exactly as given, for example 9 and 10 become 9~10.
            holder.start_stop_time.setText(courseInfo.getStart_time()+"~"+courseInfo.getEnd_time());
            holder.room_name.setText(courseInfo.getGroup_name());

            // Both counts arrive as strings and are parsed, so a null or non-numeric value throws
            // NumberFormatException here; 3 booked with a maximum of 6 shows as 3 / 6.
            int max_member_num = Integer.parseInt(courseInfo.getMax_member_num());
            int book_num=Integer.parseInt(courseInfo.getBooking_count());
            holder.have_person_num.setText(book_num+" / "+max_member_num);

        }
        return convertView;
    }

    /**
     * Holds the four row views, bound from the row layout once and reused through the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.student_head)
        ImageView student_head;
        @BindView(R.id.start_stop_time)
        TextView start_stop_time;
        @BindView(R.id.room_name)
        TextView room_name;
        @BindView(R.id.have_person_num)
        TextView have_person_num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
