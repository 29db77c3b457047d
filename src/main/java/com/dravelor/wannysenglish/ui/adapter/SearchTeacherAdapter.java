/*
 * Binds search_user_item rows to teachers, filling only the head image (through ImageShow) and the
 * nickname. The list is owned by the adapter and is never null.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TeacherInfo;
import com.dravelor.wannysenglish.utils.ImageShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Teachers found by a search: head and nickname. setData replaces the rows, addData
 * appends the next page.
 */
public class SearchTeacherAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list starts empty and setData always makes a new list, so getCount needs no null check.
     */
    private List<TeacherInfo> list = new ArrayList<>();

    public SearchTeacherAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TeacherInfo> teacherInfos) {
        // The argument is copied, so the caller's later changes do not affect the rows; a null
        // argument throws NullPointerException.
        list = new ArrayList<>(teacherInfos);
        notifyDataSetChanged();
    }

    public void addData(List<TeacherInfo> teacherInfos) {
        // New rows follow the existing ones: 20 rows plus a page of 20 gives 40. A null page
        // throws NullPointerException.
        list.addAll(teacherInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TeacherInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_user_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherInfo info = list.get(position);
        holder.search_name.setText(info.getNickname());
        ImageShow.showImg(info.getHead(), context, holder.search_head);
        return convertView;
    }

    class ViewHolder {
        ImageView search_head;
        TextView search_name;

        /**
         * Only the head and name views are looked up; the row's description view keeps its layout
         * content.
         */
        ViewHolder(View view) {
            search_head = view.findViewById(R.id.search_head);
            search_name = view.findViewById(R.id.search_name);
        }
    }
}
