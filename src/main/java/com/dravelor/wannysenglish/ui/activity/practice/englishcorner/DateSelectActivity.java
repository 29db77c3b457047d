/*
 * Runs a two-step choice, first a date and then a time, and returns both to the caller. onCreate
 * shows the date strings from the topic_dates extra. Tapping one records it in date_value and
 * starts TimeActivity for a result, passing on the topic_times list. When TimeActivity replies
 * with RESULT_OK, onActivityResult copies its start_time and end_time into a new intent, adds the
 * recorded date and finishes with RESULT_OK. date_value is saved to and restored from the instance
 * state, so the date survives recreation while TimeActivity is in front.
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

public class DateSelectActivity extends BaseActivity {

    /**
     * Handed on unchanged to TimeActivity; this screen never reads its items.
     */
    private ArrayList<TopicTimeInfo> topicTimeInfos;
    private ArrayList<String> topicDateInfos;
    private TimeSelectAdapter adapter;
    /**
     * The date of the last row tapped. It is null until a row is tapped and is read back when
     * TimeActivity returns.
     */
    private String date_value;
    @BindView(R.id.online_students_list)
    ListView online_students_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);
        // A non-null bundle means the activity is being recreated, for example after being
        // destroyed while TimeActivity was open; without this step the returned date would be
        // null.
        if (savedInstanceState != null) {
            date_value = savedInstanceState.getString("date_value");
        }

        topicDateInfos = getIntent().getStringArrayListExtra("topic_dates");
        topicTimeInfos = getIntent().getParcelableArrayListExtra("topic_times");
        online_students_list.setSelector(new ColorDrawable(0));
        adapter = new TimeSelectAdapter(this);
        online_students_list.setAdapter(adapter);
        // The date strings become the rows; if the extra is absent, the list has zero rows.
        adapter.setData(topicDateInfos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending date so that onCreate can restore it.
        outState.putString("date_value", date_value);
    }

    // Passes the time range picked in TimeActivity back together with the chosen date
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is handled, whatever its request code. Other result codes leave this
        // screen open so that another date can be chosen.
        if(resultCode == RESULT_OK){
            Intent intent = new Intent();
            intent.putExtra("start_time", data.getStringExtra("start_time"));
            intent.putExtra("end_time", data.getStringExtra("end_time"));
            intent.putExtra("date", date_value);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public class TimeSelectAdapter extends BaseAdapter {
        private Context context;
        private List<String> mCourseInfos;

        public TimeSelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list object itself and asks the list view to redraw.
         */
        public void setData(List<String> courseInfos) {
            mCourseInfos = courseInfos;
            notifyDataSetChanged();
        }

        /**
         * Appends into the held list, which is the activity's topicDateInfos, or acts like setData
         * when no list is held.
         */
        public void addData(List<String> messageList) {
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
        public String getItem(int position) {
            // Positions at or past the end give null, and getView then leaves that row untouched.
            return mCourseInfos != null && position < mCourseInfos.size() ? mCourseInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; a recycled row brings its
            // holder back through the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.province_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String date = getItem(position);
            if (date != null) {
                holder.province_name.setText(date);
                holder.province_item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The date is recorded before launching, because the reply in
                        // onActivityResult carries no date of its own.
                        date_value = date;
                        Intent intent_time = new Intent(context, TimeActivity.class);
                        intent_time.putParcelableArrayListExtra("topic_times", topicTimeInfos);
                        // Opens the time picker; its reply comes back through this activity's
                        // onActivityResult, which pairs it with date_value.
                        startActivityForResult(intent_time, 200);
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
