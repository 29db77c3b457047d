/*
 * Lists QuestionInfo items in fixed-height rows that show the problem text, with the Chinese hint
 * as a translation line that a saved preference shows or hides. Each getView call inflates an
 * inliste row, reads the "read_aloud_translate" setting and fills both texts. The position doubles
 * as the item id.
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
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import java.util.List;

public class ListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<QuestionInfo> questions;
	private Context mcontext;
	private int display = 1;
	int mHeight;

	/**
	 * questions must not be null, and height is the pixel height given to every row.
	 */
	public ListAdapter(Context context, List<QuestionInfo> questions, int height) {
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
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postition, View convertView, ViewGroup parent) {
		ViewHoler viewHolder = new ViewHoler();
		View view = mInflater.inflate(R.layout.inliste, null);
		viewHolder.read_aloud_item = (LinearLayout) view.findViewById(R.id.read_aloud_item);
		viewHolder.translate = (TextView) view.findViewById(R.id.translate);
		viewHolder.tvText = (TextView) view.findViewById(R.id.textView2);

		// The height is the constructor's pixel value.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
		viewHolder.read_aloud_item.setLayoutParams(layoutParams);
		// The preference is read again each time a row is built, which overwrites any value passed
		// to setDisplay. A saved 1, which is also the default when nothing is saved, shows the
		// translation, and any other value hides it.
		display = SharedPreferencesUtil.getInt("read_aloud_translate", 1);
		if (display == 1) {
			viewHolder.translate.setVisibility(View.VISIBLE);
		} else {
			viewHolder.translate.setVisibility(View.GONE);
		}
		// The hint text is set even when the translation view is hidden.
		viewHolder.translate.setText(questions.get(postition).getChinese_hint());
		viewHolder.tvText.setText(questions.get(postition).getProblem());
		return view;
	}

	/**
	 * This stores the value, but getView replaces it with the preference before reading it.
	 */
	public void setDisplay(int display) {
		this.display = display;
	}

	static class ViewHoler {
		TextView tvText;
		TextView translate;

		LinearLayout read_aloud_item;

	}

}
