/*
 * Shows a two-page screen: a ViewPager holding two fragments, each built from the id list passed
 * in the launching intent under "range_id", with a MagicIndicator tab strip above it. onCreate
 * binds the views and reads the ids first, then sets up the pager and then the indicator, which is
 * linked to the pager at the end of initMagicIndicator. Tapping a title moves the pager, and
 * ViewPagerHelper keeps the strip in step with swipes. Both the pager adapter and the navigator
 * adapter report two items, so indicatorTxt must keep two entries.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Context;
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
import com.dravelor.wannysenglish.ui.fragment.JTMFNotPractisedSentenceFragment;
import com.dravelor.wannysenglish.ui.fragment.JTMFPractisedSentenceFragment;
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

public class JTMFNotPractiseSentenceActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    Unbinder unbinder;
    /**
     * Ids from the "range_id" extra, handed unchanged to both page fragments; null when the intent
     * carries no such extra.
     */
    private ArrayList<String> checkedIds;

    /**
     * Title string resources indexed by tab position: index 0 labels the page built in getItem for
     * position 0, and index 1 labels the other page.
     */
    private int[] indicatorTxt = {R.string.not_practice_sentences, R.string.practised_sentences};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jtmfnot_practise_sentence);
        WannyApplication.addActivity(this);
        unbinder = ButterKnife.bind(this);

        // Read before initPager, because the pager adapter passes this list to each fragment it
        // creates.
        checkedIds = getIntent().getStringArrayListExtra("range_id");

        // The pager needs its adapter before ViewPagerHelper.bind links the indicator to it inside
        // initMagicIndicator.
        initPager();
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match the pager adapter's count and the length of indicatorTxt; a larger
                // value would index past indicatorTxt in getTitleView.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index is 0 or 1 here, so it picks the matching entry of indicatorTxt.
                simplePagerTitleView.setText(indicatorTxt[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#663c3c3c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3c3c3c"));
                // index is captured so each title jumps the pager to its own page.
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
                // MODE_EXACTLY draws the underline at the fixed width set below, not at the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Height, width and offset are given in dp and converted to pixels for this screen
                // with DisplayUtil.dip2px.
                indicator.setLineHeight(DisplayUtil.dip2px(JTMFNotPractiseSentenceActivity.this, 2));
                indicator.setLineWidth(DisplayUtil.dip2px(JTMFNotPractiseSentenceActivity.this, 60));
                indicator.setYOffset(DisplayUtil.dip2px(JTMFNotPractiseSentenceActivity.this, 5));
                // Separate start and end interpolators let the two ends of the line move at
                // different rates while the page is swiped.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#3c3c3c"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // From here on, pager scrolling and page changes drive the indicator's line and selected
        // title.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initPager() {
        JTMFSelectSentencePagerAdapter pagerAdapter = new JTMFSelectSentencePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem normally
     * runs once per position and later visits reuse the same fragment.
     */
    public class JTMFSelectSentencePagerAdapter extends FragmentPagerAdapter {
        public JTMFSelectSentencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 gets the not-practised fragment; every other position gets the practised
            // one, though getCount limits positions to 0 and 1.
            if (position == 0){
                fragment = JTMFNotPractisedSentenceFragment.getInstance(checkedIds);
            } else {
                fragment = JTMFPractisedSentenceFragment.getInstance(checkedIds);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
