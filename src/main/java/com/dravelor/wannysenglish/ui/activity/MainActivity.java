/*
 * Main screen with four bottom tabs, each showing one fragment in R.id.dialtacts_frame. initView
 * finds fragments kept by the FragmentManager under their tags and binds each tab view to a
 * BottomMenuListener carrying its index; showFragment then hides every existing fragment, shows or
 * creates the chosen one, and moves the selected state from the old tab to the new. initView must
 * run before the first showFragment, since showFragment uses fm, the fragment fields and
 * mMenuLists. At start the practice tab is shown and getRootData stores the member and feature
 * values returned by the server.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.RootReceive;
import com.dravelor.wannysenglish.http.model.send.RootSend;
import com.dravelor.wannysenglish.ui.fragment.DiscoveryFragment;
import com.dravelor.wannysenglish.ui.fragment.MineFragment;
import com.dravelor.wannysenglish.ui.fragment.PracticeFragment;
import com.dravelor.wannysenglish.ui.fragment.TreeFragment;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;

/**
 * MainActivity框架类；主菜单展示；
 *
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.layout_practice)
    LinearLayout layoutPractice;
    @BindView(R.id.layout_discovery)
    RelativeLayout layoutDiscovery;
    @BindView(R.id.layout_tree)
    LinearLayout layoutTree;
    @BindView(R.id.layout_mine)
    LinearLayout layoutMine;

    @BindView(R.id.tabUnread)
    ImageView msgUnread;

    /**
     * Set in initView; every fragment transaction goes through it.
     */
    private FragmentManager fm;
    /**
     * Tab views in index order, so position i matches the INDEX_ constant with value i.
     */
    private ArrayList<View> mMenuLists;

    /**
     * -1 means no tab is selected yet, so the first showFragment has nothing to deselect.
     */
    private int mCurrentPosition = -1;   //当前fragment的  index，减少重复创建；
    /**
     * Each fragment field is null until its tab is first shown, unless the FragmentManager still
     * holds it under its tag; showFragment creates it only when null.
     */
    private Fragment practiceFragment;
    private Fragment discoveryFragment;
    private Fragment treeFragment;
    private Fragment mineFragment;


    /**
     * Request code for a result that, with RESULT_OK, brings the user back to the practice tab.
     */
    public static final int REQUEST_MY_LIST = 1;
    /**
     * The order 0 to 3 must match the order of views added to mMenuLists in initView.
     */
    private static final int INDEX_PRACTICE = 0;
    private static final int INDEX_DISCOVERY = 1;
    private static final int INDEX_Tree = 2;
    private static final int INDEX_MINE = 3;
    private static final String TAG_PRACTICE = "tag_practice";
    private static final String TAG_DISCOVERY = "tag_discovery";
    private static final String TAG_TREE = "tag_tree";
    private static final String TAG_MINE = "tag_mine";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //初始化菜单布局
        initView();

        //首次：显示首页
        showFragment(INDEX_PRACTICE);//默认显示  练习页面；顺序很重要，必须先绑定控件；
        //首次进入界面：获取root数据；
        getRootData();


    }

    /**
     * Fragments kept by the FragmentManager under their tags, for example after the activity is
     * recreated, are reused rather than added again beside new copies.
     */
    private void initView() {
        fm = getSupportFragmentManager();
        practiceFragment = fm.findFragmentByTag(TAG_PRACTICE);
        discoveryFragment = fm.findFragmentByTag(TAG_DISCOVERY);
        treeFragment = fm.findFragmentByTag(TAG_TREE);
        mineFragment = fm.findFragmentByTag(TAG_MINE);
        mMenuLists = new ArrayList<View>();

        // The order added here fixes the index each tab passes to showFragment: practice 0,
        // discovery 1, tree 2, mine 3.
        mMenuLists.add(layoutPractice);
        mMenuLists.add(layoutDiscovery);
        mMenuLists.add(layoutTree);
        mMenuLists.add(layoutMine);

        int size = mMenuLists.size();
        for (int i = 0; i < size; i++) {
            mMenuLists.get(i).setOnClickListener(new BottomMenuListener(i));//menu绑定监听事件；
        }
    }

    /**
     * 显示Fragment
     *
     * @param index
     */
    public void showFragment(int index) {

        FragmentTransaction ft = fm.beginTransaction();//事务管理器；例，要隐藏掉、显示的fragment，需要在此事务中执行；
        hideFragments(ft);//实际隐藏fragment
        // Each case shows the fragment if it exists, or else creates it and adds it with its tag,
        // so the next initView can find it.
        switch (index) {
            case INDEX_PRACTICE://向事务添加"练习"Fragment；
                if (practiceFragment != null) {
                    ft.show(practiceFragment);
                } else {
                    practiceFragment = new PracticeFragment();
                    ft.add(R.id.dialtacts_frame, practiceFragment, TAG_PRACTICE);
                }
                break;
            case INDEX_DISCOVERY://向事务添加"发现"的Fragment；
                if (discoveryFragment != null) {
                    ft.show(discoveryFragment);
                } else {
                    discoveryFragment = new DiscoveryFragment();
                    ft.add(R.id.dialtacts_frame, discoveryFragment, TAG_DISCOVERY);
                }
                break;
            case INDEX_Tree://向事务添加"树"的Fragment；
                if (treeFragment != null) {
                    ft.show(treeFragment);
                } else {
                    treeFragment = new TreeFragment();
                    ft.add(R.id.dialtacts_frame, treeFragment, TAG_TREE);
                }
                break;

            case INDEX_MINE://向事务添加"我的"的Fragment；
                if (mineFragment != null) {
                    ft.show(mineFragment);
                } else {
                    mineFragment = new MineFragment();
                    ft.add(R.id.dialtacts_frame, mineFragment, TAG_MINE);
                }
                break;
        }
        // Committing allowing state loss lets a tap after the state is saved still switch tabs,
        // but that switch may be lost if the activity is restored.
        ft.commitAllowingStateLoss();  // 事务提交

        // 设置被点击的menu按钮变色：
        setBtnTextColor(mCurrentPosition, index);
        // Stored after setBtnTextColor so the next switch can deselect this tab.
        mCurrentPosition = index;
    }

    /**
     * 实际隐藏fragment
     *
     * @param ft
     */
    public void hideFragments(FragmentTransaction ft) {
        // Every existing fragment is hidden, including the one about to be shown; the later show
        // in the same transaction makes it visible again.
        if (practiceFragment != null) {
            ft.hide(practiceFragment);
        }
        if (discoveryFragment != null) {
            ft.hide(discoveryFragment);
        }
        if (treeFragment != null) {
            ft.hide(treeFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    /**
     * Click listener for one bottom tab, holding the tab index fixed when initView creates it.
     */
    public class BottomMenuListener implements View.OnClickListener {

        private int index = 0;

        public BottomMenuListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // btn点击时，显示缩放动画
            ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The tapped tab scales from half size to full size around its center over 200 ms,
            // while showFragment runs right away.
            sa.setDuration(200);
            v.startAnimation(sa);
            showFragment(index);
        }
    }

    /**
     * Selection state lets the tab views restyle themselves; a negative previous index, as on the
     * first call, skips deselection.
     */
    private void setBtnTextColor(int previousPosition, int currentPosition) {
        if (previousPosition >= 0) {
            mMenuLists.get(previousPosition).setSelected(false);
        }
        if (currentPosition > -1) {
            mMenuLists.get(currentPosition).setSelected(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_MY_LIST is handled here; every result is still passed to super, so
        // fragments can receive their own.
        switch (requestCode) {
            case REQUEST_MY_LIST:
                if (resultCode == RESULT_OK) {
                    showFragment(INDEX_PRACTICE);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flag is inverted: true hides the unread badge and false shows it.
     */
    public void setMsgUnread(boolean noUnread) {
        msgUnread.setVisibility(noUnread ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取root按钮数据
     */
    private void getRootData() {
        //发送请求需要的数据实体类
        RootSend send = new RootSend(this);
        // The request is sent with an empty RootSendData object.
        RootSend.RootSendData sendData = new RootSend.RootSendData();
        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, RootReceive.class, new HttpClient.OnRequestListener<RootReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Failure only shows the message; values saved by an earlier success stay in
                // storage.
                ToastUtil.show(MainActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(RootReceive entity) {

                // Each value from the response is saved under its own key, so other screens can
                // read it later without another request.
                if (entity != null) {

                    SharedPreferencesUtil.saveString("member_level", entity.getData().getLevel());
                    SharedPreferencesUtil.saveString("member_name", entity.getData().getName());

                    SharedPreferencesUtil.saveString("textbook", entity.getData().getTextbook());
                    SharedPreferencesUtil.saveString("read_aloud", entity.getData().getRead_aloud());
                    SharedPreferencesUtil.saveString("listens_to_imitate", entity.getData().getListens_to_imitate());
                    SharedPreferencesUtil.saveString("machine", entity.getData().getMachine());
                    SharedPreferencesUtil.saveString("question", entity.getData().getQuestion());
                    SharedPreferencesUtil.saveString("words", entity.getData().getWords());
                    SharedPreferencesUtil.saveString("english_corner", entity.getData().getEnglish_corner());
                    SharedPreferencesUtil.saveString("subject_repeating", entity.getData().getSubject_repeating());
                    SharedPreferencesUtil.saveString("sentence_pattern_library", entity.getData().getSentence_pattern_library());
                    SharedPreferencesUtil.saveString("words_library", entity.getData().getWords_library());
                    SharedPreferencesUtil.saveString("chat", entity.getData().getChat());
                    SharedPreferencesUtil.saveString("vr", entity.getData().getVr());

                }
            }
        });

    }
}
