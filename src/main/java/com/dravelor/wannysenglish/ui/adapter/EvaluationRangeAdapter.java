package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.ScopeReceive;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the evaluation's ranges. The placeholder entries the screen inserts (id "0", no name)
 * show as empty cells.
 */
public class EvaluationRangeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ScopeReceive.PracticeRange> rangeList = new ArrayList<>();

    public EvaluationRangeAdapter(Context context) {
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
            convertView = inflater.inflate(R.layout.item_evaluation_range, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
