/*
 * Shows the user's growth-tree status: level, experience progress, tree picture and four point
 * counters. onCreate binds the views and then fetches the tree data once over HttpClient. A
 * successful, non-null reply goes to showView, which fills every widget, while a failure only
 * toasts the error text. The single button leaves for MainActivity and closes this screen.
 */
package com.dravelor.wannysenglish.ui.activity.tree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.ExpointsInfo;
import com.dravelor.wannysenglish.entity.LevelInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.TreeDataReceive;
import com.dravelor.wannysenglish.http.model.send.TreeDataSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TreeMainActivity extends BaseActivity {

    @BindView(R.id.tree)
    ImageView tree;
    @BindView(R.id.level_text)
    TextView level_text;
    @BindView(R.id.progress_value)
    TextView progress_value;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progress;
    @BindView(R.id.gardener_value)
    TextView gardener_value;
    @BindView(R.id.rain_value)
    TextView rain_value;
    @BindView(R.id.fertilizer_value)
    TextView fertilizer_value;
    @BindView(R.id.sunshine_value)
    TextView sunshine_value;
    @BindView(R.id.tree_layout)
    LinearLayout tree_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_main);
        ButterKnife.bind(this);
        getTreeList();
    }

    @OnClick(R.id.start_practice_btn)
    public void onViewClicked(View view) {
        // finish() removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 获取成长树数据
     */
    private void getTreeList() {
        // Only the first page, holding one entry, is requested, so the reply carries just the
        // current tree.
        TreeDataSend send = new TreeDataSend(this);
        TreeDataSend.TreeDataSendData sendData = new TreeDataSend.TreeDataSendData();
        sendData.setPage(1);
        sendData.setPagesize(1);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, TreeDataReceive.class, new HttpClient.OnRequestListener<TreeDataReceive>() {
            @Override
            public void onRequestSuccess(TreeDataReceive result) {
                if (result != null) {
                    showView(result.getData());
                }
            }

            @Override
            public void onRequestFail(String errMsg) {
                ToastUtil.show(TreeMainActivity.this, errMsg);
            }
        });
    }

    /**
     * Expects data, its level_info and its exppoints_info to be non-null, and max_point and
     * exppoints to hold plain integers, because both are parsed with Integer.parseInt.
     */
    private void showView(TreeDataReceive.TreeDataReceiveData data) {
        LevelInfo levelInfo = data.getLevel_info();
        ExpointsInfo expointsInfo = data.getExppoints_info();
        // Worked example: level 3, exppoints "120" and max_point "300" give "Lv3", the text
        // "120/300", and a bar with max 300 filled to 120.
        level_text.setText("Lv" + levelInfo.getLevel());
        progress_value.setText(expointsInfo.getExppoints() + "/" + levelInfo.getMax_point());
        progress.setMax(Integer.parseInt(levelInfo.getMax_point()));
        progress.setProgress(Integer.parseInt(expointsInfo.getExppoints()));
        ImageLoader.getInstance().displayImage(data.getTree_pic(), tree);
        // The counters do not follow their numbers: point 3 goes to fertilizer, 1 to sunshine, 2
        // to rain and 4 to gardener.
        fertilizer_value.setText(expointsInfo.getExppoints3());
        sunshine_value.setText(expointsInfo.getExppoints1());
        rain_value.setText(expointsInfo.getExppoints2());
        gardener_value.setText(expointsInfo.getExppoints4());
    }
}
