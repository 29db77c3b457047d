package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.CourseInfo;

import java.util.List;

public class CourseListReceive extends BaseReceive<CourseListReceive.CourseListReceiveData> {

    /**
     * list holds the courses of the asked day; date_list every day (yyyy-MM-dd) that has courses,
     * for marking the calendar.
     */
    public static class CourseListReceiveData extends BaseReceiveData {
        private List<CourseInfo> list;
        private List<String> date_list;

        public List<CourseInfo> getList() {
            return list;
        }

        public List<String> getDate_list() {
            return date_list;
        }
    }
}
