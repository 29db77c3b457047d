/*
 * Lists GetSentenceReceive.QuestionInfo sentences with their practice state. The type given at
 * construction picks the row content: "1" shows only the Chinese text at a larger size, and any
 * other value shows the English problem with the Chinese hint. Every row also shows a check mark
 * from the item's check flag and a count out of 50, and its text fades as the count grows. setData
 * replaces and addData appends, each refreshing the widget, and getView reuses recycled rows
 * through their tagged ViewHolder.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;

import java.util.List;

public class NotPractisedSentenceLibAdapter extends BaseAdapter {
    private Context context;
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos;
    private String mType;

    /**
     * type must not be null, because getView calls equals on it for every row.
     */
    public NotPractisedSentenceLibAdapter(Context context, String type) {
        this.context = context;
        this.mType = type;
    }

    public void setData(List<GetSentenceReceive.QuestionInfo> sentenceInfoList) {
        this.sentenceInfos = sentenceInfoList;
        notifyDataSetChanged();
    }

    /**
     * When no list exists yet, the given list itself becomes the backing list, and later appends
     * add into it.
     */
    public void addData(List<GetSentenceReceive.QuestionInfo> messageList) {
        if (this.sentenceInfos == null) {
            setData(messageList);
        } else {
            this.sentenceInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return sentenceInfos == null ? 0 : sentenceInfos.size();
    }

    @Override
    public GetSentenceReceive.QuestionInfo getItem(int position) {
        // A position at or past the size gives null instead of throwing, and getView then returns
        // the row without filling it.
        return sentenceInfos == null || position >= sentenceInfos.size() ? null : sentenceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("Range")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.library_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetSentenceReceive.QuestionInfo practiceInfo = getItem(position);
        if (practiceInfo != null) {
            if (!mType.equals("1")) {
                viewHolder.english_sentences.setVisibility(View.VISIBLE);
                viewHolder.english_sentences.setText(practiceInfo.getProblem());
                viewHolder.chinese_sentences.setText(practiceInfo.getChinese_hint());
            } else {
                viewHolder.chinese_sentences.setTextSize(18);
                viewHolder.chinese_sentences.setText(practiceInfo.getChinese());
            }
            viewHolder.check_practice.setSelected(practiceInfo.isIs_check());
            // A count of 7 shows as "7/50", with 50 fixed in the text.
            viewHolder.prictice_nums.setText(practiceInfo.getCount() + "/50");
            int count = practiceInfo.getCount();
            int color;
            // Alpha drops by 50 for each 10 practices: counts 0 to 9 give 255, 20 to 29 give 150
            // and 40 to 49 give 50. Counts of 50 or more, and negative counts, go back to full
            // 255.
            if (count >= 0 && count < 10) {
                color = 255;
            } else if (count >= 10 && count < 20) {
                color = 200;
            } else if (count >= 20 && count < 30) {
                color = 150;
            } else if (count >= 30 && count < 40) {
                color = 100;
            } else if (count >= 40 && count < 50) {
                color = 50;
            } else {
                color = 255;
            }
            // Only the alpha changes. The gray 69, 69, 69 stays the same, and all three texts get
            // the same alpha.
            viewHolder.english_sentences.setTextColor(Color.argb(color,69, 69, 69));
            viewHolder.chinese_sentences.setTextColor(Color.argb(color,69, 69, 69));
            viewHolder.prictice_nums.setTextColor(Color.argb(color,69, 69, 69));
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.check_practice)
        ImageView check_practice;
        @BindView(R.id.english_sentences)
        TextView english_sentences;
        @BindView(R.id.prictice_num)
        TextView prictice_nums;
        @BindView(R.id.chinese_sentences)
        TextView chinese_sentences;
        @BindView(R.id.ll_practice)
        LinearLayout ll_practice;

        /**
         * Fills the annotated fields from the row view, which must contain all five ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
