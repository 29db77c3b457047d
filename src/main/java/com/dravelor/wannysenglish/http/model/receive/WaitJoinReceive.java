/*
 * Carries a courses answer: its data wraps one list of CourseInfo entries, returned by getList as
 * stored.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.CourseInfo;

import java.util.List;

public class WaitJoinReceive extends BaseReceive<WaitJoinReceive.WaitJoinReceiveData> {

    public static class WaitJoinReceiveData extends BaseReceiveData {

        private List<CourseInfo> list;

        public List<CourseInfo> getList() {
            return list;
        }
    }
}
