/*
 * Shows the answer record of one dictation practice. onCreate reads rid, count and rightCount from
 * the intent and builds a list header summarising total, right and wrong counts. It then attaches
 * the adapter to the list and calls getData, which requests the record list for rid and hands the
 * received list to the adapter. Pull-to-refresh is turned off, so the list is loaded once each
 * time the screen is created.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.DictationPraRecordReceive;
import com.dravelor.wannysenglish.http.model.send.DictationPraRecordSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.DictationPraRecordAdapter;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DictationPraRecordActivity extends BaseActivity {


    private String rid;
    private int count;
    private int rightCount;

    private List<DictationPraRecordInfo> dictationPraRecordInfos = new ArrayList<>();
    private DictationPraRecordAdapter adapter;
    private TextView practice_result;


    @BindView(R.id.list_view)
    XListView listView;

    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_pra_record);
        ButterKnife.bind(this);
        rid = getIntent().getStringExtra("rid");
        count = getIntent().getIntExtra("count",0);
        rightCount = getIntent().getIntExtra("rightCount",0);
        View view = LayoutInflater.from(this).inflate(R.layout.pra_record_head, null);
        practice_result = (TextView) view.findViewById(R.id.practice_result);
        // The wrong count is derived here: count 10 and rightCount 7 show 3 wrong. Missing extras
        // default to 0, so all three numbers read 0.
        practice_result.setText(getString(R.string.practice_result, count, rightCount, count - rightCount));
        adapter  = new DictationPraRecordAdapter(this);
        // The adapter starts with the empty list so the header and list can render before the
        // response arrives.
        adapter.setData(dictationPraRecordInfos);
        listView.addHeaderView(view);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLoading();
        DictationPraRecordSend.DictationPraRecordSendData sendData = new DictationPraRecordSend.DictationPraRecordSendData();
        DictationPraRecordSend send = new DictationPraRecordSend(this);
        sendData.setRid(rid);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, DictationPraRecordReceive.class, new HttpClient.OnRequestListener<DictationPraRecordReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                // On failure only a toast is shown; the list stays empty and nothing retries.
                ToastUtil.show(DictationPraRecordActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(DictationPraRecordReceive entity) {
                dismissLoading();
                // A null entity leaves the empty list in place; otherwise the received list
                // replaces the field and is pushed to the adapter.
                if (entity != null) {
                    dictationPraRecordInfos = entity.getData().getList();
                    adapter.setData(dictationPraRecordInfos);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

}
