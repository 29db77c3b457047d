/*
 * Shows a two-tab pager whose pages come from NewsAdapter, with a MagicIndicator title strip above
 * it and a search button that opens SearchTeacherActivity. onCreateView inflates and binds the
 * views, then sets up the pager before the indicator, so ViewPagerHelper.bind links the strip to a
 * pager that already has its adapter. Tab titles are read from indicatorTxt by index, and tapping
 * a title switches the pager to that page.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.SearchTeacherActivity;
import com.dravelor.wannysenglish.ui.adapter.NewsAdapter;
import com.dravelor.wannysenglish.utils.DisplayUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DiscoveryFragment  extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    Unbinder unbinder;
    @BindView(R.id.search_student)
    ImageView search_student;
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Tab titles indexed by title position; getCount returns 2, so both entries are used.
     */
    private int[] indicatorTxt = {R.string.news_list,R.string.friend_list};
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Cached for the search intent and for building the navigator.
        context = getActivity();
        initPager();
        initMagicIndicator();
        return rootView;
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    /**
     * The search_type extra of 1 is passed to SearchTeacherActivity with the intent.
     */
    @OnClick(R.id.search_student)
    public void onClick() {
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        intent.putExtra("search_type",1);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Left null when the host is not a MainActivity.
        if (context instanceof MainActivity){
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(indicatorTxt[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Builds "#663c3c3c": the selected gray with alpha 0x66, i.e. 102 of 255 or about
                // 40% opacity, for unselected titles.
                simplePagerTitleView.setNormalColor(Color.parseColor("#66"+"3c3c3c"));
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
                // MODE_EXACTLY keeps the line at the fixed 15 dp width set below rather than the
                // title's width; it is 2 dp high and 5 dp up from the bottom.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dip2px(context, 2));
                indicator.setLineWidth(DisplayUtil.dip2px(context,15));
                indicator.setYOffset(DisplayUtil.dip2px(context,5));
                // Different interpolators for the line's start and end make it stretch and shrink
                // as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#3c3c3c"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Relays the pager's scroll and page changes to the indicator so the line follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        NewsAdapter pagerAdapter = new NewsAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }
}
