package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

import java.util.List;

/**
 * The head counts of the popup under the head-count field, one "N 人" row each. The list's own
 * item click takes the pick and dismisses the popup.
 */
public class PeopleNumAdapter extends BaseAdapter {

    private Context context;
    private List<String> peopleList;

    public PeopleNumAdapter(Context context, List<String> peopleList, PopupWindow popupWindow) {
        this.context = context;
        this.peopleList = peopleList;
    }

    @Override
    public int getCount() {
        return peopleList == null ? 0 : peopleList.size();
    }

    @Override
    public String getItem(int position) {
        return peopleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.people_num_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.people_num)).setText(getItem(position) + " 人");
        return convertView;
    }
}
