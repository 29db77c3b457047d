/*
 * Pages through fill-in-word questions with one FillWordFragment each. setData supplies the
 * question set, whose count sizes the pager. getItem builds each page's fragment with the set's
 * rid, its position, whether it is the last page and the constructor's wrong-collect value. Only
 * the current page also receives the preloaded info.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.ui.fragment.FillWordFragment;

public class FillWordPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private int is_wrong_collect;
    private GetWordQuestionReceive.GetWordQuestionReceiveData data;

    public void setData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
        // Does not notify; the pager sees the new count only if the adapter is attached afterwards
        // or told via notifyDataSetChanged.
        this.data = data;
    }

    public FillWordPagerAdapter(FragmentManager fm, int is_wrong_collect) {
        super(fm);
        this.fm = fm;
        this.is_wrong_collect = is_wrong_collect;
    }
    @Override
    public Fragment getItem(int position) {
        // Current is 1-based, so with current 1, position 0 receives the info.
        if(position == this.data.getCurrent() - 1){//默认加载
            return FillWordFragment.getInstance(data.getRid(),data.getInfo(),position,(position == getCount() - 1) ? true:false,is_wrong_collect);
        }
        return FillWordFragment.getInstance(data.getRid(),position,(position == getCount() - 1) ? true:false,is_wrong_collect);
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
