/*
 * Supplies a list widget with one fixed-height row per QuestionInfo in the given list, showing
 * each question's Chinese hint. getCount, getItem and getItemId all read that same list, with the
 * row position used as the id. getView builds a row from the inliste layout on each call and hides
 * its translation view.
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
import com.dravelor.wannysenglish.entity.QuestionInfo;

import java.util.List;

public class HTFSAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<QuestionInfo> questions;
	private Context mcontext;
	private int display = 1;
	int mHeight;

	/**
	 * The list is kept by reference and must not be null, since getCount calls size on it. The
	 * height is a pixel value applied to every row.
	 */
	public HTFSAdapter(Context context, List<QuestionInfo> questions, int height) {
		this.questions = questions;
		mInflater = LayoutInflater.from(context);
		this.mcontext = context;
		mHeight = height;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public  Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so position 3 gives id 3 whatever question is there.
		return position;
	}

	@Override
	public View getView(int postition, View convertView, ViewGroup parent) {
		ViewHoler viewHolder = new ViewHoler();
		View view = mInflater.inflate(R.layout.inliste, null);
		viewHolder.read_aloud_item = (LinearLayout) view.findViewById(R.id.read_aloud_item);
		viewHolder.translate = (TextView) view.findViewById(R.id.translate);
		viewHolder.tvText = (TextView) view.findViewById(R.id.textView2);

		// The height is the constructor's mHeight pixel value, so all rows are equally tall.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
		viewHolder.read_aloud_item.setLayoutParams(layoutParams);
		// Here the translation line stays hidden and the main text shows the Chinese hint instead
		// of the problem.
		viewHolder.translate.setVisibility(View.GONE);
		viewHolder.tvText.setText(questions.get(postition).getChinese_hint());
		return view;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	static class ViewHoler {
		TextView tvText;
		TextView translate;

		LinearLayout read_aloud_item;

	}

}
