/*
 * Gates a subclass's data loading on two conditions that can arrive in either order: the activity
 * has been created (isPrepared) and the page is visible to the user (getUserVisibleHint). Both
 * onActivityCreated and setUserVisibleHint lead into tryLoad, which calls lazyLoad only when both
 * hold and no load has run for the current view. onDestroyView clears both flags, so the next view
 * loads again.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

/**
 * Description：懒加载Fragment基类
 * </p>
 * Inflates setContentView(), binds its views and registers the fragment with EventBus; lazyLoad()
 * runs once the view exists and the page is shown (in a ViewPager, when it becomes the current
 * page), again for each new view.
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * Set by onActivityCreated for the current view and cleared in onDestroyView.
     */
    private boolean isPrepared;
    /**
     * Keeps lazyLoad to one call per view, since tryLoad is reached from two callbacks.
     */
    private boolean isLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page does nothing. A visible hint that arrives before the view exists fails
        // tryLoad on isPrepared, and onActivityCreated does the load instead.
        if (isVisibleToUser) {
            tryLoad();
        }
    }

    private void tryLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            // Set before the call, so a lazyLoad that throws still counts as loaded for this view.
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 布局id
     */
    protected abstract int setContentView();

    /**
     * 页面显示时加载数据
     */
    protected abstract void lazyLoad();
}
