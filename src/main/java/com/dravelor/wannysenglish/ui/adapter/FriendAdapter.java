/*
 * Feeds a friend list view from a list the caller supplies grouped by sort letter. getView shows a
 * letter header above a row whenever its letter differs from the previous row's.
 * getPositionForSection finds the first row with a given letter. Each row shows the nickname, or
 * the mobile number when the nickname is null or empty, and the head image is loaded through
 * ImageShow.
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
 * Friends in sort-letter order; the first friend of each letter shows the letter above its row.
 */
public class FriendAdapter extends BaseAdapter {
    private Context context;
    private List<FriendInfo> list;

    public FriendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and redraws.
     */
    public void updateListView(List<FriendInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list stays null until updateListView is called, and that counts as no rows.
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

    /**
     * The adapter position of the first friend whose sort letter is SECTION, or -1 when none is.
     */
    public int getPositionForSection(int section) {
        // This is a linear scan that compares the upper-cased first character with the section as
        // a char code; with sort letters A, A, B, section 'B' returns 2.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendInfo info = list.get(position);
        String letter = info.getSortLetters();
        // With sort letters "A", "A", "B", rows 0 and 2 show a header and row 1 does not; this
        // relies on the caller keeping equal letters adjacent.
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            // Both branches set visibility explicitly because a recycled row may still show the
            // previous row's header; GONE also drops the header's space.
            holder.catalog.setVisibility(View.GONE);
        }
        if (info.getNickname() == null || info.getNickname().equals("")) {
            holder.friend_name.setText(info.getMobile());
        } else {
            holder.friend_name.setText(info.getNickname());
        }
        ImageShow.showImg(info.getHead(), context, holder.friend_head);
        return convertView;
    }

    /**
     * The holder is stored in the row's tag, so the views are looked up only once per inflated
     * row.
     */
    class ViewHolder {
        TextView catalog;
        ImageView friend_head;
        TextView friend_name;

        ViewHolder(View view) {
            catalog = view.findViewById(R.id.catalog);
            friend_head = view.findViewById(R.id.friend_head);
            friend_name = view.findViewById(R.id.friend_name);
        }
    }
}
