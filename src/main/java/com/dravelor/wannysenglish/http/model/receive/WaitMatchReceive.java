/*
 * Its data wraps one list of CourseInfo entries, the same entry type the other course answers use,
 * returned by getList.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.CourseInfo;

import java.util.List;

public class WaitMatchReceive extends BaseReceive<WaitMatchReceive.WaitMatchReceiveData> {

    public static class WaitMatchReceiveData extends BaseReceiveData {

        private List<CourseInfo> list;

        public List<CourseInfo> getList() {
            return list;
        }
    }
}
