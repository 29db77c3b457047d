/*
 * Turns a list of Rank entries into item_rank rows, each with a place marker, nickname, grade,
 * count and portrait. setData replaces the list and addData appends to it, and both redraw.
 * getView recycles row views through a ViewHolder kept in the tag. The first three positions get
 * images as markers and the rest get a number. Portraits load through Universal Image Loader at a
 * fixed pixel size computed once in the constructor.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.Rank;
import com.dravelor.wannysenglish.ui.widget.CircleImageView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    private Context context;
    private List<Rank> messageList;
    /**
     * Pixel size of 50 dp on this device, computed by DisplayUtil.dip2px. It is used as both the
     * width and the height requested for portrait loads.
     */
    private int imageSize;

    public RankAdapter(Context context) {
        this.context = context;
        imageSize = DisplayUtil.dip2px(context, 50);
    }

    public void setData(List<Rank> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    /**
     * If a list is already stored, the entries are added into that same object, so the list first
     * passed to setData also grows. Otherwise the new list is stored as is.
     */
    public void addData(List<Rank> messageList) {
        if (this.messageList == null) {
            setData(messageList);
        } else {
            this.messageList.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public Rank getItem(int position) {
        // Returns null when no list is set or position is at or past the end, and getView then
        // skips filling the row.
        return (messageList != null && position < messageList.size()) ? messageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and view binding happen only for a new row. A recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Rank rank = getItem(position);
        if (rank != null) {
            // Each branch sets both ivRankIndex and tvRankIndex visibility, because a recycled row
            // may come from another branch. Positions 0, 1 and 2 show the hongbang, chengbang and
            // huangbang images.
            if (position == 0) {
                holder.ivRankIndex.setVisibility(View.VISIBLE);
                holder.tvRankIndex.setVisibility(View.GONE);
                holder.ivRankIndex.setImageResource(R.mipmap.hongbang);
            } else if (position == 1) {
                holder.ivRankIndex.setVisibility(View.VISIBLE);
                holder.tvRankIndex.setVisibility(View.GONE);
                holder.ivRankIndex.setImageResource(R.mipmap.chengbang);
            } else if (position == 2) {
                holder.ivRankIndex.setVisibility(View.VISIBLE);
                holder.tvRankIndex.setVisibility(View.GONE);
                holder.ivRankIndex.setImageResource(R.mipmap.huangbang);
            } else {
                holder.ivRankIndex.setVisibility(View.GONE);
                holder.tvRankIndex.setVisibility(View.VISIBLE);
                // Positions from 3 on show their 1-based place as text, so position 3 shows 4 and
                // position 9 shows 10.
                holder.tvRankIndex.setText(String.valueOf(position + 1));
            }

            holder.tvName.setText(rank.getNickname());
            holder.tvGrade.setText(rank.getGrade());
            holder.tvLianfaCount.setText(rank.getNumber());
            String head=rank.getHead();
            // A null or empty head keeps the default_portrait image. Otherwise the image is loaded
            // from head at imageSize by imageSize into the portrait view.
            if(!TextUtils.isEmpty(head)) {
                ImageLoader.getInstance().displayImage(rank.getHead(),  holder.ivPortrait,new ImageSize(imageSize,imageSize));
            }else {
                holder.ivPortrait.setImageResource(R.mipmap.default_portrait);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_rank_index)
        ImageView ivRankIndex;
        @BindView(R.id.tv_rank_index)
        TextView tvRankIndex;
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.tv_lianfa_count)
        TextView tvLianfaCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
