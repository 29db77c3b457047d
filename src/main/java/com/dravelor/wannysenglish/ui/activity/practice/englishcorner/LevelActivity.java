/*
 * Lists the levels passed in the "levels" intent extra and lets the user pick one. Tapping a row
 * returns that level's name under "level" with RESULT_OK and closes the screen. The adapter reads
 * rows directly from the list it is handed and tolerates a null list as an empty one.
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
import com.dravelor.wannysenglish.entity.LevelInfo;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity {

    @BindView(R.id.online_students_list)
    ListView online_students_list;
    private LevelSelectAdapter adapter;
    private ArrayList<LevelInfo> levelInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        // If the extra is absent this is null, and the adapter then reports zero rows.
        levelInfos = getIntent().getParcelableArrayListExtra("levels");
        // A fully transparent drawable, so rows show no press highlight.
        online_students_list.setSelector(new ColorDrawable(0));
        adapter = new LevelSelectAdapter(this);
        online_students_list.setAdapter(adapter);
        // Runs after setAdapter, so notifyDataSetChanged in setData refreshes the list that is
        // already attached.
        adapter.setData(levelInfos);
    }

    public class LevelSelectAdapter extends BaseAdapter {

        private Context context;
        private List<LevelInfo> mCourseInfos;
        public LevelSelectAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<LevelInfo> courseInfos) {
            // Keeps the caller's list itself, so later changes through addData land in that same
            // list.
            this.mCourseInfos = courseInfos;
            notifyDataSetChanged();
        }

        // 新增数据
        public void addData(List<LevelInfo> messageList) {
            // With no list yet, the new list becomes the backing list; otherwise its items are
            // appended in place.
            if (mCourseInfos == null) {
                this.setData(messageList);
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
        public LevelInfo getItem(int position) {
            // Positions at or beyond the size give null instead of throwing; getView then leaves
            // the row unchanged.
            return (mCourseInfos != null && position < mCourseInfos.size()) ? mCourseInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A view is inflated only when nothing is recycled; the holder rides on the view's tag
            // so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.conversation_select_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final LevelInfo levelInfo = getItem(position);
            if (levelInfo != null) {
                holder.conversation_name.setText(levelInfo.getName());
                // The listener is reset on every bind so a recycled row reports its current level,
                // not the one it showed before.
                holder.conversation_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("level",levelInfo.getName());
                        // The result is set before finish so the calling activity receives it in
                        // onActivityResult.
                        setResult(RESULT_OK,intent);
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
