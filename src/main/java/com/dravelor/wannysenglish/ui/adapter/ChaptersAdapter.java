/*
 * Shows a list of chapter labels as equally sized page tiles in a four-column grid. The
 * constructor works out one tile size from the window width, and getView applies that size to each
 * newly inflated row. setRangeList swaps in a new label list and refreshes the view.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.DisplayUtil;

import java.util.List;

public class ChaptersAdapter extends BaseAdapter{
    private Context context;
    private List<String> chapters;
    private float itemWidth,itemHeight;//根据page的自带尺寸比例（128*160）,计算出item画页面的真实尺寸

    public ChaptersAdapter(Context context) {
        this.context = context;

        DisplayMetrics metrics = DisplayUtil.getWindowDisplayMetrics(context);
        int windowWidth = metrics.widthPixels;


        //列数=4
        itemWidth =  (windowWidth - DisplayUtil.dip2px(context,90))/4f;
        // Keeps the 128:160 page ratio against the width above, which takes the window width less
        // 90dp and splits it over the columns. For example, a 1080px window where dip2px returns
        // 270 gives 810/4 = 202.5px wide and 202.5/128*160 = 253.125px high; these are applied as
        // 202 and 253.
        itemHeight = itemWidth/128f * 160;
    }

    public void setRangeList(List<String> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public String getItem(int position) {
        return chapters == null ? null : chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.chapter_item,parent,false);
            ViewHolder holder = new ViewHolder(convertView);
            // The size is set only on newly inflated rows; a recycled row already carries it,
            // because every row uses the same size.
            ViewGroup.LayoutParams layoutParams = holder.page.getLayoutParams();
            layoutParams.width = (int)itemWidth;
            layoutParams.height = (int)itemHeight;
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String chapter = getItem(position);
        holder.tv_page.setText(chapter);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.page_layout)
        LinearLayout page;
        @BindView(R.id.tv_page)
        TextView tv_page;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
