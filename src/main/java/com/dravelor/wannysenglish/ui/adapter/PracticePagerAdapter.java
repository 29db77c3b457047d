/*
 * Supplies the view pager's fragments for a practice session, built from the
 * GetQuestionReceiveData passed to setData. When speed is "2" there is one page, a
 * MultipleFragment holding the whole question list. Otherwise there is one SingleFragment per
 * question. getCount is 0 while data is null, and setData does not notify the pager, so the caller
 * must refresh it after setting data.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.fragment.MultipleFragment;
import com.dravelor.wannysenglish.ui.fragment.SingleFragment;

public class PracticePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private PracticeModeActivity.PageType pageType;
    private String speed;
    private GetQuestionReceive.GetQuestionReceiveData data;
    private int is_wrong_collect;

    public PracticePagerAdapter(FragmentManager fm, PracticeModeActivity.PageType pageType, String speed, int is_wrong_collect) {
        super(fm);
        this.fm = fm;
        this.pageType = pageType;
        this.speed = speed;
        this.is_wrong_collect = is_wrong_collect;
    }

    public void setData(GetQuestionReceive.GetQuestionReceiveData data) {
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        // In this mode the page index is ignored; the single page gets the full list and the
        // default head.
        if ("2".equals(speed)) {
            return MultipleFragment.getInstance(data.getRid(), pageType, data.getList(), data.getDefault_head());
        }
        // Only the page at getCurrent() - 1 gets getInfo() passed in. With current 3, page index 2
        // receives it and the other pages get only their position. The last page is flagged when
        // position equals getCount() - 1.
        if (position == data.getCurrent() - 1) {
            return SingleFragment.getInstance(data.getRid(), pageType, data.getInfo(), position, position == getCount() - 1, is_wrong_collect);
        } else {
            return SingleFragment.getInstance(data.getRid(), pageType, position, position == getCount() - 1, is_wrong_collect);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter would reuse the fragment kept under its tag. In mode "2" that
        // fragment is removed and a fresh MultipleFragment is added under the same tag, so the
        // page is rebuilt from the current data.
        if ("2".equals(speed)) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String tag = fragment.getTag();
            FragmentTransaction ft = fm.beginTransaction();
            /*remove掉fragment*/
            ft.remove(fragment);
            /*重新添加fragment*/
            fragment = MultipleFragment.getInstance(data.getRid(), pageType, data.getList(), data.getDefault_head());
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commit();
            return fragment;
        }
        // Other modes keep the default reuse, so getItem runs only for pages the manager has not
        // stored.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        if ("2".equals(speed)) {
            return data == null ? 0 : 1;
        }
        return data == null ? 0 : data.getCount();
    }

    /**
     * Returns the real question count even in mode "2", where getCount reports a single page.
     */
    public int getQuestionCount() {
        return data == null ? 0 : data.getCount();
    }
}
