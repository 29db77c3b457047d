/*
 * Lists a dictation practice record, one row per sentence, in an AdapterView. setData and addData
 * fill or extend the backing list and notify the view. getView reuses rows through a holder tag
 * and, for each entry, shows the Chinese sentence and the user's answer. The entry's type then
 * decides whether the correct answer, an arrow and a red answer colour are shown.
 */
package com.dravelor.wannysenglish.ui.adapter;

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
import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;

import java.util.List;

public class DictationPraRecordAdapter extends BaseAdapter {

    private List<DictationPraRecordInfo> dictationPraRecordInfos;
    private Context context;

    public DictationPraRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list, not a copy, so addData later appends into that same object.
     */
    public void setData(List<DictationPraRecordInfo> dictationPraRecordInfos){
        this.dictationPraRecordInfos = dictationPraRecordInfos;
        notifyDataSetChanged();
    }

    public void addData(List<DictationPraRecordInfo> messageList) {
        if (null == dictationPraRecordInfos) {
            setData(messageList);
        } else {
            this.dictationPraRecordInfos.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dictationPraRecordInfos == null ? 0 : dictationPraRecordInfos.size();
    }

    @Override
    public DictationPraRecordInfo getItem(int position) {
        // Returns null at or past the end, and getView then leaves that row untouched.
        return dictationPraRecordInfos == null || position >= dictationPraRecordInfos.size() ? null : dictationPraRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dictation_pra_record_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DictationPraRecordInfo sentenceInfo = getItem(position);
        if (null != sentenceInfo) {
            holder.chinese_sentences_text.setText(sentenceInfo.getChinese());
            holder.user_answer_text.setText(sentenceInfo.getAnswer());
            // Runs after the answer is set, so an empty or null answer is replaced with the 未作答
            // placeholder. A null answer passes the first test without throwing because equals is
            // called on the literal.
            if ("".equals(sentenceInfo.getAnswer()) || sentenceInfo.getAnswer() == null) {
                holder.user_answer_text.setText("未作答");
            }
            // Type "1" rows show no arrow and no correct answer and use the fixed #454545 text
            // colour. Any other type shows the arrow, the correct answer and a red user answer.
            // Both branches set all three views, so a recycled row never keeps the previous
            // entry's state.
            if (sentenceInfo.getType().equals("1")) {
                holder.jiantou.setVisibility(View.GONE);
                holder.right_answer_text.setText("");
                holder.user_answer_text.setTextColor(Color.parseColor("#454545"));
            }else {
                holder.jiantou.setVisibility(View.VISIBLE);
                holder.right_answer_text.setText(sentenceInfo.getShow_answer());
                holder.user_answer_text.setTextColor(Color.RED);
            }

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.user_answer_text)
        TextView user_answer_text;
        @BindView(R.id.right_answer_text)
        TextView right_answer_text;
        @BindView(R.id.chinese_sentences_text)
        TextView chinese_sentences_text;
        @BindView(R.id.jiantou)
        ImageView jiantou;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
