/*
 * Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which can't be had here: a
 * FlowLayout showing the adapter's tags; tapping a tag selects it or, when selected, clears it.
 * Selected tags are marked with View.setSelected.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    v.setSelected(selected.contains(position));
                }
            });
            addView(tag);
        }
    }

    /** The positions of the selected tags, in order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }
}
