/*
 * Pages two rank lists, creating a RankListFragment for each page position. The fragment gets the
 * position plus one as a string.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravelor.wannysenglish.ui.fragment.RankListFragment;

public class RankPagerAdapter extends FragmentPagerAdapter {

    public RankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 passes "1" and position 1 passes "2", one for each of the two pages counted
        // below.
        return RankListFragment.getInstance(String.valueOf(position + 1));
    }

    @Override
    public int getCount() {
        return 2;
    }
}
