/*
 * Shows a sentence library as two swipeable pages, not yet practised and practised, with a tab
 * strip above them. onCreate reads the range ids, practice type, way, speed and page type from the
 * intent, then sets up the pager and after that the tab strip. Both page fragments receive those
 * same five values. The strip and the pager are tied together, so a swipe moves the highlighted
 * tab and a tapped tab changes the page. The navigator and the pager adapter each report exactly
 * two pages, matching the two title strings.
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
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.fragment.NotPractisedSentenceLibFragment;
import com.dravelor.wannysenglish.ui.fragment.PractisedSentenceLibFragment;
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

public class SentenceLibraryActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ArrayList<String> checkedIds;
    private String mType;
    private String mWay;
    private String mSpeed;
    /**
     * Read with a cast from a Serializable extra; a missing extra gives null, which is passed on
     * to both fragments.
     */
    private PracticeModeActivity.PageType mPageType;

    /**
     * Tab titles by page index, 0 then 1, in the same order that getItem returns the fragments.
     */
    private int[] indicatorTxt = {
            R.string.not_practice_sentences,
            R.string.practised_sentences
    };
    Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_library);
        WannyApplication.addActivity(this);
        // Binding comes before initPager and initMagicIndicator because both use the bound
        // viewPager and indicator.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        checkedIds = intent.getStringArrayListExtra("range_id");
        // practice_type is read as a String; Android returns null for this call if the extra under
        // that key was stored as another type.
        mType = intent.getStringExtra("practice_type");
        mPageType = (PracticeModeActivity.PageType)intent.getSerializableExtra("page_type");
        mWay = intent.getStringExtra("way");
        mSpeed = intent.getStringExtra("speed");
        // initPager runs first; initMagicIndicator then binds the strip to this pager, and its tab
        // clicks call setCurrentItem on it.
        initPager();
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on, the two titles share the strip's width equally; the 0.65 pivot sets
        // where a selected title sits when the strip has to scroll.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // This must stay equal to the length of indicatorTxt and to PagerAdapter.getCount,
                // or the titles and pages fall out of step.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index runs from 0 to 1 here because getCount returns 2, so the array access
                // stays in range.
                simplePagerTitleView.setText(indicatorTxt[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Unselected titles use the same grey with an alpha of 0x66, about 40 percent
                // opacity, while the selected title is fully opaque.
                simplePagerTitleView.setNormalColor(Color.parseColor("#663c3c3c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3c3c3c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // index is final so this listener can capture it; tapping a title jumps
                        // the pager to the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60 dp width set below instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dip2px(SentenceLibraryActivity.this, 2));
                indicator.setLineWidth(DisplayUtil.dip2px(SentenceLibraryActivity.this, 60));
                indicator.setYOffset(DisplayUtil.dip2px(SentenceLibraryActivity.this, 5));
                // The accelerating start and decelerating end make the line's two ends move at
                // different speeds during a swipe, so it stretches and then settles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#3c3c3c"));
                return indicator;
            }

        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip so the line follows
        // swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initPager() {
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * called only when a page's fragment does not exist there yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any index other than 0 gets the practised page; with getCount at 2, that means index
            // 1.
            return i == 0 ?  NotPractisedSentenceLibFragment.getInstance(checkedIds,  mType, mWay, mSpeed, mPageType) :
                    PractisedSentenceLibFragment.getInstance(checkedIds,  mType, mWay, mSpeed, mPageType);
        }

        @Override
        public int getCount() {
            // Must match the navigator's getCount so every page has a title.
            return 2;
        }
    }
}
