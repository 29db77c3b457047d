/*
 * Shows member-right entries as rows with a name and a logo image. setRangeList replaces the list
 * and refreshes the widget. getView reuses a passed-in row through its tagged ViewHolder or
 * inflates a new one, then sets the name and has the shared ImageLoader load the logo into the
 * icon.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.MemberRightInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MemberRightAdapter extends BaseAdapter {
    private Context context;
    private List<MemberRightInfo> rangeList;

    /**
     * No list is set at first, so getCount gives 0 and getItem gives null until setRangeList is
     * called.
     */
    public MemberRightAdapter(Context context) {
        this.context = context;
    }

    public void setRangeList(List<MemberRightInfo> rangeList) {
        this.rangeList = rangeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rangeList == null ? 0 : rangeList.size();
    }

    @Override
    public MemberRightInfo getItem(int i) {
        return rangeList == null ? null : rangeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        MemberRightInfo info = getItem(i);
        // The id comes from parsing the entry's string id, so "12" gives 12. A non-numeric id
        // throws NumberFormatException.
        return info == null ? 0 : Long.parseLong(info.getId());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent yet.
            view = LayoutInflater.from(context).inflate(R.layout.member_right_item, viewGroup, false);
            holder = new ViewHolder(view);
            // The holder is stored as the tag, so a recycled view skips the view lookups.
            view.setTag(holder);
        }
        MemberRightInfo info = getItem(i);
        holder.member_right_name.setText(info.getMenu_name());
        ImageLoader.getInstance().displayImage(info.getLogo(),holder.member_right_icon);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.member_right_icon)
        ImageView member_right_icon;
        @BindView(R.id.member_right_name)
        TextView member_right_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
