/*
 * Reuses the parent's range cells, then sets each cell's tick from the GridView's checked
 * positions, so the selection follows the grid through scrolling and view reuse. getView assumes
 * its parent is a GridView.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dravelor.wannysenglish.R;

/**
 * Grid of practice ranges whose selection is the GridView's own checked positions.
 */
public class PracticeRangeAdapter extends PracticeRangeAdapter2 {

    public PracticeRangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean checked = ((GridView) parent).isItemChecked(position);
        view.findViewById(R.id.iv_selected).setVisibility(checked ? View.VISIBLE : View.GONE);
        return view;
    }
}
