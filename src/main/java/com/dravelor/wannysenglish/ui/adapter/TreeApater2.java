/*
 * Shows energy records grouped by date in a list view. Each list item is one EnergyInfo, rendered
 * as a date header followed by one child row per exppoints entry, each added into a LinearLayout
 * container. setData replaces the list and addData appends to it, and both request a redraw.
 * getView ignores convertView and builds the whole item from scratch, so each call costs one
 * inflate plus one more per entry.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.EnergyInfo;
import com.dravelor.wannysenglish.entity.TreeExppointsInfo;

import java.util.List;

public class TreeApater2 extends BaseAdapter {
    private LayoutInflater mInflater;
    Context mContext;
    private List<EnergyInfo> mTreeInfos;

    public TreeApater2(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(List<EnergyInfo> treeInfos) {
        this.mTreeInfos = treeInfos;
        notifyDataSetChanged();
    }

    /**
     * Appending goes into the list last given to setData, so that caller-owned list is modified in
     * place.
     */
    public void addData(List<EnergyInfo> treeInfos) {
        if (mTreeInfos == null) {
            setData(treeInfos);
        } else {
            mTreeInfos.addAll(treeInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mTreeInfos == null ? 0 : mTreeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return (mTreeInfos == null || position >= mTreeInfos.size()) ?
                null : mTreeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int postition, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        EnergyInfo energyInfo = mTreeInfos.get(postition);
        // 每次都新建布局，再把当天的每条记录逐个加进去
        convertView = mInflater.inflate(R.layout.tree_item_tiem, null);
        viewHolder = new ViewHolder();
        viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
        viewHolder.energy_ll = (LinearLayout) convertView.findViewById(R.id.energy_ll);
        convertView.setTag(viewHolder);
        viewHolder.time_text.setText(energyInfo.getDate());
        // The loop calls getExppoints() on each pass; an empty list leaves only the date header,
        // and a null list throws on size().
        for (int i = 0; i < energyInfo.getExppoints().size(); i++) {
            TreeExppointsInfo treeExppointsInfo = energyInfo.getExppoints().get(i);
            // Inflated with no parent, so the row's root layout attributes from XML are not
            // applied when it is added to energy_ll below.
            View convertView1 = mInflater.inflate(R.layout.tree_item, null);
            ImageView tree_img = (ImageView) convertView1.findViewById(R.id.sun_icon);
            TextView sun_value = (TextView) convertView1.findViewById(R.id.sun_value);
            TextView get_time = (TextView) convertView1.findViewById(R.id.get_time);
            //type：1-阳光，2-雨露，3-肥料，4-园丁
            switch (Integer.parseInt(treeExppointsInfo.getType())) {
                case 1:
                    tree_img.setImageResource(R.mipmap.sunshine_small);
                    break;
                case 2:
                    tree_img.setImageResource(R.mipmap.rain_raider_small);
                    break;
                case 3:
                    tree_img.setImageResource(R.mipmap.fertilizer_small);
                    break;
                case 4:
                    tree_img.setImageResource(R.mipmap.gardener_small);
                    break;
            }
            // Builds the line as way name, the fixed text 获取, amount and type name, e.g. way
            // "sign-in", number 5 and type name "sun" give "sign-in获取5sun".
            sun_value.setText(treeExppointsInfo.getWay_name()+"获取"+treeExppointsInfo.getNumber()+treeExppointsInfo.getType_name());
            get_time.setText(treeExppointsInfo.getAdd_time());
            viewHolder.energy_ll.addView(convertView1);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView time_text;
        LinearLayout energy_ll;
    }
}
