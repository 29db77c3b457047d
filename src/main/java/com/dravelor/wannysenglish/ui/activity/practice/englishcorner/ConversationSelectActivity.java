/*
 * Lists topics passed in by the caller and returns the one the user taps. onCreate reads the
 * parcelable list stored under topics in the intent and hands it straight to the adapter, with no
 * network call. Tapping a row sets RESULT_OK with that topic's id and title, stored as id and
 * name, and then finishes.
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
import com.dravelor.wannysenglish.entity.TopicInfo;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ConversationSelectActivity extends BaseActivity {

    /**
     * Null when the intent has no topics extra; the adapter then shows zero rows.
     */
    private ArrayList<TopicInfo> topicInfos;
    private ConversationSelectAdapter adapter;
    @BindView(R.id.online_students_list)
    ListView online_students_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_select);
        ButterKnife.bind(this);

        topicInfos = getIntent().getParcelableArrayListExtra("topics");
        // A ColorDrawable of 0 is fully transparent, so tapping a row shows no selection
        // highlight.
        online_students_list.setSelector(new ColorDrawable(0));
        adapter = new ConversationSelectAdapter(this);
        online_students_list.setAdapter(adapter);
        adapter.setData(topicInfos);
    }

    public class ConversationSelectAdapter extends BaseAdapter {
        private Context context;
        private List<TopicInfo> mCourseInfos;

        public ConversationSelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list object itself and asks the list view to redraw.
         */
        public void setData(List<TopicInfo> courseInfos) {
            mCourseInfos = courseInfos;
            notifyDataSetChanged();
        }

        /**
         * Appends into the held list, which here is the activity's own topicInfos, or falls back
         * to setData when no list is held.
         */
        public void addData(List<TopicInfo> messageList) {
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
        public TopicInfo getItem(int position) {
            // Positions at or past the end give null, which getView skips.
            return mCourseInfos != null && position < mCourseInfos.size() ? mCourseInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and given its holder as a tag only when there is no recycled view;
            // otherwise the tag's holder is reused.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.conversation_select_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TopicInfo topicInfo = getItem(position);
            if (topicInfo != null) {
                holder.conversation_name.setText(topicInfo.getTitle());
                // The listener is set again on each bind, so a recycled row reports its current
                // topic and not the one it showed before.
                holder.conversation_item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("id", topicInfo.getId());
                        intent.putExtra("name", topicInfo.getTitle());
                        // Returns the topic to the activity that started this one for a result.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.conversation_name)
            TextView conversation_name;
            @BindView(R.id.conversation_item)
            RelativeLayout conversation_item;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
