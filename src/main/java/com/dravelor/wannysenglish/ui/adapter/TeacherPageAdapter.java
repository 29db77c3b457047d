/*
 * Feeds a list view with teacher evaluations, where each row shows the reviewer's picture, name,
 * time, text, star score and a flow of tag labels. Callers supply data through setData, which
 * replaces the list, or addData, which appends to it, and both request a redraw. getCount reads
 * the same list, so an unset list shows zero rows. getView reuses row views through a holder
 * stored in the view tag and rebinds every widget on each call.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.EvaluateInfo;
import com.dravelor.wannysenglish.ui.widget.RatingBar;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Function:教师主页的评价
 */
public class TeacherPageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context mContext;

    public TeacherPageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Held by reference, not copied, so addData later appends into the very list passed to setData
     * and the caller's list grows too.
     */
    private List<EvaluateInfo> evaluateInfos;

    public void setData(List<EvaluateInfo> evaluateInfos) {
        this.evaluateInfos = evaluateInfos;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list itself becomes the backing list; otherwise its items are
     * appended and a redraw is requested.
     */
    public void addData(List<EvaluateInfo> evaluateInfos) {
        if (this.evaluateInfos == null) {
            setData(evaluateInfos);
        } else {
            this.evaluateInfos.addAll(evaluateInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return evaluateInfos == null ? 0 : evaluateInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postition, View convertView, ViewGroup parent) {
        ViewHolder ViewHolder;
        final ViewHolder finalViewHolder;
        // A fresh row is inflated and its child views are looked up only once; recycled rows get
        // the holder back from the view tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.evaluate_item, null);
            ViewHolder = new ViewHolder();
            ViewHolder.flKeyword = (TagFlowLayout)convertView.findViewById(R.id.id_flowlayout);
            ViewHolder.head = (ImageView) convertView.findViewById(R.id.evaluate_img);
            ViewHolder.evaluate_name = (TextView) convertView.findViewById(R.id.evaluate_name);
            ViewHolder.star = (RatingBar) convertView.findViewById(R.id.star);
            ViewHolder.evaluate_time = (TextView) convertView.findViewById(R.id.evaluate_time);
            ViewHolder.evaluate_content = (TextView) convertView.findViewById(R.id.evaluate_content);
            convertView.setTag(ViewHolder);
        } else {
            ViewHolder = (ViewHolder) convertView.getTag();
        }
        EvaluateInfo evaluateInfo = evaluateInfos.get(postition);
        List<String> labelList = evaluateInfo.getTags();
        // The anonymous tag adapter below needs a final reference to the holder, so the mutable
        // variable is copied here.
        finalViewHolder = ViewHolder;
        // A new tag adapter is set on every bind, so a recycled row drops the previous
        // evaluation's labels and shows this one's; each label is inflated against the flow layout
        // for its layout params but not attached.
        ViewHolder.flKeyword.setAdapter(new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView labelText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.evaluate_item_laber,
                        finalViewHolder.flKeyword, false);
                labelText.setText(tag);
                return labelText;
            }
        });
        ImageShow.showImg(evaluateInfo.getHead(), mContext, ViewHolder.head);
        // Falls back to the sender name when the nickname is null or empty, e.g. nickname "" and
        // fromname "A" shows "A".
        if (evaluateInfo.getNickname() == null || "".equals(evaluateInfo.getNickname())) {
            ViewHolder.evaluate_name.setText(evaluateInfo.getFromname());
        } else {
            ViewHolder.evaluate_name.setText(evaluateInfo.getNickname());
        }
        ViewHolder.evaluate_time.setText(evaluateInfo.getAdd_time());
        ViewHolder.evaluate_content.setText(evaluateInfo.getContent());
        // The score arrives as a string, so "4.5" gives 4.5f, while a null or non-numeric value
        // makes parseFloat throw before the row is returned.
        ViewHolder.star.setStar(Float.parseFloat(evaluateInfo.getScores()));
        return convertView;
    }

    /**
     * Caches one row's child views so that rebinding a recycled row avoids repeated lookups.
     */
    public class ViewHolder {
        TextView evaluate_name;
        TextView evaluate_time;
        ImageView head;
        TextView evaluate_content;
        TagFlowLayout flKeyword;
        RatingBar star;
    }
}
