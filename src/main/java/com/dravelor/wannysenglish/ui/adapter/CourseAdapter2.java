/*
 * Shows course entries in a RecyclerView with the my_course_item row. The item count follows the
 * current list, which the constructor, setData or addData supply. Binding only toggles a divider
 * so that it appears on the first row alone, and each holder logs its position when its row is
 * tapped.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseInfo;

import java.util.List;

public class CourseAdapter2 extends RecyclerView.Adapter<CourseAdapter2.ViewHolder> {
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * May be null, in which case getItemCount reports zero.
     */
    private List<CourseInfo> mCourseInfos;

    public CourseAdapter2(Context context, List<CourseInfo> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mCourseInfos = list;
    }

    public void setData(List<CourseInfo> list) {
        this.mCourseInfos = list;
        notifyDataSetChanged();
    }

    public void addData(List<CourseInfo> messageList) {
        // With no list yet, the incoming list becomes the backing list; otherwise its entries are
        // appended and the whole list is refreshed.
        if (null == mCourseInfos) {
            setData(messageList);
        } else {
            this.mCourseInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public CourseAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.my_course_item, parent, false);
        CourseAdapter2.ViewHolder viewHolder = new CourseAdapter2.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CourseAdapter2.ViewHolder holder, int position) {
        // Both branches set visibility because holders are recycled; a holder first bound at
        // position 0 would otherwise keep its divider when rebound further down.
        if (position == 0) {
            holder.lines.setVisibility(View.VISIBLE);
        } else {
            holder.lines.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return null == mCourseInfos ? 0 : mCourseInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View lines;

        ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.course_money);
            lines = view.findViewById(R.id.lines);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read at click time, so it reports the row the holder
                    // currently shows rather than the one it was created for.
                    Log.d("ViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }

}
