/*
 * Adapts a list of strings to rows of the platform's simple_list_item_1 layout. The root of that
 * layout is the TextView itself, so getView casts the row view directly. A null list shows no
 * rows.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a drop-down menu (a popup window's list): one text each. The caller handles the
 * clicks and closes the popup.
 */
public class ListViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> mData;

    public ListViewAdapter(Context context, List<String> data, PopupWindow popupWindow) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows are not inflated again, but the text is set on every call, so a recycled
            // row never shows an old entry.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
