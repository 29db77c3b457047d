/*
 * Pages through fill-word training questions with one FillWordTrainModeFragment each. setData
 * supplies the question set, whose count sizes the pager. getItem gives every fragment the set's
 * rid, its position, a last-page flag and the constructor's wrong-collect value. Only the page at
 * current minus one also gets the preloaded info.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.ui.fragment.FillWordTrainModeFragment;

public class FillWordTrainWordPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private int is_wrong_collect;
    private GetWordQuestionReceive.GetWordQuestionReceiveData data;

    /**
     * Does not notify the pager, so call it before attaching the adapter or follow it with
     * notifyDataSetChanged.
     */
    public void setData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
        this.data = data;
    }

    public FillWordTrainWordPagerAdapter(FragmentManager fm, int is_wrong_collect) {
        super(fm);
        this.fm = fm;
        this.is_wrong_collect = is_wrong_collect;
    }
    @Override
    public Fragment getItem(int position) {
        // With a count of 5, position 4 is flagged last, and with current 2, position 1 gets the
        // info.
        if(position == this.data.getCurrent() - 1){//默认加载
            return FillWordTrainModeFragment.getInstance(data.getRid(),data.getInfo(),position,(position == getCount() - 1) ? true:false,is_wrong_collect);
        }
        return FillWordTrainModeFragment.getInstance(data.getRid(),position,(position == getCount() - 1) ? true:false,is_wrong_collect);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.getCount();
    }

    public int getQuestionCount() {
        return data == null ? 0 : data.getCount();
    }
}
