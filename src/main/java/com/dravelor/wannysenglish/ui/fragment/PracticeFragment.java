/*
 * Shows the practice home screen: a background image loaded from the index request, plus four
 * entry tiles routed by onViewClicked. onCreateView inflates and binds the layout, then calls
 * getIndexData, whose success callback loads the returned image into ivBg. The imitate and
 * applications tiles open their activities, while the sentence pattern and vocabulary tiles show a
 * toast instead.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.IndexReceive;
import com.dravelor.wannysenglish.http.model.send.IndexSend;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ApplicationActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ImitateSelectActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PracticeFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    Unbinder unbinder;
    private View rootView;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_practice, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        context = getActivity();
        getIndexData();

        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the request callback checks ivBg for null because of this.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_imitate, R.id.ll_applications, R.id.ll_sentence_pattern_library, R.id
            .ll_vocabulary_library})
    public void onViewClicked(View view) {
        // One Intent serves all branches, but only the branches that set a class start an
        // activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_imitate:
                intent.setClass(context, ImitateSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_applications:
                intent.setClass(context, ApplicationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sentence_pattern_library:
                ToastUtil.show(context, "正在开发中,请耐心等待");

                SharedPreferencesUtil.getString
                        ("sentence_pattern_library", "0");
                break;
            case R.id.ll_vocabulary_library:

                ToastUtil.show(context, "正在开发中,请耐心等待");
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog prompting membership: confirming opens BuyMemberActivity, and the other
     * button does nothing.
     */
    private void ToastHint() {
        // 提示开通会员
        Utils.showChoiceDialog_pay_member(context, "提示", getString(R.string.root_hint), null,
                null, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(context, BuyMemberActivity.class));
                    }
                }, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {

                    }
                });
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
     * 获取首页相关数据
     */
    private void getIndexData() {
        IndexSend send = new IndexSend(getContext());
        HttpClient.getInstance(getContext())
                .doRequestGet(send, IndexReceive.class, new HttpClient.OnRequestListener
                        <IndexReceive>() {
                    // Failures are ignored, and ivBg keeps whatever it was showing.
                    @Override
                    public void onRequestFail(String msg) {
                    }

                    @Override
                    public void onRequestSuccess(IndexReceive entity) {
                        // ivBg is null once onDestroyView has unbound the views, so a response
                        // that arrives late is skipped.
                        if (entity != null && ivBg != null) {
                            ImageLoader.getInstance().displayImage(entity.getData().getImg(),
                                    ivBg);
                        }

                    }
                });
    }

}
