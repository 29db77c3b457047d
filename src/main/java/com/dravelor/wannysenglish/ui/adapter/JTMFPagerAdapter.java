/*
 * Feeds a pager with one JTMFFragment per question in a GetQuestionReceiveData set, all opened in
 * answer mode. setData must be called before the pager asks for pages. With no data the count is
 * 0, and getItem reads data without a null check.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.fragment.JTMFFragment;

public class JTMFPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private GetQuestionReceive.GetQuestionReceiveData data;

	public JTMFPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	public void setData(GetQuestionReceive.GetQuestionReceiveData data) {
		this.data = data;
	}

	@Override
	public Fragment getItem(int position) {
		// getCurrent is 1-based, so with current 3 only the page at position 2 receives the info
		// already loaded, and the other pages get just rid and position. The last-page flag is
		// true only when position equals count minus one.
		if (position == (data.getCurrent() - 1)) {
			return JTMFFragment.getInstance(data.getRid(), PracticeModeActivity.PageType.PAGE_ANSWER, data.getInfo(), position, position == getCount()-1);
		} else {
			return JTMFFragment.getInstance(data.getRid(), PracticeModeActivity.PageType.PAGE_ANSWER, position, position == getCount()-1);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.getCount();
	}

	public int getQuestionCount() {
		return data == null ? 0 : data.getCount();
	}

	public String getRid() {
		return data == null ? "" : data.getRid();
	}

}
