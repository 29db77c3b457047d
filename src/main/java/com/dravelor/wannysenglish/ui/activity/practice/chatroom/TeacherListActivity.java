/*
 * Shows a two-column, paged grid of teachers loaded from the server, filtered by one sort order
 * and one teacher type picked from two drop-down popups. A single shared click listener serves the
 * filter bar, the rows inside both popups and the search and my-course icons. Picking a row stores
 * sort_str or tea_type_str and the popup positions, resets pageIndex to the first page, recolours
 * the bar and calls getCourse_list. Pull-to-refresh and load-more reuse the stored filters after a
 * delay, and the response either replaces or appends adapter data depending on pageIndex. Opening
 * a popup dims the window, and the popup's dismiss listener undims it.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TeacherInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.TeacherListReceive;
import com.dravelor.wannysenglish.http.model.send.TeacherListSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyCourseActivity;
import com.dravelor.wannysenglish.ui.adapter.FullyGridLayoutManager;
import com.dravelor.wannysenglish.ui.adapter.TeacherListAdapter;
import com.dravelor.wannysenglish.ui.widget.DropDownPop;
import com.dravelor.wannysenglish.ui.widget.TypeDropDownPop;
import com.dravelor.wannysenglish.ui.widget.recyclerview.RefreshRecyclerView;
import com.dravelor.wannysenglish.utils.OnItemClickListener;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class TeacherListActivity extends BaseActivity {

    /**
     * Page numbers start at 1, so the response handler treats pageIndex == 1 as a full reload
     * rather than an append.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.teacher_list)
    RefreshRecyclerView teacher_list;
    @BindView(R.id.zonghe_ll)
    LinearLayout ll_zonghe;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_pingfen)
    LinearLayout ll_pingfen;
    @BindView(R.id.zonghe_text)
    TextView zonghe_text;
    @BindView(R.id.type_text)
    TextView type_text;
    @BindView(R.id.pingfen_text)
    TextView pingfen_text;
    @BindView(R.id.zonghe_down)
    ImageView zonghe_down;
    @BindView(R.id.type_down)
    ImageView type_down;
    @BindView(R.id.pingfen_down)
    ImageView pingfen_down;
    @BindView(R.id.seach_teacher_img)
    ImageView seach_teacher_img;
    @BindView(R.id.my_course_img)
    ImageView my_course_img;
    @BindView(R.id.teacher_srl)
    SwipeRefreshLayout srl;
    private DropDownPop dialog;
    private TypeDropDownPop dialog2;
    /**
     * Selected row of the sort popup, passed to DropDownPop when it opens: 1 for the combined
     * default ("0"), 2 for sort "1", 3 for sort "2", 4 for sort "3".
     */
    private int position = 1;
    /**
     * Selected row of the type popup, passed to TypeDropDownPop: 1 for all types ("0"), 2, 3 and 4
     * for types "1", "2" and "3".
     */
    private int position2 = 1;
    /**
     * Toggles between 1 and 2 on each tap of the rating header, and only picks which arrow icon
     * select3 shows.
     */
    private int up_down = 1;
    private TeacherListAdapter mAdapter;
    /**
     * Page sent by the next getCourse_list call; every filter change and refresh sets it back to
     * FIRST_PAGE before requesting.
     */
    private int pageIndex = FIRST_PAGE;

    /**
     * Sort code sent to the server; choosing a type resets it to "0", so sort and type never
     * combine.
     */
    private String sort_str = "0";
    /**
     * Teacher type code sent to the server; choosing a sort resets it to "0".
     */
    private String tea_type_str = "0";
    OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
        }
    };

    /**
     * Posts the delayed refresh and load-more work on the main thread, so pageIndex and the views
     * are only touched there.
     */
    private Handler handler = new Handler();

    /**
     * Shared by the bar views and by both popups, which receive it in their constructors, so one
     * switch handles bar taps and popup row taps.
     */
    View.OnClickListener listeners = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each tap builds a new sort popup, replacing the dialog field, and dims the
                // window until it closes.
                case R.id.zonghe_ll:
                    openMenu(ll_zonghe, position);
                    backgroundAlpha(0.5f);
                    break;
                case R.id.ll_type:
                    openTypeDropDownPop(ll_type, position2);
                    backgroundAlpha(0.5f);
                    break;
                // Restyles the bar for the rating header only; it sends no request and leaves
                // sort_str and tea_type_str as they are.
                case R.id.ll_pingfen:
                    select3();
                    break;
                // Every sort row below follows the same order: set both positions and both codes,
                // close the popup and undim, relabel, reset to page 1, restyle, then fetch.
                case R.id.ll_zonghe://综合
                    position = 1;
                    position2 = 1;
                    sort_str = "0";
                    tea_type_str = "0";
                    // The popup is created by openMenu, so these rows are only reachable after the
                    // sort popup has been opened once.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    zonghe_text.setText(R.string.zonghe);
                    type_text.setText(R.string.all);
                    // Set before getCourse_list because the request reads pageIndex directly;
                    // without it, a new filter would start on a later page and be appended to the
                    // old list.
                    pageIndex = FIRST_PAGE;
                    select1();
                    getCourse_list(sort_str, tea_type_str);
                    break;
                // Sort code "2" is kept at position 3 and "1" at position 2, so the position
                // number follows the popup row, not the code.
                case R.id.ll_good_comment_num:
                    position = 3;
                    position2 = 1;
                    sort_str = "2";
                    tea_type_str = "0";
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    zonghe_text.setText(R.string.good_comment_num);
                    pageIndex = FIRST_PAGE;
                    type_text.setText(R.string.all);
                    select1();
                    getCourse_list(sort_str, tea_type_str);
                    break;
                case R.id.ll_open_course:
                    position = 2;
                    position2 = 1;
                    sort_str = "1";
                    tea_type_str = "0";
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    zonghe_text.setText(R.string.open_course_num);
                    pageIndex = FIRST_PAGE;
                    type_text.setText(R.string.all);
                    select1();
                    getCourse_list(sort_str, tea_type_str);
                    break;
                case R.id.ll_teach_Student:
                    position = 4;
                    position2 = 1;
                    sort_str = "3";
                    tea_type_str = "0";
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    zonghe_text.setText(R.string.teach_Student_num);
                    pageIndex = FIRST_PAGE;
                    type_text.setText(R.string.all);
                    select1();
                    getCourse_list(sort_str, tea_type_str);

                    break;
                // The type rows mirror the sort rows, but use dialog2 and select2 and reset the
                // sort back to the combined default.
                case R.id.ll_all_teachers://全部老师类型
                    position = 1;
                    position2 = 1;
                    sort_str = "0";
                    tea_type_str = "0";
                    if (dialog2.isShowing()) {
                        dialog2.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    type_text.setText(R.string.all);
                    zonghe_text.setText(R.string.zonghe);
                    pageIndex = FIRST_PAGE;
                    select2();
                    getCourse_list(sort_str, tea_type_str);
                    break;
                // For example, this row sends tea_type "1" and sort "0" for page 1, and marks row
                // 2 as selected the next time the type popup opens.
                case R.id.ll_foreign_teachers://外教
                    position = 1;
                    position2 = 2;
                    sort_str = "0";
                    tea_type_str = "1";
                    if (dialog2.isShowing()) {
                        dialog2.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    type_text.setText(R.string.foreign_teachers);
                    pageIndex = FIRST_PAGE;
                    zonghe_text.setText(R.string.zonghe);
                    select2();
                    getCourse_list(sort_str, tea_type_str);
                    break;
                case R.id.ll_domestic_teachers://内教
                    position = 1;
                    position2 = 3;
                    sort_str = "0";
                    tea_type_str = "2";
                    if (dialog2.isShowing()) {
                        dialog2.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    type_text.setText(R.string.domestic_teachers);
                    pageIndex = FIRST_PAGE;
                    zonghe_text.setText(R.string.zonghe);
                    select2();
                    getCourse_list(sort_str, tea_type_str);
                    break;
                case R.id.ll_parttime_teachers://外聘
                    position = 1;
                    position2 = 4;
                    sort_str = "0";
                    tea_type_str = "3";
                    if (dialog2.isShowing()) {
                        dialog2.dismiss();
                        backgroundAlpha(1.0f);
                    }
                    type_text.setText(R.string.parttime_teachers);
                    pageIndex = FIRST_PAGE;
                    zonghe_text.setText(R.string.zonghe);
                    select2();
                    getCourse_list(sort_str, tea_type_str);
                    break;

                // Starts the search and my-course screens without finishing this one, so the list
                // and its filters remain when the user returns.
                case R.id.seach_teacher_img://搜索
                    startActivity(new Intent(TeacherListActivity.this, SearchTeacherActivity.class));
                    break;
                case R.id.my_course_img://我的课程

                    startActivity(new Intent(TeacherListActivity.this, MyCourseActivity.class));
                    break;
            }
        }

    };


    /**
     * Binds views, then sets up the grid, adapter, click and refresh listeners, and sends the
     * first request with the default codes "0"/"0" for page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        // Must follow setContentView, since the binding searches the window's decor view for the
        // ids.
        ButterKnife.bind(this);
        srl.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light);
        // Lays teachers out two per row, scrolling vertically.
        teacher_list.setLayoutManager(new FullyGridLayoutManager(TeacherListActivity.this, 2, GridLayoutManager.VERTICAL, false));
        teacher_list.setFooterResource(R.layout.item_footer);
        mAdapter = new TeacherListAdapter(TeacherListActivity.this, listener);
        teacher_list.setAdapter(mAdapter);
        ll_zonghe.setOnClickListener(listeners);
        ll_type.setOnClickListener(listeners);
        ll_pingfen.setOnClickListener(listeners);
        seach_teacher_img.setOnClickListener(listeners);
        my_course_img.setOnClickListener(listeners);
        initListener();
        // The first load runs with pageIndex still at FIRST_PAGE, so its result replaces the empty
        // adapter data.
        getCourse_list(sort_str, tea_type_str);

    }

    /**
     * Wires load-more and pull-to-refresh to the same request, each changing pageIndex only when
     * its delayed runnable runs.
     */
    private void initListener() {
        teacher_list.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page only after the delay; if the request fails,
                        // onRequestFail steps it back so the same page is asked for again.
                        pageIndex++;
                        getCourse_list(sort_str, tea_type_str);
                    }
                }, 3000);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always starts over at page 1, and the response replaces the
                        // list instead of appending to it.
                        pageIndex = FIRST_PAGE;
                        getCourse_list(sort_str, tea_type_str);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Builds and shows a fresh sort popup under the given view, with the current row position,
     * full width and content height.
     */
    public void openMenu(View view, int position) {
        dialog = new DropDownPop(this, position,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, listeners);
        // Closes the popup as soon as its content loses focus.
        dialog.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    dialog.dismiss();
                }
            }
        });
        // Restores full window opacity however the popup closes: by a row tap, by losing focus, or
        // by touching outside it.
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        // Focus is enabled before showing, so the popup can take focus and the focus listener
        // above can react to losing it.
        dialog.setFocusable(true);
        dialog.setAnimationStyle(R.style.popmenu_animation);
        dialog.showAsDropDown(view);
        // Called right after showing so the newly set focus and animation take effect on the
        // visible popup.
        dialog.update();
    }

    /**
     * Same setup as openMenu, but for the teacher-type popup held in dialog2 and its position2
     * row.
     */
    public void openTypeDropDownPop(View view, int position) {
        dialog2 = new TypeDropDownPop(this, position,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, listeners);
        dialog2.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    dialog2.dismiss();
                }
            }
        });
        dialog2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        dialog2.setFocusable(true);
        dialog2.setAnimationStyle(R.style.popmenu_animation);
        dialog2.showAsDropDown(view);
        dialog2.update();
    }

    /**
     * Changes the alpha of the whole activity window; callers pass 0.5f while a popup is open and
     * 1.0f after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        // The dim flag is added on every call, including the 1.0f restore; only the alpha value
        // changes what is seen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Highlights the sort header in blue and greys the type and rating headers, with matching
     * arrow icons.
     */
    private void select1() {
        zonghe_text.setTextColor(getResources().getColor(R.color.blue));
        type_text.setTextColor(getResources().getColor(R.color.black_45));
        type_down.setImageResource(R.mipmap.sort_arrow_down1);
        zonghe_down.setImageResource(R.mipmap.sort_arrow_down2);
        pingfen_text.setTextColor(getResources().getColor(R.color.black_45));
        pingfen_down.setImageResource(R.mipmap.pingjia_down);
    }

    /**
     * The type-header counterpart of select1.
     */
    private void select2() {
        type_text.setTextColor(getResources().getColor(R.color.blue));
        zonghe_text.setTextColor(getResources().getColor(R.color.black_45));
        type_down.setImageResource(R.mipmap.sort_arrow_down2);
        zonghe_down.setImageResource(R.mipmap.sort_arrow_down1);
        pingfen_text.setTextColor(getResources().getColor(R.color.black_45));
        pingfen_down.setImageResource(R.mipmap.pingjia_down);
    }

    /**
     * Greys both drop-down headers and alternates the rating arrow: from up_down 1 it shows
     * pingjia_down2 and stores 2, from 2 it shows pingjia_down3 and stores 1.
     */
    private void select3() {
        type_text.setTextColor(getResources().getColor(R.color.black_45));
        zonghe_text.setTextColor(getResources().getColor(R.color.black_45));
        type_down.setImageResource(R.mipmap.sort_arrow_down1);
        zonghe_down.setImageResource(R.mipmap.sort_arrow_down1);
        pingfen_text.setTextColor(getResources().getColor(R.color.blue));
        if (up_down == 1) {
            up_down = 2;
            pingfen_down.setImageResource(R.mipmap.pingjia_down2);
        } else {
            up_down = 1;
            pingfen_down.setImageResource(R.mipmap.pingjia_down3);
        }
    }

    /**
     * Sends the current pageIndex. Callers set pageIndex before calling; only a failed load-more
     * steps it back.
     */
    @SuppressWarnings("unchecked")
    private void getCourse_list(final String sort, final String tea_type) {
        final TeacherListSend.TeacherListSendData sendData = new TeacherListSend.TeacherListSendData();
        final TeacherListSend send = new TeacherListSend(this);
        sendData.setTea_type(tea_type);
        sendData.setSort(sort);
        sendData.setPage(pageIndex);
        sendData.setPagesize(PAGE_SIZE);
        send.setData(sendData);
        // The callback captures pageIndex when the reply arrives, not when the request was sent,
        // so it checks the value current at that moment.
        HttpClient.getInstance(this).doRequestGet(send, TeacherListReceive.class, new HttpClient.OnRequestListener<TeacherListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(TeacherListActivity.this, msg);
                srl.setRefreshing(false);
                // A failed first page has nothing to step back to; for example a failed page 3
                // returns pageIndex to 2.
                if (pageIndex > FIRST_PAGE) {
                    pageIndex--;
                    // Ends the pending load-more, so the next scroll asks for this page again.
                    teacher_list.notifyData();
                }
            }

            @Override
            public void onRequestSuccess(TeacherListReceive entity) {
                // The spinner is stopped only for page-1 replies; load-more replies leave it
                // alone.
                if (pageIndex == FIRST_PAGE) {
                    srl.setRefreshing(false);
                }
                if (entity != null) {
                    // Assumes getData() is non-null whenever the entity is; the list itself may be
                    // null.
                    List<TeacherInfo> list = entity.getData().getList();
                    // For example, 10 teachers keep load-more on, while 7 or none turn it off,
                    // since a short page is taken as the last one.
                    if (list != null && list.size()>=PAGE_SIZE){
                        teacher_list.setLoadMoreEnable(true);
                    }else {
                        teacher_list.setLoadMoreEnable(false);
                    }
                    // Page 1 replaces the adapter contents, so a filter change or refresh discards
                    // the previous pages; later pages are appended.
                    if (pageIndex == FIRST_PAGE) {
                        mAdapter.setData(list);
                        teacher_list.notifyData();
                    }else{
                        mAdapter.addData(list);
                        teacher_list.notifyData();
                    }

                }
            }
        });
    }
}
