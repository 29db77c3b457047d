/*
 * Shows the weekly and total rank lists as two pages of a ViewPager, each with a tab label above
 * it. Swipes and taps both end in selectTab: a tap only moves the pager, and the pager's
 * page-change callback restyles the tabs. onCreate calls selectTab(0) itself because no
 * page-change event fires for the first page shown.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.adapter.RankPagerAdapter;

/**
 * 排行榜：两页，周榜（time "1"）和总榜（time "2"）
 */
public class RankListActivity extends BaseActivity {

    @BindView(R.id.tv_rank_week)
    TextView tvRankWeek;
    @BindView(R.id.tv_rank_total)
    TextView tvRankTotal;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        // Position 0 is the weekly tab and 1 the total tab; any other position would unselect
        // both.
        tvRankWeek.setSelected(position == 0);
        tvRankTotal.setSelected(position == 1);
        // Colour is set by hand alongside the selected state, purple for the active tab and
        // title_color for the other.
        tvRankWeek.setTextColor(getResources().getColor(position == 0 ? R.color.purple : R.color.title_color));
        tvRankTotal.setTextColor(getResources().getColor(position == 1 ? R.color.purple : R.color.title_color));
    }

    @OnClick({R.id.tv_rank_week, R.id.tv_rank_total})
    public void onTabClicked(TextView tab) {
        // Any clicked view other than the weekly tab goes to page 1.
        viewPager.setCurrentItem(tab.getId() == R.id.tv_rank_week ? 0 : 1);
    }
}
