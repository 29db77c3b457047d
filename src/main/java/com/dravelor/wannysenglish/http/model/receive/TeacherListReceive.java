/*
 * Response whose data holds a list of TeacherInfo entries.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.TeacherInfo;

import java.util.List;

public class TeacherListReceive extends BaseReceive<TeacherListReceive.TeacherListReceiveData>{

    public static class TeacherListReceiveData extends BaseReceiveData {

        /**
         * Stored by reference: setList keeps the caller's list and getList returns it unchanged,
         * or null if it was never set.
         */
        private List<TeacherInfo> list;

        public List<TeacherInfo> getList() {
            return list;
        }

        public void setList(List<TeacherInfo> list) {
            this.list = list;
        }
    }
}
