/*
 * Shows the time slots passed in the "topic_times" extra as a list. Tapping a row returns that
 * slot's start_time and end_time with RESULT_OK and closes the screen. The inner adapter reuses
 * the province_item row layout.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TopicTimeInfo;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TimeActivity extends BaseActivity{
    private ArrayList<TopicTimeInfo> topicTimeInfos;
    private  TimeSelectAdapter adapter;

    @BindView(R.id.online_students_list)
    ListView online_students_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);

        ButterKnife.bind(this);

         // If the extra is absent this is null, and the adapter then reports zero rows.
         topicTimeInfos = getIntent().getParcelableArrayListExtra("topic_times");

        // A fully transparent selector removes the list's default press highlight.
        online_students_list.setSelector(new ColorDrawable(0));
        adapter = new TimeSelectAdapter(this);
        online_students_list.setAdapter(adapter);
        adapter.setData(topicTimeInfos);
    }

    public class TimeSelectAdapter extends BaseAdapter {

        private List<TopicTimeInfo> mCourseInfos;
        private Context context;

        public TimeSelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps a reference to the given list rather than a copy, then refreshes the list view.
         */
        public void setData(List<TopicTimeInfo> courseInfos) {
            mCourseInfos = courseInfos;
            notifyDataSetChanged();
        }

        /**
         * Appends into the same list object that setData received, or adopts the new list when
         * there is none yet.
         */
        public void addData(List<TopicTimeInfo> messageList) {
            if (mCourseInfos == null) {
                setData(messageList);
            } else {
                mCourseInfos.addAll(messageList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mCourseInfos == null ? 0 : mCourseInfos.size();
        }

        @Override
        public TopicTimeInfo getItem(int position) {
            // An out-of-range position returns null instead of throwing.
            return mCourseInfos != null && position < mCourseInfos.size() ? mCourseInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled row already carries its holder in its tag, so inflating and binding
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.province_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TopicTimeInfo time = getItem(position);

            if (time != null) {
                // Shows the slot as "start-end", for example "19:00-19:20".
                holder.province_name.setText(time.getStart_time()+"-"+time.getEnd_time());

                holder.province_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("start_time",time.getStart_time());
                        intent.putExtra("end_time",time.getEnd_time());
                        // The result is set before finish so that the caller's onActivityResult
                        // receives both times.
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.province_name)
            TextView province_name;

            @BindView(R.id.province_item)
            RelativeLayout province_item;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
