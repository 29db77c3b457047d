/*
 * Lists course entries in an AdapterView using the my_course_item row. Callers replace the backing
 * list with setData or append pages with addData, and each call notifies the view. getView reuses
 * rows through a holder stored as the view tag, then fills the name, booking count and member
 * limit from the entry at that position.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseInfo> mCourseInfos;

    public CourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addData calls append into that
     * same object.
     */
    public void setData(List<CourseInfo> mCoursewareInfos){
        this.mCourseInfos = mCoursewareInfos;
        notifyDataSetChanged();
    }

    public void addData(List<CourseInfo> messageList) {
        // Before any data exists, the first page becomes the backing list; after that each page is
        // added to its end, so 10 rows then 10 more gives 20 rows.
        if (null == mCourseInfos) {
            setData(messageList);
        } else {
            this.mCourseInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mCourseInfos == null ? 0 : mCourseInfos.size();
    }

    @Override
    public CourseInfo getItem(int position) {
        // Positions at or past the end give null instead of throwing, and getView then leaves that
        // row's views as they were.
        return mCourseInfos == null || position >= mCourseInfos.size() ? null : mCourseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_course_item, parent, false);
            holder = new ViewHolder(convertView);
            // The holder rides on the row as its tag, so a recycled row can skip the view lookups
            // in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CourseInfo courseInfo = getItem(position);
        if (null != courseInfo) {
            holder.coures_name.setText(courseInfo.getGroup_name());
            holder.join_num.setText(courseInfo.getBooking_count());
            holder.coures_num.setText(courseInfo.getMax_member_num());

            holder.get_into_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.coures_num)
        TextView coures_num;
        @BindView(R.id.coures_name)
        TextView coures_name;
        @BindView(R.id.join_num)
        TextView join_num;
        @BindView(R.id.class_value)
        TextView class_value;
        @BindView(R.id.course_time)
        TextView course_time;
        @BindView(R.id.course_money)
        TextView course_money;
        @BindView(R.id.get_into_room)
        Button get_into_room;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
