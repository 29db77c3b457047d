/*
 * Adapts a list of practice ranges to item_practice_range cells that show each range's name. Cells
 * are inflated with the tick hidden, and only the name is rebound when a cell is reused.
 */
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
 * Grid of practice ranges. Selection is kept by the screen in each cell's iv_selected visibility,
 * so a cell that is reused keeps it; new cells start unselected.
 */
public class PracticeRangeAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list starts empty; setRangeList may later set null, which counts as no cells.
     */
    private List<ScopeReceive.PracticeRange> rangeList = new ArrayList<>();

    public PracticeRangeAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setRangeList(List<ScopeReceive.PracticeRange> rangeList) {
        // The caller's list is kept, not copied, so the caller's later changes appear at the next
        // redraw.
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
            // The tick is hidden only when a cell is first inflated; a reused cell keeps whatever
            // tick state was last set on it.
            convertView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(getItem(position).getName());
        return convertView;
    }
}
