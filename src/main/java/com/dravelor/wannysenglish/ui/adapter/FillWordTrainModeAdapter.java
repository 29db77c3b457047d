/*
 * Shows candidate words in an AdapterView and highlights at most one of them. setDataList supplies
 * the words, and setSelection records which position to highlight. getView fills each row's word
 * text and sets its selected state by comparing the row's position with that record.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.WordInfo;

import java.util.List;

public class FillWordTrainModeAdapter extends BaseAdapter {
    private List<WordInfo> needsInfos;
    private Context context;
    //记录当前选中项的位置，保证只有一项被选中
    private int clickTemp = -1;
    private LayoutInflater inflater;

    public FillWordTrainModeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Neither this method nor setSelection notifies the view, so callers follow them with
     * notifyDataSetChanged to redraw.
     */
    public void setDataList(List<WordInfo> dataList) {
        this.needsInfos = dataList;

    }

    @Override
    public int getCount() {
        // Reads the list directly, so setDataList must run before the view first asks for rows.
        return needsInfos.size();
    }

    @Override
    public WordInfo getItem(int position) {
        return needsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordInfo needsInfo = needsInfos.get(position);
        ViewHolder holder = null;
        if (null == null) {
            convertView = inflater.inflate(R.layout.fill_word_train_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.word.setText(needsInfo.getWord());

        // For example, after setSelection(2), row 2 is selected and every other row is explicitly
        // unselected; with the initial -1, no row matches.
        if (clickTemp == position) {
            holder.word.setSelected(true);
        } else {
            holder.word.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout word_layout;
        TextView word;

        public ViewHolder(View convertView) {
            word_layout = (LinearLayout) convertView.findViewById(R.id.word_layout);
            word = (TextView) convertView.findViewById(R.id.word);
        }
    }
}
