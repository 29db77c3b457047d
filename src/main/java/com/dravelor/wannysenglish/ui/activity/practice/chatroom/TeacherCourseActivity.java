/*
 * Shows a teacher's course schedule: a calendar marks the dates that have courses, and a list
 * beneath it shows the courses returned for the selected date. The teacher's id and name come from
 * intent extras. onCreate selects today, configures the calendar and requests today's data. Each
 * tap on a date repeats getData for that date, and its success callback marks the returned dates
 * through showDate and hands the courses to the adapter. Paging between months only updates the
 * title.
 */
package com.dravelor.wannysenglish.ui.activity.practice.chatroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CourseListReceive;
import com.dravelor.wannysenglish.http.model.send.TeacherCourseListSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.TeacherCourseAdapter;
import com.dravelor.wannysenglish.ui.widget.recyclerview.RefreshRecyclerView;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.maning.mncakendarlibrary.MNCalendar;
import com.maning.mncakendarlibrary.listeners.OnCalendarChangeListener;
import com.maning.mncakendarlibrary.listeners.OnCalendarItemClickListener;
import com.maning.mncakendarlibrary.model.MNCalendarConfig;
import com.maning.mncakendarlibrary.model.MNCalendarEventModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 老师的课程安排
 */

public class TeacherCourseActivity extends BaseActivity {
    private MNCalendar mnCalendar;
    private RefreshRecyclerView course_list;
    /**
     * The teacher id from the "id" extra, sent as owner_id in every request.
     */
    private String id;
    /**
     * From the "teacher_name" extra; it starts every title set by onResume and by page changes.
     */
    private String teacher_name;
    private TeacherCourseAdapter courseAdapter2;
    /**
     * Shared by every load. showDate replaces its contents, and each time hands the whole list to
     * the calendar.
     */
    private ArrayList<MNCalendarEventModel> mEventDatas = new ArrayList<>();
    private ArrayList<CourseInfo> courseInfos = new ArrayList<>();
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    /**
     * Formats the dates sent as cur_date and parses the server's date_list, so requests and marks
     * share the yyyy-MM-dd form.
     */
    private static final SimpleDateFormat sdf_yyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course);
        WannyApplication.addActivity(this);
        id=getIntent().getStringExtra("id");
        teacher_name=getIntent().getStringExtra("teacher_name");
        mnCalendar=(MNCalendar) findViewById(R.id.mnCalendar);
        course_list=(RefreshRecyclerView) findViewById(R.id.course_list);
        course_list.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter2 = new TeacherCourseAdapter(this);
        course_list.setAdapter(courseAdapter2);



        //点击日期时加载当天的课程
        mnCalendar.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date date) {
                // Each tap sends a new request, and the returned dates replace the contents of
                // mEventDatas.
                getData(sdf_yyy_MM_dd.format(date));
            }

            @Override
            public void onLongClick(Date date) {

            }
        });

        //日期切换
        mnCalendar.setOnCalendarChangeListener(new OnCalendarChangeListener() {
            @Override
            public void onPageChange(Date date) {
                // getMonth counts from zero, hence the +1; a page whose date has month index 2
                // gets a title ending in "3月课程安排".
                setTitle(teacher_name+" "+(date.getMonth()+1)+"月课程安排");
            }
        });

        // Today goes through a string and back so the selected calendar has no time of day:
        // formatting drops the hours and reparsing yields midnight. If parsing fails, the calendar
        // keeps the current instant.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf_yyy_MM_dd.parse(getDateStr()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mnCalendar.setSelectedCalendar(calendar);

        MNCalendarConfig config = new MNCalendarConfig.Builder()
                .setMnCalendar_colorWeek("#000000")//设置星期栏字体颜色
                .setMnCalendar_colorWeekBg("#EEEEEE")//设置星期栏背景色
                .setMnCalendar_colorTodayBg("#00FFFF")//设置今天的背景色
                .setMnCalendar_colorTodayText("#000000")//设置今天的字体颜色
                .setMnCalendar_colorTitle("#FF0000")//设置顶部标题的字体颜色
                .setMnCalendar_colorSelected("#FFEFDB")//设置选中的背景颜色
                .setMnCalendar_strokeColorSelected("#ff9700")//设置选中日期的边框颜色
                .setMnCalendar_showLunar(true)//设置是否显示阴历
                .setMnCalendar_showTitle(false)//设置是否显示中间的title
                .setMnCalendar_showWeek(true)//设置是否显示顶部星期
                .setMnCalendar_TitleDateFormat("yyyy-MM-dd")//设置顶部标题的显示格式
                .build();

        mnCalendar.setConfig(config);
        // The first load is for today; later loads come from date taps.
        getData(getDateStr());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the title from the calendar's current date on every resume, which covers the first
        // display before any page change.
        setTitle(teacher_name+" "+(mnCalendar.getCurrentDate().getMonth()+1)+"月课程安排");
    }

    private void getData(String cur_date){
        TeacherCourseListSend.TeacherCourseListSendData sendData=new TeacherCourseListSend.TeacherCourseListSendData();
        TeacherCourseListSend send=new TeacherCourseListSend(TeacherCourseActivity.this);
        sendData.setOwner_id(id);
        sendData.setCur_date(cur_date);
        send.setData(sendData);
        HttpClient.getInstance(TeacherCourseActivity.this).doRequestGet(send, CourseListReceive.class, new HttpClient.OnRequestListener<CourseListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(TeacherCourseActivity.this,msg);
            }

            @Override
            public void onRequestSuccess(CourseListReceive entity) {
                // A null entity leaves both the marks and the list as they were.
                if(entity!=null){
                    List<CourseInfo> courseInfoList=entity.getData().getList();
                    // The calendar marks are replaced before the list is updated; both come from
                    // the same response.
                    showDate(entity.getData().getDate_list());
                    courseAdapter2.setData(courseInfoList);
                    course_list.notifyData();
                }
            }
        });
    }

    /**
     * Rebuilds mEventDatas from the returned strings, giving every date the same orange background
     * and white text. An entry that fails to parse is skipped and the loop goes on. With an empty
     * list the model is cleared, but setEventDatas runs only inside the loop, so it is not called.
     */
    private void showDate(List<String> date_list){
        mEventDatas.clear();
        for(int i=0;i<date_list.size();i++){
            try {
                MNCalendarEventModel mnCalendarEventModel=new MNCalendarEventModel();
                mnCalendarEventModel.setEventDate(sdf_yyy_MM_dd.parse(date_list.get(i)));
                mnCalendarEventModel.setEventBgColor("#ffc71a");
                mnCalendarEventModel.setEventTextColor("#FFFFFF");
                mEventDatas.add(mnCalendarEventModel);
                mnCalendar.setEventDatas(mEventDatas);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取现在时间
     *
     * @return 返回字符串格式 yyyy-MM-dd
     */
    public static String getDateStr() {
        // Uses its own formatter rather than the static one and formats the device's current time
        // in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        return sdf.format(currentTime);
    }
}
