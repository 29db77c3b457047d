/*
 * Lists the students of an English-corner group and offers an action chosen by the "type" extra: 1
 * joins, 0 creates a room, and any other value only shows the list. onCreate reads the extras,
 * sets up the action button and the adapter, then requests the student list. onResume rebuilds the
 * title from the count extras. The button asks for confirmation before join_room or found_room
 * runs, and each of these finishes the activity on success.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.OnLineStudentsReceive;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.EnglishCornerStudentsSend;
import com.dravelor.wannysenglish.http.model.send.FoundRoomSend;
import com.dravelor.wannysenglish.http.model.send.JoinRoomSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.WaitMatchStudentAdapter;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import java.util.List;

public class WaitMatchStudentActivity extends BaseActivity {

    /**
     * The join button is shown only when this equals "0" and the room is not full.
     */
    private String is_part_in;

    private WaitMatchStudentAdapter adapter;
    @BindView(R.id.online_students_list)
    ListView online_students_list;

    /**
     * Read in onCreate with a default of 1, so a missing extra behaves as join mode.
     */
    private int type;

    private String max_member_num;

    private String book_num;

    private String group_id;

    private boolean is_Full = false;

    @BindView(R.id.found_room)
    TextView found_room;

    /**
     * Stays empty in create mode; the adapter receives it along with type and group_id.
     */
    private String owner_id = "";

    /**
     * 加入或创建房间
     */
    @OnClick({R.id.found_room})
    public void onClick() {
          // The prompt text depends on type, while the dialog action re-checks type before making
          // a request.
          String msg = "";
          if(type==1) {
              msg = "你确定要加入吗？";
          }else {
              msg = "你确定创建房间吗？";
          }
        Utils.showChoiceDialog(this, "提示",
                msg, null,
                null,new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        // For types other than 0 and 1 the confirm does nothing; in that mode the
                        // button is already hidden.
                        if(type==1) {
                            join_room();
                        }else if(type == 0){
                            found_room();
                        }
                    }
                },
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_match_student);

        ButterKnife.bind(this);

         group_id = getIntent().getStringExtra("group_id");

         type = getIntent().getIntExtra("type",1);

         if(type == 1){
             is_part_in = getIntent().getStringExtra("is_part_in");
             is_Full =   getIntent().getBooleanExtra("is_full",false);
             found_room.setText("我要加入");
             // A full room hides the button without reading is_part_in; otherwise is_part_in is
             // compared directly and must not be null.
             if(is_Full){
                 found_room.setVisibility(View.GONE);
             }else{
                 if(is_part_in.equals("0")){
                     found_room.setVisibility(View.VISIBLE);
                 }else{
                     found_room.setVisibility(View.GONE);
                 }
             }
             owner_id = getIntent().getStringExtra("owner_id");
         }else if(type == 0){
             found_room.setText("创建房间");
         }else{
             found_room.setVisibility(View.GONE);
             owner_id = getIntent().getStringExtra("owner_id");
         }

        online_students_list.setSelector(new ColorDrawable(0));
        // The adapter is created before getJoinStudents so the response has somewhere to go.
        adapter = new WaitMatchStudentAdapter(this,type,group_id,owner_id);
        online_students_list.setAdapter(adapter);

         getJoinStudents();
    }

    @Override
    protected void onResume() {
        super.onResume();
          // The counts are re-read from the intent on every resume. For example, "3" and "6" give
          // "等待匹配(3/6)"; a missing extra shows as "null".
          book_num = getIntent().getStringExtra("book_num");
        max_member_num = getIntent().getStringExtra("max_member_num");

        if(type==2){
            setTitle("在线学生("+book_num+"/"+max_member_num+")");
        }else{
            setTitle("等待匹配("+book_num+"/"+max_member_num+")");
        }
    }

    /**
     * Fetches the group's members by group_id and replaces the adapter's data with the returned
     * list; only the entity is null-checked.
     */
    private void getJoinStudents(){
        EnglishCornerStudentsSend send = new EnglishCornerStudentsSend(this);
        EnglishCornerStudentsSend.EnglishCornerStudentsSendData sendData = new EnglishCornerStudentsSend.EnglishCornerStudentsSendData();

        sendData.setGroup_id(group_id);

        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, OnLineStudentsReceive.class, new HttpClient.OnRequestListener<OnLineStudentsReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(WaitMatchStudentActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(OnLineStudentsReceive entity) {
                if(entity!=null){

                    List<FriendInfo> friendInfos = entity.getData().getList();

                    adapter.setData(friendInfos);

                }
            }
        });
    }

    /**
     * Sends only group_id; on success it shows a toast and closes, and on failure it shows the
     * server message.
     */
    private void found_room(){
        FoundRoomSend.FoundRoomSendData sendData = new FoundRoomSend.FoundRoomSendData();
        FoundRoomSend send = new FoundRoomSend(this);

        sendData.setGroup_id(group_id);

        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, OrderCourseReceive.class, new HttpClient.OnRequestListener<OrderCourseReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(WaitMatchStudentActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(OrderCourseReceive entity) {
                if(entity!=null){
                    ToastUtil.show(WaitMatchStudentActivity.this,"创建成功");
                    finish();
                }
            }
        });
    }

    /**
     * Has the same request shape as found_room, but sends a join request and shows a different
     * toast.
     */
    private void join_room(){
        JoinRoomSend.JoinRoomSendData sendData = new JoinRoomSend.JoinRoomSendData();
        JoinRoomSend send = new JoinRoomSend(this);

        sendData.setGroup_id(group_id);

        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, OrderCourseReceive.class, new HttpClient.OnRequestListener<OrderCourseReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(WaitMatchStudentActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(OrderCourseReceive entity) {
                if(entity!=null){
                    ToastUtil.show(WaitMatchStudentActivity.this,"加入成功");
                    finish();
                }
            }
        });
    }
}
