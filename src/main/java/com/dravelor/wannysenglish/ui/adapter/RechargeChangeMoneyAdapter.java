/*
 * Supplies recharge amount rows, each showing the amount paid and the bonus amount from a
 * PriceInfo. setDataList must run before the adapter is attached, because getCount reads the list
 * without a null check. setSelection records which row to highlight, and getView gives that row
 * the alternate background and darker text while every other row gets the plain background and
 * lighter text.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.PriceInfo;

import java.util.List;

public class RechargeChangeMoneyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PriceInfo> needsInfos;
    /**
     * Position of the highlighted row; -1 matches no position, since positions start at 0, so
     * nothing is highlighted until setSelection is called.
     */
    private int clickTemp = -1;

    public RechargeChangeMoneyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<PriceInfo> currentList) {
        this.needsInfos = currentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return needsInfos.size();
    }

    @Override
    public PriceInfo getItem(int position) {
        return needsInfos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only stores the position; the new highlight shows after the list redraws its rows, for
     * example after notifyDataSetChanged.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        PriceInfo needsInfo = needsInfos.get(position);
        if (viewHolder == null) {
            convertView = inflater.inflate(R.layout.recharge_change_money_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.money.setText(needsInfo.getPay_money());
        // The bonus amount is shown after a fixed one-character label.
        viewHolder.paid_money.setText("赠" + needsInfo.getGet_money());
        // Matching is by index, so the highlight stays on the same position even if the data list
        // is replaced.
        if (clickTemp == position) {
            viewHolder.recharge_change_layout.setBackgroundResource(R.drawable.recharge_money_bg2);
            viewHolder.money.setTextColor(Color.parseColor("#3c3c3c"));
            viewHolder.paid_money.setTextColor(Color.parseColor("#3c3c3c"));
        } else {
            viewHolder.recharge_change_layout.setBackgroundResource(R.drawable.recharge_money_bg);
            viewHolder.money.setTextColor(Color.parseColor("#939292"));
            viewHolder.paid_money.setTextColor(Color.parseColor("#939292"));

        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout recharge_change_layout;
        TextView money;
        TextView paid_money;

        public ViewHolder(View view) {
            recharge_change_layout = view.findViewById(R.id.recharge_change_layout);
            money = view.findViewById(R.id.money);
            paid_money = view.findViewById(R.id.paid_money);
        }
    }
}
