/*
 * Lists practised sentences, one row per QuestionInfo from the practised_sentence_item layout,
 * reusing rows through a ViewHolder kept in the view's tag. Each row shows the English problem,
 * the Chinese hint and a selected state, and shows the choose_ll area only for checked items.
 * setData replaces the backing list and addData appends to it, and both trigger a redraw.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;
import com.dravelor.wannysenglish.utils.DisplayUtil;

import java.util.List;

public class PractisedSentenceAdapter extends BaseAdapter {
    private Context context;
    private int imageSize;

    public PractisedSentenceAdapter(Context context) {
        this.context = context;
        // 50 dp converted to pixels for the current screen density.
        imageSize = DisplayUtil.dip2px(context, 50.0F);
    }

    /**
     * Null until setData; getCount and getItem treat null as an empty list.
     */
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos;

    /**
     * 设置数据
     *
     * @param sentenceInfoList 数据列表
     */
    public void setData(List<GetSentenceReceive.QuestionInfo> sentenceInfoList) {
        sentenceInfos = sentenceInfoList;
        notifyDataSetChanged();
    }

    /**
     * 添加更多数据
     *
     * @param messageList 添加进列表中的数据
     */
    public void addData(List<GetSentenceReceive.QuestionInfo> messageList) {
        if (sentenceInfos == null) {
            setData(messageList);
        } else {
            // Appends into the list object first given to setData, so the caller's list grows as
            // well.
            sentenceInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return sentenceInfos == null ? 0 : sentenceInfos.size();
    }

    @Override
    public GetSentenceReceive.QuestionInfo getItem(int position) {
        // Positions past the end give null, and getView then leaves the row as it was.
        return sentenceInfos != null && position < sentenceInfos.size() ? sentenceInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled; later calls take the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.practised_sentence_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetSentenceReceive.QuestionInfo sentenceInfo = getItem(position);
        if (sentenceInfo != null) {
            holder.english_sentences.setText(sentenceInfo.getProblem());
            // Uses the Chinese hint, not the full Chinese text shown by NotPractisedWordAdapter.
            holder.chinese_sentences.setText(sentenceInfo.getChinese_hint());
            holder.check_practice.setSelected(sentenceInfo.isIs_check());
            // Both branches set the visibility so a recycled row never keeps the state of the item
            // it showed before. Only an is_checked value of exactly 1 shows the area.
            if (1 == sentenceInfo.getIs_checked()){
                holder.choose_ll.setVisibility(View.VISIBLE);
            }else {
                holder.choose_ll.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * ButterKnife fills these fields through the matching binding class when a row is first
     * inflated.
     */
    static class ViewHolder {
        @BindView(R.id.check_practice)
        ImageView check_practice;
        @BindView(R.id.english_sentences)
        TextView english_sentences;
        @BindView(R.id.chinese_sentences)
        TextView chinese_sentences;
        @BindView(R.id.choose_ll)
        LinearLayout choose_ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
