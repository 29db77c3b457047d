/*
 * Lets the user fill in and publish an English-corner session, then sends it to the server. On
 * create it prepares the start-time picker and fetches the topic, level, time-slot, date and
 * people-count lists in one request. Those lists feed the child selection screens, which are
 * started with startActivityForResult, and the people-count popup. Child results come back through
 * onActivityResult, keyed by the request-code constants, and are kept in plain string fields. The
 * confirm click checks that the topic, start time and people count are filled before
 * publish_englishCorner sends the fields; the activity finishes on success.
 */
package com.dravelor.wannysenglish.ui.activity.practice.englishcorner;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.LevelInfo;
import com.dravelor.wannysenglish.entity.TopicInfo;
import com.dravelor.wannysenglish.entity.TopicTimeInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetTopicTimeReceive;
import com.dravelor.wannysenglish.http.model.receive.OrderCourseReceive;
import com.dravelor.wannysenglish.http.model.send.GetTopicTimeSend;
import com.dravelor.wannysenglish.http.model.send.ORderEnglishCornerSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.PeopleNumAdapter;
import com.dravelor.wannysenglish.ui.widget.CustomDatePicker;
import com.dravelor.wannysenglish.utils.DateUtil;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReleaseOrderActivity extends BaseActivity{

    //发布课

    @BindView(R.id.city_value)
    TextView city_value;

    @BindView(R.id.nan_sex)
    TextView nan_sex;

    @BindView(R.id.nv_sex)
    TextView nv_sex;

    @BindView(R.id.time_value)
    TextView time_value;

    @BindView(R.id.top_img)
    ImageView top_img;

    @BindView(R.id.end_time_value)
    TextView end_time_value;

    @BindView(R.id.level_name)
    TextView level_name;

    @BindView(R.id.conversation_name)
    TextView conversation_name;

    /**
     * Set to "1" by the nan_sex click and to "2" by the nv_sex click; it starts as "1" before
     * either is tapped.
     */
    private String sex = "1";

    /**
     * All four lists stay null until the getTopicTime request succeeds, so a selection screen
     * opened earlier receives a null extra.
     */
    private ArrayList<TopicInfo> topicInfos;

    private ArrayList<LevelInfo> levelInfos;

    private ArrayList<TopicTimeInfo> topicTimeInfos;

    private ArrayList<String> topicDateInfos;

    /**
     * Overwritten on confirm with the text shown in conversation_name, so the visible text is what
     * gets sent as the group name.
     */
    private String conversation_id = "";

    /**
     * Stays empty until ProvinceActivity returns a result; it is sent as the city unchanged, empty
     * or not.
     */
    private String city_id = "";

    private String province_id;

    /**
     * Request codes for startActivityForResult that onActivityResult switches on; all four must
     * stay distinct or one result would be taken for another.
     */
    public final int CONVERSATION_NAME = 1;

    public final int PROVINCE_NAME = 2;

    public final int TIME_NAME = 3;

    public final int LEVEL_NAME = 4;

    /**
     * Holds "yyyy-MM-dd HH:mm" text from the picker, or the date and start time joined by a space
     * from a TIME_NAME result; empty blocks publishing.
     */
    private String start_time = "";

    private String end_time = "";

    private String level = "";

    @BindView(R.id.person_value)
    EditText person_value;


    /**
     * Both are replaced each time showPopupWindow runs, so they only refer to the most recent
     * popup.
     */
    private ListView mPopListView;
    private PeopleNumAdapter listViewAdapter;

    /**
     * Holds the item text picked in the popup; empty blocks publishing.
     */
    private  String people_num = "";

    /**
     * Comes from the server; while it is null, tapping person_value does nothing.
     */
    private ArrayList<String> people_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_order);

        // Views must be bound before getTopicTime is called, because its callback writes to
        // conversation_name.
        ButterKnife.bind(this);

        initDatePicker();
        getTopicTime();
    }

    @OnClick({R.id.select_city,R.id.select_time,R.id.select_level,R.id.top_img,R.id.confirm_release,
            R.id.nan_sex,R.id.nv_sex,R.id.person_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_level:
                Intent intent_level = new Intent(ReleaseOrderActivity.this,LevelActivity.class);
                intent_level.putParcelableArrayListExtra("levels",levelInfos);
                startActivityForResult(intent_level,LEVEL_NAME);
                break;

            case R.id.top_img:
                Intent intent  = new Intent(ReleaseOrderActivity.this,ConversationSelectActivity.class);
                intent.putParcelableArrayListExtra("topics",topicInfos);
                startActivityForResult(intent,CONVERSATION_NAME);
                break;

            case R.id.select_city:
                Intent intent_city = new Intent(ReleaseOrderActivity.this,ProvinceActivity.class);
                intent_city.putExtra("group_id","9");
                startActivityForResult(intent_city,PROVINCE_NAME);
                break;

            case R.id.select_time:
                // The current time, formatted in the picker's own pattern, is used as the position
                // the picker opens at.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker_start.show(now);
                break;

            case R.id.confirm_release:
                 // Reads the displayed title rather than the field, so this is either the first
                 // topic filled in by getTopicTime or a name returned by
                 // ConversationSelectActivity.
                 conversation_id = conversation_name.getText().toString();

                 // Only the first missing value is reported, in order: topic, then time, then
                 // people count.
                 if(conversation_id.equals("")){
                     ToastUtil.show(this,"你还没有输入话题哦");
                 }else if(start_time.equals("")){
                     ToastUtil.show(this,"你还没有选择匹配时间哦");
                 }else if(people_num.equals("")){
                     ToastUtil.show(this,"你还没有选择房间最大可进入人数哦");
                 }else{
                     publish_englishCorner();
                 }

                break;

            // The two sex buttons act as a radio pair: each click styles one as selected and the
            // other as not selected.
            case R.id.nan_sex:
                nan_sex.setBackgroundResource( R.drawable.sex_selected_bg);
                nv_sex.setBackgroundResource( R.drawable.sex_not_select_bg);
                nan_sex.setTextColor(Color.parseColor("#ffffff"));
                nv_sex.setTextColor(Color.parseColor("#666666"));
                sex = "1";
                break;

            case R.id.nv_sex:
                nv_sex.setBackgroundResource( R.drawable.sex_selected_bg);
                nan_sex.setBackgroundResource( R.drawable.sex_not_select_bg);
                nv_sex.setTextColor(Color.parseColor("#ffffff"));
                nan_sex.setTextColor(Color.parseColor("#666666"));
                sex = "2";
                break;

            case R.id.person_value:
                 if(people_list!=null){
                     showPopupWindow(people_list);
                 }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; with RESULT_OK, data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONVERSATION_NAME:
                  conversation_id = data.getStringExtra("name");
                  conversation_name.setText(conversation_id);

                    break;

                case PROVINCE_NAME:
                    province_id = data.getStringExtra("province_id");
                    city_id = data.getStringExtra("city_id");
                    city_value.setText(data.getStringExtra("province_name")+" "+data.getStringExtra("city_name"));
                    break;

                case TIME_NAME:
                    // Each value is the returned date followed by a space and the time, and the
                    // label shows them as "start~end".
                    end_time = data.getStringExtra("date")+" "+data.getStringExtra("end_time");
                    start_time = data.getStringExtra("date")+" "+data.getStringExtra("start_time");
                    time_value.setText(start_time+"~"+end_time);
                    break;

                case LEVEL_NAME:
                     level = data.getStringExtra("level");
                     level_name.setText(level);
                    break;
            }
        }
    }

    /**
     * Sends a request with empty data, then caches every list from the response and shows the
     * first topic's title as the default topic.
     */
    private void getTopicTime(){
        GetTopicTimeSend send = new GetTopicTimeSend(this);
        GetTopicTimeSend.GetTopicTimeSendData sendData = new GetTopicTimeSend.GetTopicTimeSendData();
        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, GetTopicTimeReceive.class, new HttpClient.OnRequestListener<GetTopicTimeReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(ReleaseOrderActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(GetTopicTimeReceive entity) {
                // Only the entity is null-checked; getData() is dereferenced directly.
                if(entity!=null){
                    topicInfos =  entity.getData().getTopic_list();
                    levelInfos =  entity.getData().getLevel_list();
                    topicDateInfos = entity.getData().getTopic_date_list();
                    topicTimeInfos = entity.getData().getTopic_time_list();
                    people_list = entity.getData().getPeople_list();

                    // An empty or missing topic list leaves conversation_name unchanged, so
                    // confirm then reports that no topic was entered.
                    if(topicInfos!=null&&topicInfos.size()>0){
                        conversation_name.setText(topicInfos.get(0).getTitle());
                    }
                 }

            }
        });
    }

    /**
     * Copies the current field values into the request at call time; the validation in onClick
     * must run first.
     */
    private void publish_englishCorner(){
        ORderEnglishCornerSend.ORderEnglishCornerSendData sendData = new ORderEnglishCornerSend.ORderEnglishCornerSendData();
        ORderEnglishCornerSend send = new ORderEnglishCornerSend(this);

        sendData.setGroup_name(conversation_id);
        sendData.setCity(city_id);
        sendData.setStart_time(start_time);
        sendData.setLevel(level);
        sendData.setMax_member_num(people_num);

        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, OrderCourseReceive.class, new HttpClient.OnRequestListener<OrderCourseReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(ReleaseOrderActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(OrderCourseReceive entity) {
                // Finishes only on success; a failure shows the server message and keeps the form
                // so the user can retry.
                if(entity!=null){
                    ToastUtil.show(ReleaseOrderActivity.this,"发布成功");
                    finish();
                }
            }
        });
    }

    //时间选择
    private CustomDatePicker customDatePicker_start;

    private void initDatePicker() {

        // The handler sets start_time and shows the end label. For example, picking 21:50 shows
        // 22:10, and picking 23:50 rolls over to 00:10 on the next day.
        customDatePicker_start = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                start_time = time;
                time_value.setText(start_time);

                // 结束时间为开始时间后 20 分钟
                long end_time_date = DateUtil.getStringToDate(start_time, "yyyy-MM-dd HH:mm")+20*60*1000;
                end_time_value.setText(DateUtil.getDateToString(end_time_date, "yyyy-MM-dd HH:mm"));

            }
        }, "2010-01-01 00:00", "2100-12-31 00:00");

        customDatePicker_start.showSpecificTime(true); // 展示时间
        customDatePicker_start.setIsLoop(true); // 允许循环滚动
    }




    /**
     * Builds a new dropdown under person_value, shifted 30dp to the right. Choosing an item stores
     * its text and closes the window.
     */
    private void showPopupWindow(final List<String> infos){

        View view = View.inflate(this, R.layout.popup_window, null);

        mPopListView = (ListView) view.findViewById(R.id.lvPopwindow_direct);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击外部关闭
        popupWindow.setOutsideTouchable(true);
        //获得焦点
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the window dismiss it, which
        // PopupWindow needs on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //刷新状态
        popupWindow.update();
        popupWindow.showAsDropDown(person_value, DisplayUtil.dip2px(this,30), 0);

        // The adapter is given the window as well as the items.
        listViewAdapter = new PeopleNumAdapter(this,infos,popupWindow);

        mPopListView.setAdapter(listViewAdapter);

        mPopListView.setOnItemClickListener(new ListView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, choosing "6" stores "6" and shows "6 人".
                people_num = infos.get(position);
                person_value.setText(people_num+" 人");
                popupWindow.dismiss();
            }
        });

    }
}
