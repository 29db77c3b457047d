/*
 * Feeds a list of GetSentenceReceive.QuestionInfo items to a list widget, one library_item row per
 * item. Callers replace the list with setData or append to it with addData, and both redraw the
 * list. getView reuses recycled rows through the ViewHolder kept in each row's tag and fills that
 * row's text and check state. The mType string fixed at construction chooses which text fields a
 * row shows.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class PractisedSentenceLibAdapter extends BaseAdapter {
    private Context context;
    private List<GetSentenceReceive.QuestionInfo> sentenceInfos;
    /**
     * Compared with "1" on every getView call, so it must be non-null before rows are drawn.
     */
    private String mType;

    public PractisedSentenceLibAdapter(Context context, String type) {
        this.context = context;
        this.mType = type;
    }

    public void setData(List<GetSentenceReceive.QuestionInfo> sentenceInfoList) {
        sentenceInfos = sentenceInfoList;
        notifyDataSetChanged();
    }

    /**
     * When a list is already stored, the new items are added to that same list object, so the
     * caller's list given to setData grows as well. When no list is stored yet, the given list
     * becomes the stored one.
     */
    public void addData(List<GetSentenceReceive.QuestionInfo> messageList) {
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
        // Returns null once position reaches the list size or when no list is set; getView then
        // leaves the row's views as they were.
        return (sentenceInfos != null && position < sentenceInfos.size()) ? sentenceInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("Range")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so a row is inflated, its views are
        // bound once, and the holder is stored in its tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.library_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetSentenceReceive.QuestionInfo sentenceInfo = getItem(position);
        if (sentenceInfo != null) {
            // Any type other than "1" makes english_sentences visible and pairs problem with
            // chinese_hint. Type "1" shows chinese at size 18 and does not touch
            // english_sentences.
            if(!mType.equals("1")) {
                holder.english_sentences.setVisibility(View.VISIBLE);
                holder.english_sentences.setText(sentenceInfo.getProblem());
                holder.chinese_sentences.setText(sentenceInfo.getChinese_hint());
            }else{
                holder.chinese_sentences.setTextSize(18);
                holder.chinese_sentences.setText(sentenceInfo.getChinese());
            }
            // The image's selected state follows isIs_check. Every filled row gets the fixed
            // progress text 50/50.
            holder.check_practice.setSelected(sentenceInfo.isIs_check());
            holder.prictice_nums.setText("50/50");

        }


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.english_sentences)
        TextView english_sentences;
        @BindView(R.id.prictice_num)
        TextView prictice_nums;

        @BindView(R.id.chinese_sentences)
        TextView chinese_sentences;

        @BindView(R.id.check_practice)
        ImageView check_practice;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
