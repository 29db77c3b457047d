package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravelor.wannysenglish.ui.fragment.FriendListFragment;
import com.dravelor.wannysenglish.ui.fragment.NewsListFragment;

/**
 * Pages of the Discovery tab, in the order of its titles: the news list, then the friend list.
 */
public class NewsAdapter extends FragmentPagerAdapter {

    public NewsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return NewsListFragment.getInstance();
        }
        return FriendListFragment.getInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
