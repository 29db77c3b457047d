/*
 * Supplies one EvaluationSingleFragment per question to a view pager, using the question set
 * passed to setData. Until that data arrives the count is zero, so no pages are built. setData
 * only stores the reference and does not notify the pager itself.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;

public class EvaluationPracticePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private PracticeModeActivity.PageType pageType;
    private GetQuestionReceive.GetQuestionReceiveData data;

    public EvaluationPracticePagerAdapter(FragmentManager fm, PracticeModeActivity.PageType pageType) {
        super(fm);
        this.fm = fm;
        this.pageType = pageType;
    }

    public void setData(GetQuestionReceive.GetQuestionReceiveData data) {
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        // getCurrent is 1-based. With a count of 5 and current 2, position 1 gets the fragment
        // built with getInfo and the others are built without it. Only position 4 is flagged as
        // the last page.
        return position == data.getCurrent() - 1
                ? EvaluationSingleFragment.getInstance(data.getRid(), pageType, data.getInfo(), position,position == getCount() - 1)
                : EvaluationSingleFragment.getInstance(data.getRid(), pageType, position, position == getCount() - 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.getCount();
    }

    /**
     * Returns the same value as getCount.
     */
    public int getQuestionCount() {
        return data == null ? 0 : data.getCount();
    }

}
