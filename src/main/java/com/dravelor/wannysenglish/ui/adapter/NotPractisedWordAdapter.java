/*
 * Feeds a list view with sentence questions, one row per QuestionInfo, inflating library_item and
 * reusing rows through a ViewHolder kept in each row's tag. setData replaces the backing list and
 * addData appends to it, and both tell the view to redraw. Each row shows the English problem, the
 * Chinese text, a checked state and a practice count out of 50. The text fades as the count grows.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;

import java.util.List;

public class NotPractisedWordAdapter extends BaseAdapter {
    private Context context;
    private String mType;

    public NotPractisedWordAdapter(Context context, String type) {
        this.context = context;
        mType = type;
    }

    /**
     * Null until setData runs; getCount and getItem treat null as an empty list.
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
        // With no list yet, the passed list itself becomes the backing list. Later addData calls
        // add into that same list object, so the caller's list grows as well.
        if (sentenceInfos == null) {
            setData(messageList);
        } else {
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
        // A position past the end gives null, and getView then leaves the row's old contents as
        // they were.
        return sentenceInfos != null && position < sentenceInfos.size() ? sentenceInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("Range")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled; the holder rides on the view's tag so
        // later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.library_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetSentenceReceive.QuestionInfo sentenceInfo = getItem(position);
        if (sentenceInfo != null) {
            int alpha = 255;
            holder.english_sentences.setVisibility(View.VISIBLE);
            holder.english_sentences.setText(sentenceInfo.getProblem());
            holder.chinese_sentences.setText(sentenceInfo.getChinese());
            holder.check_practice.setSelected(sentenceInfo.isIs_check());
            // Shows the count against a fixed 50, for example "23/50".
            holder.prictice_nums.setText(sentenceInfo.getCount() + "/50");
            // The count picks the alpha in bands of ten: 0–9 gives 255, 10–19 gives 200, 20–29
            // gives 150, 30–39 gives 100 and 40–49 gives 50. Counts below 0 or of 50 and above
            // keep the initial 255. For example, a count of 23 draws the text at 150/255 opacity.
            int count = sentenceInfo.getCount();
            if (count >= 0 && count < 10) {
                alpha = 255;
            } else if (count >= 10 && count < 20) {
                alpha = 200;
            } else if (count >= 20 && count < 30) {
                alpha = 150;
            } else if (count >= 30 && count < 40) {
                alpha = 100;
            } else if (count >= 40 && count < 50) {
                alpha = 50;
            }
            // All three texts use the same grey (69, 69, 69) with the chosen alpha, so the whole
            // row fades together.
            holder.english_sentences.setTextColor(Color.argb(alpha, 69, 69, 69));
            holder.chinese_sentences.setTextColor(Color.argb(alpha, 69, 69, 69));
            holder.prictice_nums.setTextColor(Color.argb(alpha, 69, 69, 69));

        }
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife through the matching binding class when a row is first
     * inflated.
     */
    class ViewHolder {
        @BindView(R.id.check_practice)
        ImageView check_practice;
        @BindView(R.id.english_sentences)
        TextView english_sentences;
        @BindView(R.id.chinese_sentences)
        TextView chinese_sentences;
        @BindView(R.id.prictice_num)
        TextView prictice_nums;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
