/*
 * Lists the users of a chat group, fetched once when the screen opens. onCreate reads group_id
 * from the intent and gives the ListView an empty adapter. It then calls getOnLineStudent, whose
 * success callback passes the returned list to the adapter through setData. The adapter is created
 * before the request, so the callback always has it.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.OnLineStudentsReceive;
import com.dravelor.wannysenglish.http.model.send.OnLineStudentsSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.OnLineStudentsAdapter;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.List;

public class OnLineStudentsActivity extends BaseActivity {
    @BindView(R.id.online_students_list)
    ListView online_students_list;
    private String group_id;
    private OnLineStudentsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_students);
        ButterKnife.bind(this);
        group_id = getIntent().getStringExtra("group_id");
        // ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
        online_students_list.setSelector(new ColorDrawable(0));
        adapter = new OnLineStudentsAdapter(this);
        online_students_list.setAdapter(adapter);
        getOnLineStudent();
    }

    private void getOnLineStudent() {
        OnLineStudentsSend send = new OnLineStudentsSend(this);
        OnLineStudentsSend.OnLineStudentsSendData sendData = new OnLineStudentsSend.OnLineStudentsSendData();
        sendData.setGroup_id(group_id);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, OnLineStudentsReceive.class, new HttpClient.OnRequestListener<OnLineStudentsReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Failure only shows the message; the list stays empty and nothing retries.
                ToastUtil.show(OnLineStudentsActivity.this, msg);

            }

            @Override
            public void onRequestSuccess(OnLineStudentsReceive entity) {
                // A null entity leaves the adapter's data unchanged.
                if (entity != null) {
                    List<FriendInfo> friendInfos = entity.getData().getList();
                    adapter.setData(friendInfos);
                }
            }
        });
    }
}
