/*
 * Binds a mixed list of BaseInfoData to my_info_item rows. Membership records show their name and
 * a negative price in yuan, points records show their description and a positive points value, and
 * every row shows its add time. setData keeps a copy of the given list and addData appends the
 * next page to it.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.BaseInfoData;
import com.dravelor.wannysenglish.http.model.receive.IntegralInfoData;
import com.dravelor.wannysenglish.http.model.receive.MemberInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists either membership payment records or points records, each with its time.
 */
public class MyInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BaseInfoData> infoList;

    public MyInfoAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<? extends BaseInfoData> dataList) {
        // Copying also widens the list's type, so either record subtype can be stored; a null
        // argument clears the rows.
        this.infoList = dataList == null ? null : new ArrayList<BaseInfoData>(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<? extends BaseInfoData> dataList) {
        // An addData before setData acts as setData; a null page after data exists changes
        // nothing.
        if (this.infoList == null) {
            setData(dataList);
        } else if (dataList != null) {
            this.infoList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public BaseInfoData getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_info_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaseInfoData info = getItem(position);
        // The row's look is chosen by runtime type: a price of 30 shows "-30元", and 5 points show
        // "+5".
        if (info instanceof MemberInfoData) {
            viewHolder.infoDesc.setText(((MemberInfoData) info).getVipe_name());
            viewHolder.infoValue.setText("-" + ((MemberInfoData) info).getPrice() + "元");
        } else if (info instanceof IntegralInfoData) {
            viewHolder.infoDesc.setText(((IntegralInfoData) info).getDesc());
            viewHolder.infoValue.setText("+" + ((IntegralInfoData) info).getIntegral());
        }
        // The add time comes from the common base type, so it is set for every record.
        viewHolder.infoTime.setText(info.getAdd_time());
        return convertView;
    }

    class ViewHolder {
        TextView infoDesc;
        TextView infoTime;
        TextView infoValue;

        public ViewHolder(View view) {
            infoDesc = (TextView) view.findViewById(R.id.tv_info_desc);
            infoTime = (TextView) view.findViewById(R.id.tv_info_time);
            infoValue = (TextView) view.findViewById(R.id.tv_info_value);
        }
    }
}
