/*
 * Shows the growth-tree screen as a pull-to-refresh list. The list has a header that holds the
 * level, experience progress, four nutrient counts and a tree image, and paged rows below it.
 * Refresh resets pageIndex to the first page and load-more increments it; both call getTreeList,
 * which sends the page and PAGE_SIZE. On success, getTreeList fills the header through showView
 * and then replaces or appends adapter rows. showView also builds my_growth_strategy, which the
 * click listener hands to the growth strategy screen, and the title bar fades in as the header
 * scrolls away.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.EnergyInfo;
import com.dravelor.wannysenglish.entity.ExpointsInfo;
import com.dravelor.wannysenglish.entity.LevelInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.TreeDataReceive;
import com.dravelor.wannysenglish.http.model.send.TreeDataSend;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.ui.activity.tree.GrowthStrategyActivity;
import com.dravelor.wannysenglish.ui.activity.tree.NutrientGetActivity;
import com.dravelor.wannysenglish.ui.adapter.TreeApater2;
import com.dravelor.wannysenglish.ui.widget.CommonTitleBar;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TreeFragment extends BaseFragment {

    /**
     * Scroll distance in pixels over which the title bar goes from fully transparent to fully
     * opaque; onScroll divides the measured offset by it.
     */
    private final int DISTANCE = 500;
    private MainActivity mainActivity;
    private View rootView;
    private TreeApater2 treeApater2;
    private XListView tree_list;
    private LinearLayout nutrient_get_layout;
    private ImageView growth_strategy;
    private TextView level_text;
    private TextView progress_value;
    private ProgressBar progress;
    private ImageView tree;
    private TextView sunshine_value;
    private TextView rain_value;
    private TextView gardener_value;
    private TextView fertilizer_value;
    /*
    * 页数
    * */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    /**
     * Page the next request asks for: onRefresh sets it to FIRST_PAGE, onLoadMore increments it
     * before sending, and a failed later-page request steps it back by one.
     */
    private int pageIndex = FIRST_PAGE;
    public CommonTitleBar titleBar;
    /**
     * Text with img tags rebuilt by showView on each successful load; it stays null until then and
     * is passed on as the growth_strategy extra.
     */
    private String my_growth_strategy;
    Unbinder unbinder;

    public TreeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tree, container, false);
        titleBar = rootView.findViewById(R.id.title_bar);
        // The Unbinder returned here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        tree_list = rootView.findViewById(R.id.tree_list);
        tree_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The header is inflated without a parent and then added with addHeaderView, so it scrolls
        // together with the rows.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.tree_layout, null, false);
        DisplayMetrics displayMetrics = DisplayUtil.getWindowDisplayMetrics(getActivity());
        final int screenWidth = displayMetrics.widthPixels;
        nutrient_get_layout = head.findViewById(R.id.nutrient_get_layout);
        growth_strategy = head.findViewById(R.id.growth_strategy);
        level_text = head.findViewById(R.id.level_text);
        progress_value = head.findViewById(R.id.progress_value);
        progress = head.findViewById(R.id.progressBarHorizontal);
        tree = head.findViewById(R.id.tree);
        sunshine_value = head.findViewById(R.id.sunshine_value);
        rain_value = head.findViewById(R.id.rain_value);
        gardener_value = head.findViewById(R.id.gardener_value);
        fertilizer_value = head.findViewById(R.id.fertilizer_value);
        tree.setOnClickListener(listener);
        nutrient_get_layout.setOnClickListener(listener);
        growth_strategy.setOnClickListener(listener);
        treeApater2 = new TreeApater2(getContext());
        tree_list.addHeaderView(head);
        tree_list.setAdapter(treeApater2);
        tree_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the first item is visible, distance is how far its top has moved above the
                // list top. For example, a top of -250 gives 250 / 500 = 0.5 alpha, and a null
                // child leaves distance 0, so the bar is transparent. Once the first item is gone,
                // distance is DISTANCE and the bar is fully opaque. A percent outside 0..1, such
                // as a top of -600 giving 1.2, leaves the alpha as it was.
                int distance = 0;
                if (firstVisibleItem == 0) {
                    //第一个条目可见
                    View firstItemView = tree_list.getChildAt(0);
                    if (firstItemView != null) {
                        distance = 0 - firstItemView.getTop();
                    }
                } else {
                    //第一个条目不可见
                    distance = DISTANCE;
                }
                float percent = distance * 1f / DISTANCE;
                if (percent >= 0 && percent <= 1) {
                    titleBar.setAlpha(percent);
                }
                Log.v("tag_2", "percent = " + percent);
            }
        });
        tree_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, and the success handler then replaces rows
                // instead of appending them.
                pageIndex = FIRST_PAGE;
                getTreeList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so getTreeList sends the new page
                // number.
                pageIndex++;
                getTreeList();
            }
        });
        // Here the refresh starts once per view creation, whereas the two list fragments start
        // theirs in every onResume.
        tree_list.startRefresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity stays null under any other host, and getTreeList then sends no request.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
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
     * One listener is shared by the tree image, the nutrient layout and the growth strategy icon,
     * and it branches on the clicked view's id. An Intent is built for every click but is started
     * only in the two navigation cases.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.nutrient_get_layout:
                    intent.setClass(getContext(), NutrientGetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.growth_strategy:
                    intent.setClass(getContext(), GrowthStrategyActivity.class);
                    // Holds whatever showView last built, or null if no load has succeeded yet.
                    intent.putExtra("growth_strategy", my_growth_strategy);
                    startActivity(intent);
                    break;
                case R.id.tree:
                    // Scales only vertically, by 3 percent, with the pivot at the left bottom
                    // corner (x 0, y 1.0 relative to the view). With a repeat count of 1, the 300
                    // ms grow runs twice. Because fillAfter is not set, the view returns to its
                    // normal size afterwards.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.03f, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1.0f);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setRepeatCount(1);
                    tree.startAnimation(scaleAnimation);
                    break;
            }
        }
    };

    /*
   * 获取成长树数据
   * */
    private void getTreeList() {
        // Without a MainActivity, no request is sent and no callback runs.
        if (mainActivity != null) {
            TreeDataSend battleSend = new TreeDataSend(mainActivity);
            TreeDataSend.TreeDataSendData treeDataSendData = new TreeDataSend.TreeDataSendData();
            treeDataSendData.setPage(pageIndex);
            treeDataSendData.setPagesize(PAGE_SIZE);
            battleSend.setData(treeDataSendData);
            // Copies the page at send time, because pageIndex can change through another pull
            // before the reply arrives.
            final int requestPage = pageIndex;
            HttpClient.getInstance(mainActivity).doRequestGet(battleSend, TreeDataReceive.class, new HttpClient
                    .OnRequestListener<TreeDataReceive>() {
                @Override
                public void onRequestFail(String msg) {
                    if (mainActivity != null) {
                        ToastUtil.show(mainActivity, msg);
                    }
                    // Undoes the onLoadMore increment so that the next load retries the same page.
                    // For example, if page 3 fails while pageIndex is still 3, pageIndex drops to
                    // 2 and the next load asks for 3 again. Page 1, and pages already overtaken by
                    // a refresh or another load, are left alone.
                    if (requestPage != FIRST_PAGE && pageIndex == requestPage) {
                        pageIndex--;
                    }
                    // Both indicators are stopped whichever pull started the request.
                    tree_list.stopRefresh();
                    tree_list.stopLoadMore();
                }

                @Override
                public void onRequestSuccess(TreeDataReceive entity) {
                    // The page sent with the request decides both which indicator stops and
                    // whether rows replace or append.
                    if (requestPage == FIRST_PAGE) {
                        tree_list.stopRefresh();
                    } else {
                        tree_list.stopLoadMore();
                    }
                    if (entity != null && entity.getData() != null) {
                        /*
                        * 显示界面
                        * */
                        showView(entity.getData());

                        // 处理数据
                        List<EnergyInfo> list = entity.getData().getList();
                        // A full page of 10 or more rows suggests more may exist, so load-more
                        // stays enabled. A shorter, empty or null list disables it.
                        if (list != null && list.size() >= PAGE_SIZE) {
                            tree_list.setPullLoadEnable(true);
                        } else {
                            tree_list.setPullLoadEnable(false);
                        }
                        if (requestPage == FIRST_PAGE) {
                            treeApater2.setData(list);
                        } else {
                            treeApater2.addData(list);
                        }
                    }
                }
            });
        }
    }

    /*
    * 显示界面
    * */
    private void showView(TreeDataReceive.TreeDataReceiveData data) {
        // When data or either info object is missing, the header keeps its previous values and
        // my_growth_strategy is not rebuilt.
        if (data == null) {
            return;
        }
        LevelInfo leval_info = data.getLevel_info();
        ExpointsInfo expoints_info = data.getExppoints_info();
        if (leval_info == null || expoints_info == null) {
            return;
        }
        // The point fields must be integer strings, or Integer.parseInt throws
        // NumberFormatException.
        level_text.setText("Lv" + leval_info.getLevel());
        progress_value.setText(expoints_info.getExppoints() + "/" + leval_info.getMax_point());
        progress.setMax(Integer.parseInt(leval_info.getMax_point()));
        progress.setProgress(Integer.parseInt(expoints_info.getExppoints()));
        // The tree picture is loaded from the URL in the reply into the header image.
        ImageLoader.getInstance().displayImage(data.getTree_pic(), tree);
        // The numbered point fields map to the header counts as 1 sunshine, 2 rain, 3 fertilizer
        // and 4 gardener, the same pairing used in the subtractions below.
        fertilizer_value.setText(expoints_info.getExppoints3());
        sunshine_value.setText(expoints_info.getExppoints1());
        rain_value.setText(expoints_info.getExppoints2());
        gardener_value.setText(expoints_info.getExppoints4());
        // Starts over on every call, so text from an earlier load is dropped.
        my_growth_strategy = "你当前阶段是Lv" + leval_info.getLevel() + ",再获得";
        if (leval_info != null && expoints_info != null) {
            // Each remaining count is what the level requires minus what has been earned. For
            // example, required 5 + 3 and earned 6 leaves 2 sunshine. Only kinds still needed
            // (a count above zero) are appended.
            int sunshine = Integer.parseInt(leval_info.getRead_aloud_point_set()) + Integer.parseInt(leval_info.getListens_to_imitate_point_set())
                    - Integer.parseInt(expoints_info.getExppoints1());
            // Rain sums three requirements (subject repeating, question and machine) before
            // subtracting points 2.
            int rain = Integer.parseInt(leval_info.getSubject_repeating_set()) + Integer.parseInt(leval_info.getQuestion_point_set())
                    + Integer.parseInt(leval_info.getMachine_point_set()) - Integer.parseInt(expoints_info.getExppoints2());
            // Fertilizer compares the chat requirement with points 3, and gardener compares the
            // words requirement with points 4.
            int fertilizer = Integer.parseInt(leval_info.getChat()) - Integer.parseInt(expoints_info.getExppoints3());
            int garderner = Integer.parseInt(leval_info.getWords()) - Integer.parseInt(expoints_info.getExppoints4());
            // Each kind still needed adds its count followed by an img tag whose src is a fixed
            // number held as text; the markup is passed to the strategy screen unchanged.
            if (sunshine > 0) {
                my_growth_strategy += sunshine + "个<img src='2131493077'>";
            }
            if (rain > 0) {
                my_growth_strategy += rain + "个<img src='2131493040'>";
            }
            if (fertilizer > 0) {
                my_growth_strategy += fertilizer + "个<img src='2131492919'>";
            }
            if (garderner > 0) {
                my_growth_strategy += garderner + "个<img src='2131492932'>";
            }

            // The closing phrase is appended even when no kind has a count above zero.
            my_growth_strategy += "就更上一层楼了";
        }
    }

    //放大动画
    private void onScaleAnimation(ImageView imageView) {
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.8f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.8f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        //同时执行两个动画
        set.playTogether(scaleAnimX, scaleAnimY);
        set.start();
    }


}
