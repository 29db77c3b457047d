/*
 * Shows a three-tab screen in which a ViewPager holds three fragments and a MagicIndicator tab
 * strip above it tracks and controls the current page, plus a button that opens
 * ReleaseOrderActivity. onCreate binds the views, installs the pager adapter through initPager,
 * then builds the tab strip in initMagicIndicator and links it to the pager. Tab titles are read
 * from indicatorTxt by page index. The tab count, the pager page count and the length of
 * indicatorTxt are three separate values that must all stay equal.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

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
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.fragment.WaitJoinFragment;
import com.dravelor.wannysenglish.ui.fragment.WaitMatchingFragment;
import com.dravelor.wannysenglish.utils.DisplayUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 页面:
 * 1. 角标函数 initMagicIndicator
 * 2. fragment添加viewpager的函数initPager
 */

public class EnglishCornerActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_corner);
        // Must run after setContentView, because it looks up the indicator, the pager and the
        // release_order click target inside the inflated layout.
        ButterKnife.bind(this);
        // Pages are installed before the tab strip is built and linked to the pager.
        initPager();
        initMagicIndicator();
    }

    @OnClick(R.id.release_order)
    public void onClick() {
        // 发布订单页面
        Intent intent = new Intent(this, ReleaseOrderActivity.class);
        startActivity(intent);

    }

    //设置导航角标的函数
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //设置导航
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                //绑定三个fragment
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(indicatorTxt[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Same gray as the selected color, but with alpha 0x66 (102 of 255, about 40%
                // opacity), so unselected titles appear faded.
                simplePagerTitleView.setNormalColor(Color.parseColor("#663c3c3c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3c3c3c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the opposite direction, from a swipe to
                        // the highlighted tab, comes from ViewPagerHelper.bind below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            //初始化设置角标的函数，进行各种参数的设置
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dip2px(EnglishCornerActivity.this, 2));
                indicator.setLineWidth(DisplayUtil.dip2px(EnglishCornerActivity.this, 20));
                indicator.setYOffset(DisplayUtil.dip2px(EnglishCornerActivity.this, 5));
                // Moving the two ends of the line with different interpolators makes it stretch
                // and then shrink during a swipe, rather than sliding at a constant length.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(Color.parseColor("#3c3c3c"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection events to the indicator so the line and
        // title colors follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Order follows the pager positions: 0 is WaitMatchingFragment(1), 1 is WaitJoinFragment, 2 is
     * WaitMatchingFragment(0).
     */
    private int[] indicatorTxt = new int[]{ R.string.wait_matching, R.string.wait_join, R.string.wait_my_matching};


    //初始化Fragwent的pagerView
    private void initPager() {
        EnglishCornerActivity.RankPagerAdapter pagerAdapter = new EnglishCornerActivity.RankPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem is
     * called only when a position has no fragment yet.
     */
    public class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 2 reuse WaitMatchingFragment with arguments 1 and 0; any position
            // other than 0 or 1 falls into the last branch.
            if (position == 0) {
                return WaitMatchingFragment.getInstance(1);
            } else if (position == 1) {
                return WaitJoinFragment.getInstance();
            } else {
                return WaitMatchingFragment.getInstance(0);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
