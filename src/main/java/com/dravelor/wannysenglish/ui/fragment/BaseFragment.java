/*
 * Base for fragments that make the host activity's status bar transparent, with the text style
 * chosen by the subclass through isDark. After the view is created it applies that style. If the
 * status-bar call returned false, it also clears the top padding of the root view's title bar, at
 * most once per fragment instance. Showing a hidden fragment reapplies the style, so each visible
 * fragment restores its own look. Subclasses supply isDark and getRootView, and getRootView must
 * already return the inflated root when onViewCreated runs.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.widget.CommonTitleBar;
import com.dravelor.wannysenglish.utils.StatusBarUtil;

/**
 * Description：Fragment基类
 * </p>
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set on the first padding pass, so the title bar is adjusted at most once even if
     * onViewCreated runs again.
     */
    private boolean isInitPadding;
    /**
     * Result of the status-bar call; false means the title bar's top padding is cleared.
     */
    private boolean isShowPadding;
    /**
     * Title bar found in the root view during the padding pass; stays null when the padding is
     * kept.
     */
    private CommonTitleBar titleBar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowPadding = StatusBarUtil.setActivityStatusBarTransparency(getActivity(), isDark());
        handleStatusBarPadding();
    }

    /**
     * 用于处理显示隐藏Fragment时 重新设置状态栏字体颜色
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reapplies the style; hiding leaves it to whatever fragment is
        // shown next.
        if (!hidden) {
            StatusBarUtil.setActivityStatusBarTransparency(getActivity(), isDark());
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @return
     */
    protected abstract boolean isDark();

    private void handleStatusBarPadding() {
        // The flag is set before the root view is checked, so a null root at this point is never
        // retried later.
        if (!isInitPadding) {
            isInitPadding = true;
            if (!isShowPadding) {
                View view = getRootView();
                if (view != null) {
                    titleBar = view.findViewById(R.id.title_bar);
                    if (titleBar != null) {
                        // Only the top padding is zeroed: a bar with padding 16, 24, 16, 8 ends up
                        // with 16, 0, 16, 8.
                        titleBar.setPadding(titleBar.getPaddingLeft(), 0, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                    }
                }
            }
        }
    }

    private void handleScrollView() {
        View view = getRootView();
        if (view != null) {
            final ScrollView scrollView = view.findViewById(R.id.scroll_view);
            if (scrollView != null) {
                final ViewGroup viewGroup = view.findViewById(R.id.top_layout);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            if (viewGroup != null && scrollY >= viewGroup.getHeight() || scrollY == 0) {
                                titleBar.setBackgroundColor(getResources().getColor(R.color.purple));
                            } else if (scrollY > 0) {
                                titleBar.setBackgroundColor(getResources().getColor(R.color.purple));
                            }
                        }
                    });
                } else {
                    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            int scrollY = scrollView.getScrollY();
                            if (viewGroup != null && scrollY >= viewGroup.getHeight() || scrollY == 0) {
                                titleBar.setBackgroundColor(getResources().getColor(R.color.purple));
                            } else if (scrollY > 0) {
                                titleBar.setBackgroundColor(getResources().getColor(R.color.yellow));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取根view
     *
     * @return
     */
    protected abstract View getRootView();
}
