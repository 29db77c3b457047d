/*
 * Course calendar screen with a month calendar on top and a list of course entries below, both
 * filled from one server request keyed by a day string in yyyy-MM-dd form. On creation it selects
 * today, configures the calendar and requests today's courses, and tapping a day requests that day
 * instead. Each response replaces the list's data and redraws the event markers from the
 * response's date list. The title shows the month of the calendar page and is updated on page
 * changes and on every resume. The image button opens the teacher list.
 */
package com.dravelor.wannysenglish.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CourseListReceive;
import com.dravelor.wannysenglish.http.model.send.MyCourseSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherListActivity;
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

public class MyCourseActivity extends BaseActivity implements View.OnClickListener {
    private MNCalendar mnCalendar;
    private ArrayList<MNCalendarEventModel> mEventDatas = new ArrayList<>();
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    /**
     * Shared by the day-click handler, the selected-calendar setup and showDate, so request dates
     * and marker dates use the same pattern as getDateStr.
     */
    private static final SimpleDateFormat sdf_yyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    private RefreshRecyclerView course_list;
    private TeacherCourseAdapter courseAdapter2;
    private Context context;
    private ImageView book_course_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_course_layout);
        WannyApplication.addActivity(this);
        context = this;
        mnCalendar = (MNCalendar) findViewById(R.id.mnCalendar);
        book_course_img = (ImageView) findViewById(R.id.book_course_img);
        course_list = (RefreshRecyclerView) findViewById(R.id.course_list);
        book_course_img.setOnClickListener(this);
        course_list.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter2 = new TeacherCourseAdapter(this);
        course_list.setAdapter(courseAdapter2);
        mnCalendar.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date date) {
                // The tapped day becomes the request date, so the list and the markers both
                // reflect that day's response.
                getData(sdf_yyy_MM_dd.format(date));
            }

            @Override
            public void onLongClick(Date date) {

            }
        });


        mnCalendar.setOnCalendarChangeListener(new OnCalendarChangeListener() {
            @Override
            public void onPageChange(Date date) {
                // Date.getMonth is zero-based, so a page showing March gives 2 and the title
                // starts with 3.
                MyCourseActivity.this.setTitle((date.getMonth() + 1) + "月课程");
            }
        });
        Calendar mySelectedCalendar = Calendar.getInstance();
        try {
            // Today is formatted and parsed back so the selected calendar holds midnight with no
            // time of day. If parsing fails, the calendar keeps the current instant.
            mySelectedCalendar.setTime(sdf_yyy_MM_dd.parse(getDateStr()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mnCalendar.setSelectedCalendar(mySelectedCalendar);

        MNCalendarConfig config = new MNCalendarConfig.Builder()
                .setMnCalendar_colorWeek("#000000")//头部周的字体颜色
                .setMnCalendar_colorWeekBg("#EEEEEE")//头部周的背景颜色
                .setMnCalendar_colorTodayBg("#00FFFF")//阳历今天背景颜色
                .setMnCalendar_colorTodayText("#000000")//阳历今天字体颜色
                .setMnCalendar_colorTitle("#FF0000")//阳历内容的字体颜色
                .setMnCalendar_colorSelected("#FFEFDB")//阳历选中的背景颜色
                .setMnCalendar_strokeColorSelected("#ff9700")
                .setMnCalendar_showLunar(true)
                .setMnCalendar_showTitle(false)
                .setMnCalendar_showWeek(true)
                .setMnCalendar_TitleDateFormat("yyyy-MM-dd")
                .build();
        mnCalendar.setConfig(config);
        // The first request uses today, matching the selection set above.
        getData(getDateStr());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the calendar's current page on every resume, so the title is set even before any
        // page change fires.
        MyCourseActivity.this.setTitle((mnCalendar.getCurrentDate().getMonth() + 1) + "月课程");
    }

    private void getData(String curDate) {
        MyCourseSend.MyCourseSendData data = new MyCourseSend.MyCourseSendData();
        MyCourseSend myMourseSend = new MyCourseSend(this);
        data.setCur_date(curDate);
        myMourseSend.setData(data);
        HttpClient.getInstance(this).doRequestGet(myMourseSend, CourseListReceive.class, new HttpClient.OnRequestListener<CourseListReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(MyCourseActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(CourseListReceive entity) {
                // A null response leaves the list and the markers as they were.
                if (entity != null) {
                    List<CourseInfo> list = entity.getData().getList();
                    // Markers are redrawn before the list is updated, so both come from the same
                    // response.
                    showDate(entity.getData().getDate_list());
                    courseAdapter2.setData(list);
                    course_list.notifyData();
                }
            }
        });


    }


    /**
     * Replaces mEventDatas with the parseable dates of this response. Unparseable entries are
     * skipped silently. The calendar receives the whole list after every add.
     */
    private void showDate(List<String> dates) {
        // Clearing first means a day marked by an earlier response loses its marker when the new
        // response leaves it out.
        mEventDatas.clear();
        for (int i = 0; i < dates.size(); i++) {
            try {
                MNCalendarEventModel eventModel = new MNCalendarEventModel();
                eventModel.setEventDate(sdf_yyy_MM_dd.parse(dates.get(i)));
                eventModel.setEventBgColor("#ffc71a");
                eventModel.setEventTextColor("#FFFFFF");
                mEventDatas.add(eventModel);
                mnCalendar.setEventDatas(mEventDatas);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds a new formatter on each call instead of using the static one. It returns today's date
     * in the device's default time zone as yyyy-MM-dd.
     */
    public static String getDateStr() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sDateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        // Every click handled here opens TeacherListActivity without checking which view was
        // tapped, and book_course_img is the only view registered.
        Intent intent = new Intent(this, TeacherListActivity.class);
        startActivity(intent);
    }
}
