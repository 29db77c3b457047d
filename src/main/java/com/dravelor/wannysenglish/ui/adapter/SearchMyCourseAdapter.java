/*
 * Adapts a list of CourseSearchInfo results for a list view, inflating a search_item row per
 * position and holding its search_content text view in a ViewHolder.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.CourseSearchInfo;

import java.util.List;

public class SearchMyCourseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CourseSearchInfo> searchInfos;

    public SearchMyCourseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the list, without notifying; a change shows after notifyDataSetChanged or
     * another redraw. This must run before the adapter is attached, because getCount reads the
     * list without a null check.
     */
    public void setDataList(List<CourseSearchInfo> currentList) {
        this.searchInfos = currentList;
    }

    @Override
    public int getCount() {
        return searchInfos.size();
    }

    @Override
    public CourseSearchInfo getItem(int position) {
        return searchInfos.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves, so they do not follow an item when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        CourseSearchInfo info = searchInfos.get(position);
        if (viewHolder == null) {
            convertView = inflater.inflate(R.layout.search_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Looks up search_content once per inflated row and is kept as the row's tag.
     */
    class ViewHolder {
        TextView search_content;

        public ViewHolder(View view) {
            search_content = view.findViewById(R.id.search_content);
        }
    }
}
