/*
 * Shows a student's profile, fetched by the id from the launching intent, and lets the viewer add
 * that student as a friend. When the page is opened with type 1 and the two are already friends,
 * the button opens a one-to-one chat instead. onCreate binds the views, starts the detail request
 * and wires the button. The detail callback fills the shared info field, which the click handler
 * and add_friend read later, so clicks made before that response arrives do nothing.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.FriendInfo;
import com.dravelor.wannysenglish.entity.RoomInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.AddFriendReceive;
import com.dravelor.wannysenglish.http.model.receive.StudentDetailReceive;
import com.dravelor.wannysenglish.http.model.send.AddFriendSend;
import com.dravelor.wannysenglish.http.model.send.StudentDetailSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.tencent.imsdk.TIMConversationType;

public class StudentPageActivity extends BaseActivity {
    @BindView(R.id.student_head_img)
    ImageView student_head_img;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.student_name)
    TextView student_name;
    @BindView(R.id.school_name)
    TextView school_name;
    @BindView(R.id.add_friend)
    Button add_friend;
    @BindView(R.id.my_level)
    TextView my_level;
    @BindView(R.id.study_school)
    TextView study_school;
    @BindView(R.id.personal_profile)
    TextView personal_profile;
    /**
     * Read from the "ytx_id" intent extra and sent as show_id in the detail request.
     */
    private String ytx_id;
    /**
     * Stays null until the detail request succeeds; the click listener returns early while it is
     * null, and add_friend's success callback writes is_friend back into it.
     */
    FriendInfo info;
    /**
     * Comes from the "type" intent extra and defaults to 0; only the value 1 changes behaviour,
     * letting the button of an existing friend open a chat instead of sending another add request.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_page);
        WannyApplication.addActivity(this);
        ButterKnife.bind(this);
        ytx_id=getIntent().getStringExtra("ytx_id");
        // Everything shown on the page is filled in by this request's success callback.
        student_detail(ytx_id);
        type=getIntent().getIntExtra("type",0);
        add_friend.setOnClickListener(new View.OnClickListener() {//添加好友
            @Override
            public void onClick(View v) {
                if(info==null){
                    return;
                }
                if(type==1){
                    // An is_friend value of "0" means the two are not friends yet, so the add
                    // request is sent; any other value takes the chat path.
                    if("0".equals(info.getIs_friend())){
                        add_friend(info.getMobile(),info.getYtx_id());
                    }else{
                        // This local RoomInfo hides the field of the same name, hence
                        // StudentPageActivity.this.info on the next line to reach the profile.
                        // Only identify carries the student's id; the group fields are left blank
                        // for a C2C conversation.
                        RoomInfo info=new RoomInfo();
                        info.setIdentify(StudentPageActivity.this.info.getYtx_id());
                        info.setIstryToSee(false);
                        info.setGroup_id("");
                        info.setEnglishCorner(false);
                        info.setGroup_name("");
                        info.setOwner_id("");
                        info.setYtx_id("");
                        ChatActivity.navToChat(StudentPageActivity.this, info, TIMConversationType.C2C);
                        // Runs after navToChat has been called; this activity was registered with
                        // WannyApplication in onCreate.
                        WannyApplication.clearActivity();
                    }
                }else{
                    add_friend(info.getMobile(),info.getYtx_id());
                }
            }
        });
    }

    /**
     * 学生主页
     * @param show_id
     */
    private void student_detail(String show_id){
        StudentDetailSend.StudentDetailSendData sendData = new StudentDetailSend.StudentDetailSendData();
        StudentDetailSend studentDetailSend = new StudentDetailSend(this);
        sendData.setShow_id(show_id);
        studentDetailSend.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(studentDetailSend, StudentDetailReceive.class, new HttpClient.OnRequestListener<StudentDetailReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(StudentPageActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(StudentDetailReceive entity) {
                // A null entity leaves info null, so the button stays inert.
                if(entity!=null){
                    info=entity.getData().getInfo();
                    ImageShow.showImg(info.getHead(), StudentPageActivity.this,student_head_img);
                    student_name.setText(info.getNickname());
                    school_name.setText(info.getSchool());
                    // A sex value of "1" keeps the layout's default icon; any other value switches
                    // to the women icon.
                    if(!info.getSex().equals("1")){
                        sex.setImageResource(R.mipmap.women);
                    }
                    // For example, level 3 is shown as "Lv3".
                    my_level.setText("Lv"+info.getLevel());
                    study_school.setText(info.getSchool()+info.getGrade_name());
                    personal_profile.setText(info.getDescription());
                    // Hides the button when the profile belongs to the signed-in user, comparing
                    // against the ytx_id stored in SharedPreferences, or an empty string if none
                    // is stored.
                    if(info.getYtx_id().equals(SharedPreferencesUtil.getString("ytx_id",""))){
                        add_friend.setVisibility(View.GONE);
                    }else{
                        // Non-friends get the add label; for existing friends the button is
                        // hidden.
                        if(!"0".equals(info.getIs_friend())){
                            if(type==1){
                                add_friend.setVisibility(View.GONE);
                            }else{
                                add_friend.setVisibility(View.GONE);
                            }
                        }else{
                            add_friend.setText("添加好友");
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the student's mobile and id. On success, info's is_friend becomes "1", so a later
     * click would take the chat path when type is 1.
     */
    private void add_friend(String mobile,String ytx_id){
        AddFriendSend.AddFriendSendData sendData = new AddFriendSend.AddFriendSendData();
        AddFriendSend addFriendSend = new AddFriendSend(StudentPageActivity.this);
        sendData.setMobile(mobile);
        sendData.setYtx_id(ytx_id);
        addFriendSend.setData(sendData);
        HttpClient.getInstance(StudentPageActivity.this).doRequestGet(addFriendSend, AddFriendReceive.class, new HttpClient.OnRequestListener<AddFriendReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(StudentPageActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(AddFriendReceive entity) {
                // Success is reported without inspecting the contents of entity.
                ToastUtil.show(StudentPageActivity.this,"添加成功");
                info.setIs_friend("1");
                if(type==1){
                    add_friend.setVisibility(View.GONE);
                }else{
                    add_friend.setVisibility(View.GONE);
                }
            }
        });
    }
}
