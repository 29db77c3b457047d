/*
 * Pages through dictation questions with one DictationFragment per question. setData supplies the
 * question set, whose count sizes the pager. getItem builds the fragment for a page and flags the
 * last page, passing the wrong-collect and evaluation settings from the constructor. Only the page
 * the data marks as current also gets the full info.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.ui.fragment.DictationFragment;

public class DictationAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private boolean is_evaluation;
    private int is_wrong_collect;
    private GetWordQuestionReceive.GetWordQuestionReceiveData data;

    /**
     * Does not notify the pager, so it must run before the adapter is attached or be followed by
     * notifyDataSetChanged.
     */
    public void setData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
        this.data = data;
    }

    public DictationAdapter(FragmentManager fm, int is_wrong_collect, boolean is_evaluation) {
        super(fm);
        this.fm = fm;
        this.is_wrong_collect = is_wrong_collect;
        this.is_evaluation =is_evaluation;

    }
    @Override
    public Fragment getItem(int position) {
        // getCurrent is 1-based while positions start at 0. With current 3, page 2 gets the info,
        // and with a count of 10 only page 9 is flagged last.
        if(position == this.data.getCurrent() - 1){//默认加载
            return DictationFragment.getInstance(data.getRid(),data.getInfo(),position,(position == getCount() - 1) ? true:false,is_wrong_collect,is_evaluation);
        }
        return DictationFragment.getInstance(data.getRid(),position,(position == getCount() - 1) ? true:false,is_wrong_collect,is_evaluation);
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
}
