/*
 * Shows two swipeable word lists for a chosen practice range: page 0 from NotPractisedWordFragment
 * and page 1 from PracticeWordFragment. onCreate reads the range ids and practice type from the
 * launching intent, plus options that only some types carry. It does this before initPager because
 * the adapter passes those fields into each fragment it builds. initMagicIndicator then builds a
 * two-title tab bar. Tapping a title moves the pager, and ViewPagerHelper makes pager scrolling
 * move the indicator line.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.fragment.NotPractisedWordFragment;
import com.dravelor.wannysenglish.ui.fragment.PracticeWordFragment;
import com.dravelor.wannysenglish.utils.DisplayUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class WordLibraryActivity extends BaseActivity {
    /**
     * Holds the binding returned by ButterKnife.bind, the handle through which the bound views can
     * be released.
     */
    Unbinder unbinder;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * One title per page, in page order: index 0 must match the list that getItem returns for
     * position 0. Its length is also the pager's page count.
     */
    private int[] indicatorTxt = {R.string.not_practice_word, R.string.practised_word};
    /**
     * Ids from the "range_id" extra, handed unchanged to both fragments; null if the launching
     * intent did not include that extra.
     */
    private ArrayList<String> checkedIds;
    private String practice_type;
    /**
     * Set only when the type is "6", and null otherwise.
     */
    private String mWay;
    /**
     * Set only when the type is "8". For other types it stays null and interval_time stays 0, and
     * both are still passed to the fragments.
     */
    private String mSpeed;
    private int interval_time = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_library);
        WannyApplication.addActivity(this);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        checkedIds = intent.getStringArrayListExtra("range_id");
        practice_type = intent.getStringExtra("practice_type");
        // Only the two types below carry extra options. Any other type, such as the "7" sent by
        // WordLibraryModeSelectActivity, skips both branches.
        if (practice_type.equals("6")){
            mWay = intent.getStringExtra("word_way");
        }else if (practice_type.equals("8")){
            mSpeed = intent.getStringExtra("speed");
            // Falls back to 0 when the intent has no "interval_time" int.
            interval_time = intent.getIntExtra("interval_time",0);
        }

        initPager();
        initMagicIndicator();
    }
    private void initMagicIndicator() {
        /**
         * 初始化MagicIndicator
         */
        CommonNavigator commonNavigator = new CommonNavigator(this);

        // The pivot is the fraction of the bar's width where the selected title is kept when the
        // bar scrolls. Adjust mode spreads the titles across the full width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Hard-coded to match the two entries of indicatorTxt and the pager's page count,
                // so adding a page means changing all three.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(indicatorTxt[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Unselected titles use the selected gray with partial alpha, so they look faded.
                simplePagerTitleView.setNormalColor(Color.parseColor("#663c3c3c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3c3c3c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60dp width set below instead of the
                // title's width. Each dp size goes through DisplayUtil.dip2px before use.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dip2px(WordLibraryActivity.this, 2));
                indicator.setLineWidth(DisplayUtil.dip2px(WordLibraryActivity.this, 60));
                indicator.setYOffset(DisplayUtil.dip2px(WordLibraryActivity.this, 5));
                // The line's two edges move with different interpolators, so the line stretches
                // and then shrinks while moving between titles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#3c3c3c"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Page scroll and selection events from viewPager now drive the line position and the
        // title colors.
        ViewPagerHelper.bind(indicator, viewPager);
    }
    private void initPager() {
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }
    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
     * for positions that have no fragment yet. Changing the activity's fields later does not reach
     * fragments already built.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the not-practised list and every other position gives
            // PracticeWordFragment. Both get the same range, type and options.
            return position==0? NotPractisedWordFragment.getInstance(checkedIds,practice_type,mWay,mSpeed,interval_time): PracticeWordFragment.getInstance(checkedIds,practice_type,mWay,mSpeed,interval_time);
        }

        @Override
        public int getCount() {
            return indicatorTxt.length;
        }
    }
}
