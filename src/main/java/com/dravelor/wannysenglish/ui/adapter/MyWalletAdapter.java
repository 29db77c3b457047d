/*
 * Lists balance records, each row showing an amount, a description and a time from a BalanceInfo.
 * setDataList replaces the list, and addData appends to it or sets it when there is none; both
 * refresh the widget. getView inflates a wallet_item row, builds a ViewHolder that finds the three
 * text views, tags the row with it and fills the texts.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.BalanceInfo;

import java.util.List;

public class MyWalletAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BalanceInfo> balanceInfos;
	private Context context;
	public MyWalletAdapter(Context context) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}


	/**
	 * The list is kept as given, so later addData calls add into that same object, and it must
	 * accept addAll.
	 */
	public void setDataList(List<BalanceInfo> dataList) {
			
		this.balanceInfos = dataList;
		notifyDataSetChanged();
	}

	public void addData(List<BalanceInfo> dataList) {
		if (this.balanceInfos == null) {
			setDataList(dataList);
		} else {
			this.balanceInfos.addAll(dataList);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {

		return balanceInfos == null ? 0 : balanceInfos.size();
	}

	@Override
	public BalanceInfo getItem(int position) {

		// Unlike getCount, this reads the list without a null check, so it needs data already set
		// and a position below the count.
		return balanceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BalanceInfo balanceInfo = balanceInfos.get(position);
		ViewHolder viewHolder = null;
		if (viewHolder == null) {
			convertView = inflater.inflate(R.layout.wallet_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.consume_money.setText(balanceInfo.getLg_av_amount());
		viewHolder.balance_type.setText(balanceInfo.getLg_desc());
		viewHolder.balance_time.setText(balanceInfo.getLg_add_time());
		return convertView;
	}

	class ViewHolder {
		TextView consume_money;
		TextView balance_type;
		TextView balance_time;

		/**
		 * center is the inflated wallet_item row, and each view is looked up once per holder.
		 */
		public ViewHolder(View center) {
			balance_type = (TextView) center.findViewById(R.id.balance_type);
			balance_time = (TextView) center.findViewById(R.id.balance_time);
			consume_money=(TextView) center.findViewById(R.id.consume_money);
		
		}
	}

}
