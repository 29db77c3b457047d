/*
 * Shows a full-screen popup from the bottom with a grid of question numbers from 1 to count, each
 * cell a square label, and the cell at index current drawn selected. The constructor stores its
 * arguments and then builds the window in initView, so the adapter and click listener exist before
 * show is called. Taps on a grid cell go to the caller's listener with the zero-based position,
 * and taps on the root layout close the popup. The adapter reads the outer current field each time
 * it draws a cell.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.DisplayUtil;

public class PopQuestionIndex {

	private PopupWindow popupWindow;
	private GridView gridView;

	private Context context;
	private int count;
	private int current;
	private AdapterView.OnItemClickListener onItemClickListener;

	public PopQuestionIndex(Context context, int count, int current, AdapterView.OnItemClickListener onItemClickListener) {
		this.context = context;
		this.count = count;
		this.current = current;
		this.onItemClickListener = onItemClickListener;
		initView();
	}

	/**
	 * Must run before show, setOnDismissListener or dismiss, since all three use popupWindow and
	 * only this method creates it; the constructor calls it, and calling it again replaces the
	 * window and grid.
	 */
	public void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.common_window_gd, null);

		gridView = view.findViewById(R.id.gd_g);

		LinearLayout rlRoot = view.findViewById(R.id.rl_poproot);

		GAdapter ga = new GAdapter(context, count);
		gridView.setAdapter(ga);
        gridView.setOnItemClickListener(onItemClickListener);

		rlRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// -1 is MATCH_PARENT for both width and height, so the popup covers the parent and its
		// root layout catches taps around the grid.
		popupWindow = new PopupWindow(view, -1, -1);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
	}

	/**
	 * Only changes the index that later getView calls compare against; cells already on screen
	 * keep their selected state until the grid draws them again.
	 */
	public void setCurrent(int current) {
		this.current = current;
	}

	public void show (View parent) {
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popupWindow.setOnDismissListener(onDismissListener);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Supplies count cells whose positions and ids are zero-based while their labels are
	 * one-based, so position 0 shows "1".
	 */
	class GAdapter extends BaseAdapter {

		int itemWidth;
		Context context;
		int count;

		GAdapter(Context context, int count) {
			this.context = context;
			this.count = count;
			int screenWidth = DisplayUtil.getWindowDisplayMetrics(context).widthPixels;
			int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.horizontal_padding);
			int itemSpaceSize = DisplayUtil.dip2px(context,18);
			// Splits the width left after both side paddings and five 18dp gaps into six equal
			// square cells; e.g. a 1080px screen, 48px padding and 54px gap give (1080 - 96 - 270)
			// / 6 = 119px.
			itemWidth = (int) ((screenWidth - paddingSize * 2 - itemSpaceSize * 5) / 6F);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public String getItem(int arg0) {
			return String.valueOf(arg0 + 1);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated and its holder kept as the tag, while a recycled row takes its
			// holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_major_discpline, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Makes the label square by writing itemWidth into both dimensions of its existing
			// layout params.
			ViewGroup.LayoutParams params = viewHolder.tvGd.getLayoutParams();
			params.width = itemWidth;
			params.height = itemWidth;

			viewHolder.tvGd.setText(getItem(position));
			// Selection is set for every position, true or false, so a recycled cell does not keep
			// the highlight of the question it showed before.
			viewHolder.tvGd.setSelected(position == current);
			return convertView;
		}

		class ViewHolder {
			@BindView(R.id.tv_gd)
			TextView tvGd;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}

	}

}
