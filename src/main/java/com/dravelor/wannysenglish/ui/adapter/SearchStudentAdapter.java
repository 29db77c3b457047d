/*
 * Binds search_user_item rows to FriendInfo results, showing the nickname, the school and the head
 * image loaded through ImageShow. updateListView swaps in the caller's list without copying and
 * redraws. Until that call, or after a null list, there are no rows.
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
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.utils.ImageShow;

import java.util.List;

/**
 * Students found by a friend search: head, nickname and school.
 */
public class SearchStudentAdapter extends BaseAdapter {
    private Context context;
    private List<FriendInfo> list;

    public SearchStudentAdapter(Context context) {
        this.context = context;
    }

    public void updateListView(List<FriendInfo> list) {
        // The caller's list is kept as is, so changing it later changes the rows at the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public FriendInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_user_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendInfo info = list.get(position);
        holder.search_name.setText(info.getNickname());
        // The school fills the row's description line.
        holder.search_desc.setText(info.getSchool());
        ImageShow.showImg(info.getHead(), context, holder.search_head);
        return convertView;
    }

    class ViewHolder {
        ImageView search_head;
        TextView search_name;
        TextView search_desc;

        ViewHolder(View view) {
            search_head = view.findViewById(R.id.search_head);
            search_name = view.findViewById(R.id.search_name);
            search_desc = view.findViewById(R.id.search_desc);
        }
    }
}
