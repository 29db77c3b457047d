/*
 * Shows the signed-in user's profile page. It fetches user info over HTTP when the view is
 * created, when the fragment is shown again after being hidden, and after the profile editor
 * returns OK. It then fills the avatar, blurred header, counters, school and balance, and copies
 * some practice settings into the default SharedPreferences. Scrolling fades in the purple title
 * bar. One click handler routes every row to its screen and passes on the loaded UserInfo where a
 * row needs it, while logout asks for confirmation, clears the stored login keys, signs out of the
 * IM service and returns to the login screen.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.UserInfo;
import com.dravelor.wannysenglish.http.model.receive.UserInfoReceive;
import com.dravelor.wannysenglish.http.model.send.UserInfoSend;
import com.dravelor.wannysenglish.model.imModel.FriendshipInfo;
import com.dravelor.wannysenglish.model.imModel.GroupInfo;
import com.dravelor.wannysenglish.ui.activity.AboutUsActivity;
import com.dravelor.wannysenglish.ui.activity.FeedbackActivity;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.ui.activity.MessageListActivity;
import com.dravelor.wannysenglish.ui.activity.MyInfoListActivity;
import com.dravelor.wannysenglish.ui.activity.MyQuestionActivity;
import com.dravelor.wannysenglish.ui.activity.RankListActivity;
import com.dravelor.wannysenglish.ui.activity.SettingActivity;
import com.dravelor.wannysenglish.ui.activity.UserInfoActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.mine.HelpActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyBulanceActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyCourseActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyMemberActivity;
import com.dravelor.wannysenglish.ui.widget.CircleImageView;
import com.dravelor.wannysenglish.ui.widget.CommonTitleBar;
import com.dravelor.wannysenglish.ui.widget.MyScrollView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.tlslibrary.service.TlsBusiness;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 首页-我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Request code for the profile editor. It is started through this fragment, so its result
     * comes back to onActivityResult here.
     */
    private static final int USER_INFO_REQ = 1;
    /**
     * Holds the view bindings made in onCreateView. onDestroyView releases them, after which every
     * bound view field is null.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wrong_count)
    TextView tvWrongCount;
    @BindView(R.id.tv_note_count)
    TextView tvNoteCount;
    @BindView(R.id.tv_rank_count)
    TextView tvRankCount;
    @BindView(R.id.scroll_view)
    MyScrollView scroll_view;
    @BindView(R.id.school_name)
    TextView school_name;
    @BindView(R.id.mine_text)
    TextView mine_text;
    @BindView(R.id.level_imag)
    ImageView level_imag;
    @BindView(R.id.vip_img)
    ImageView vip_img;
    @BindView(R.id.my_bg)
    ImageView my_bg;
    @BindView(R.id.ll_my_integral)
    TextView ll_my_integral;
    @BindView(R.id.my_balance)
    TextView my_balance;
    /**
     * Looked up with findViewById in onCreateView rather than bound; titleAnima recolours it on
     * every scroll.
     */
    public CommonTitleBar titleBar;
    private View rootView;
    /**
     * Last user info passed to showData. It stays null until the first successful fetch, and the
     * profile and member rows check for that.
     */
    private UserInfo mUserInfo;
    /**
     * Set only when the host is MainActivity; when it is null, the loading indicator and the
     * failure toast are skipped.
     */
    private MainActivity mainActivity;
    private Context context;

    /**
     * Phone number from the loaded user info, used by the hot line row; null before the first
     * load.
     */
    private String tel;
    private final int DISTANCE = 500;
    /**
     * Raw balance string from the user info, passed on to the balance screen; it may be null or
     * empty.
     */
    private String balance_value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        titleBar = (CommonTitleBar) rootView.findViewById(R.id.title_bar);
        getUserInfo();

        return rootView;
    }

    @Override
    public void onResume() {
        // Registers the scroll listener on each resume, so the title bar's opacity follows the
        // vertical scroll offset y.
        super.onResume();
        //滚动视图改变监听
        scroll_view.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                titleAnima(y);
            }
        });
    }

    /**
     * Maps the scroll offset to title opacity. scrollHeight is the content height minus the
     * viewport height, so y = 250 with 1000 px of scroll range gives 0.25. That yields alpha 63
     * for the purple background and argb(63, 60, 60, 60) for the title text, and both are fully
     * opaque at the bottom.
     */
    public void titleAnima(int y) {
        titleBar.setBackgroundColor(getResources().getColor(R.color.purple));
        int scrollHeight = scroll_view.getChildAt(0).getHeight() - scroll_view.getHeight();
        float scrollPercent = (float) y / scrollHeight;
        titleBar.getBackground().setAlpha((int) (255 * scrollPercent));
        mine_text.setTextColor(getResources().getColor(R.color.title_color));
        int changeToColor = Color.argb((int) (255 * scrollPercent), 60, 60, 60);
        mine_text.setTextColor(changeToColor);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新获取用户信息
            getUserInfo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * Shows the host's loading indicator, sends a GET built from UserInfoSend and hides the
     * indicator on both outcomes. A failure message is toasted only when the host is MainActivity.
     */
    private void getUserInfo() {
        if (mainActivity != null) {
            mainActivity.showLoading();
        }
        UserInfoSend send = new UserInfoSend(getContext());
        HttpClient.getInstance(getContext()).doRequestGet(send, UserInfoReceive.class, new HttpClient.OnRequestListener<UserInfoReceive>() {
            @Override
            public void onRequestFail(String msg) {
                if (mainActivity != null) {
                    mainActivity.dismissLoading();
                    ToastUtil.show(mainActivity, msg);
                }
            }

            @Override
            public void onRequestSuccess(UserInfoReceive entity) {
                if (mainActivity != null) {
                    mainActivity.dismissLoading();
                }
                // A response can arrive after onDestroyView has nulled the bound views. getView()
                // is null then, so showData is skipped; a null entity is ignored as well.
                if (entity != null && getView() != null)
                    showData(entity.getData());
            }
        });
    }

    /**
     * Ignores null; otherwise it stores the info and fills each view. Empty text values show a
     * fallback with no unit, while present values get a unit suffix, so error_number "12" shows
     * "12道" and "" shows "0".
     */
    private void showData(UserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            tel = mUserInfo.getTel();
            String avatar = userInfo.getHead();
            if (!TextUtils.isEmpty(avatar)) {
                int size = DisplayUtil.dip2px(getContext(), 98);
                // Cached under the same key that the logout confirmation removes.
                SpUtil.getInstance(getContext()).putString("avatar", avatar);
                // The avatar is decoded at 98 dp square. The same URL, blurred with radius 25 and
                // centre-cropped, fills the header background.
                ImageLoader.getInstance().displayImage(avatar, ivAvatar, new ImageSize(size, size));
                Glide.with(this).load(avatar)
                        .bitmapTransform(new BlurTransformation(context, 25),
                                new CenterCrop(context))
                        .into(my_bg);
            } else {
                // Without an avatar URL the header shows the blurred default portrait, and the
                // avatar view keeps whatever it showed before.
                Glide.with(this).load(R.mipmap.default_portrait)
                        .bitmapTransform(new BlurTransformation(context, 25),
                                new CenterCrop(context))
                        .into(my_bg);
            }
            //个人VIP标识
            String vip_logo = userInfo.getVip_logo();
            // The VIP badge is loaded at 18 by 14 dp only when a logo URL is present; otherwise
            // vip_img is left unchanged.
            if (!TextUtils.isEmpty(vip_logo)) {
                int width = DisplayUtil.dip2px(getContext(), 18);
                int hight = DisplayUtil.dip2px(getContext(), 14);
                ImageLoader.getInstance().displayImage(vip_logo, vip_img, new ImageSize(width, hight));
            }

            String nickName = userInfo.getNickname();
            tvName.setText(TextUtils.isEmpty(nickName) ? "未定义" : nickName);
            String errorCount = userInfo.getError_number();
            tvWrongCount.setText(TextUtils.isEmpty(errorCount) ? "0" : errorCount+"道");
            String collectCount = userInfo.getCollect_number();
            tvNoteCount.setText(TextUtils.isEmpty(collectCount) ? "0" : collectCount+"张");
            String rank = userInfo.getRanking_number();
            tvRankCount.setText(TextUtils.isEmpty(rank) ? "0" : rank+"名");
            String integral = userInfo.getIntegral();
            ll_my_integral.setText(TextUtils.isEmpty(integral) ? "0" : integral+"积分");
            school_name.setText( TextUtils.isEmpty( userInfo.getSchool())?"未设置":userInfo.getSchool());
            balance_value = userInfo.getAvailable_predeposit();
            my_balance.setText(TextUtils.isEmpty(balance_value) ? "0" : balance_value+"元");
            // Copies the server's practice settings into the default SharedPreferences, so later
            // reads of these keys see the server values.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("single_edittext_preference", userInfo.getSingle_number());
            editor.putString("edittext_preference", userInfo.getRunning_fire_number());
            editor.putString("list_preference", userInfo.getOrder());

            boolean dayNight =false;
            String daynight = userInfo.getCaption();
            // Only the exact string "1" turns the switch preference on; null or any other value
            // stores false.
            if( "1".equals(daynight)){
                dayNight = true;
            }
            editor.putBoolean("switch_preference", dayNight);

            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected View getRootView() {
        // Returns the view inflated in onCreateView, or null before that method has run.
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings. A second unbind on the same binding throws, so this must run once
        // per onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_about_we, R.id.ll_my_integral, R.id.ll_my_course, R.id.ll_my_member, R.id.ll_my_balance, R.id.ll_user_info, R.id.ll_setting, R.id.iv_msg, R.id.ll_my_wrong, R.id.ll_rank_list, R.id.ll_feedbacks, R.id.ll_logout, R.id.ll_balance_recharge, R.id.ll_my_note, R.id.ll_hot_line, R.id.ll_help})
    public void onIvMsgClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_user_info://点击个人资料条跳转修改个人信息
                // The profile opens only once it has loaded, since its rows edit the loaded info.
                if (mUserInfo == null) break;
                intent.setClass(getContext(), UserInfoActivity.class);
                intent.putExtra("data", mUserInfo);
                // Uses the fragment's own startActivityForResult, so an OK result reaches
                // onActivityResult here and triggers a refetch.
                startActivityForResult(intent, USER_INFO_REQ);
                break;
            case R.id.ll_my_member://点击我的会员条跳转会员中心
                intent.setClass(getContext(), MyMemberActivity.class);
                // Before the info loads, the nickname extra is null.
                intent.putExtra("nickNmae", mUserInfo == null ? null : mUserInfo.getNickname());
                startActivity(intent);
                break;
            case R.id.ll_my_course://点击我的课程条跳转我的课程
                intent.setClass(getContext(), MyCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_integral://点击我的积分条跳转积分明细
                intent.setClass(getContext(), MyInfoListActivity.class);
                intent.putExtra("is_member", false);
                startActivity(intent);
                break;
            case R.id.ll_my_balance://点击我的余额条跳转我的余额
                intent.setClass(getContext(), MyBulanceActivity.class);
                // Null until the info has loaded.
                intent.putExtra("balance_value",balance_value);
                startActivity(intent);
                break;
            case R.id.ll_balance_recharge://点击余额充值条跳转余额充值
                intent.setClass(getContext(), BalanceRechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_feedbacks://点击意见反馈条跳转反馈
                intent.setClass(getContext(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about_we://点击关于我们条跳转关于我们
                intent.setClass(getContext(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_logout://点击退出登录条
                onLlLogoutClicked();
                break;
            case R.id.ll_setting://点击设置条跳转设置界面
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_msg://点击消息图标跳转消息列表
                intent.setClass(getContext(), MessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_wrong://点击我的错题条跳转我的错题
                intent.setClass(getContext(), MyQuestionActivity.class);
                intent.putExtra("is_wrong", true);
                // Started from the main screen, whose REQUEST_MY_LIST shows the practice tab.
                getActivity().startActivityForResult(intent, MainActivity.REQUEST_MY_LIST);
                break;
            case R.id.ll_my_note://点击我的笔记条跳转我的笔记
                intent.setClass(getContext(), MyQuestionActivity.class);
                intent.putExtra("is_wrong", false);
                // The note row reuses MyQuestionActivity with is_wrong set to false. Like the
                // wrong-question row, it sends its result to the host activity rather than to
                // onActivityResult here.
                getActivity().startActivityForResult(intent, MainActivity.REQUEST_MY_LIST);
                break;
            case R.id.ll_rank_list://点击排行榜条跳转排行榜
                intent.setClass(getContext(), RankListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_help://点击帮助跳转帮助
                intent.setClass(getContext(), HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_hot_line://点击客服热线条打开拨号
                intent.setAction(Intent.ACTION_DIAL);
                // Before the info loads, tel is null, so the dialer opens with an empty "tel:"
                // number. ACTION_DIAL only fills in the dialer and places no call.
                intent.setData(Uri.parse("tel:" + (tel == null ? "" : tel)));
                startActivity(intent);
                break;

        }
    }

    /**
     * Asks for confirmation in a dialog, and only the confirm callback clears state. The four
     * stored keys are removed before the IM sign-out runs, so they stay removed even if that
     * sign-out fails.
     */
    public void onLlLogoutClicked() {
        Utils.showChoiceDialog(context, "提示", getString(R.string.exit_app), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                //删除SP存储的信息
                SpUtil.getInstance(context).remove("user_id");
                SpUtil.getInstance(context).remove("password");
                SpUtil.getInstance(context).remove("username");
                SpUtil.getInstance(context).remove("avatar");

                loginOut();

            }
        }, null);
    }

    //退出即时通讯登录
    private void loginOut() {
        // Signs out of the IM session first. On error a toast is shown and the user stays on this
        // page; on success, logout clears the local IM state.
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Toast.makeText(context, getResources().getString(R.string.setting_logout_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                logout();
            }
        });
    }

    public void logout() {
        // The current id is read for the TLS sign-out before it is set to null, so these two lines
        // must stay in this order.
        TlsBusiness.logout(com.dravelor.wannysenglish.model.imModel.UserInfo.getInstance().getId());
        com.dravelor.wannysenglish.model.imModel.UserInfo.getInstance().setId(null);
        // Clears the shared message, friendship and group singletons so that a later login starts
        // empty.
        MessageEvent.getInstance().clear();
        FriendshipInfo.getInstance().clear();
        GroupInfo.getInstance().clear();
        // Finishing the host first means Back from the login screen cannot return to this page.
        // CLEAR_TOP also removes any activities above an existing login screen in the task.
        getActivity().finish();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the profile editor triggers a refetch; a cancelled edit keeps the
        // data already shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case USER_INFO_REQ:
                    //重新获取用户信息
                    getUserInfo();
                    break;
            }
        }
    }
}
