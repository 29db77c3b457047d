package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.ScopeReceive;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of practice ranges whose selection is the GridView's own checked positions.
 */
public class PracticeRangeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ScopeReceive.PracticeRange> rangeList = new ArrayList<>();

    public PracticeRangeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setRangeList(List<ScopeReceive.PracticeRange> rangeList) {
        this.rangeList = rangeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rangeList == null ? 0 : rangeList.size();
    }

    @Override
    public ScopeReceive.PracticeRange getItem(int position) {
        return rangeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_practice_range, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        boolean checked = ((GridView) parent).isItemChecked(position);
        convertView.findViewById(R.id.iv_selected).setVisibility(checked ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
