/*
 * Feeds a pager with one MakeWordFragment per word question in a GetWordQuestionReceiveData set,
 * and passes each one the is_wrong_collect flag from the constructor. setData must come before
 * paging starts. With no data, getCount returns 0.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.ui.fragment.MakeWordFragment;

public class MakeWordPagerAdapter extends	FragmentPagerAdapter {

	private FragmentManager fm;
	private GetWordQuestionReceive.GetWordQuestionReceiveData data;
	private int is_wrong_collect;

	public MakeWordPagerAdapter(FragmentManager fm,int is_wrong_collect) {
		
		super(fm);
		this.fm = fm;
		this.is_wrong_collect=is_wrong_collect;
	}

	public void setData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
		this.data = data;
	}

	@Override
	public Fragment getItem(int position) {
		// current is 1-based, so with current 1 only position 0 gets the info already loaded and
		// the others get only rid and position. The last page is flagged when position equals
		// count minus one.
		if (position == (data.getCurrent() - 1)) {
			return MakeWordFragment.getInstance(data.getRid(), data.getInfo(), position, position == (getCount()-1),is_wrong_collect);
		} else {
			return MakeWordFragment.getInstance(data.getRid(), position, position == (getCount()-1),is_wrong_collect);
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
	public int getQuestionCount(){
		return data == null ? 0 : data.getCount();
	}
	
	

}
