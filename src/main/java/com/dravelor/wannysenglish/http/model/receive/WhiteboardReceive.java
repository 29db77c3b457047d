/*
 * Response whose data pairs one CourseInfo object with a list of WhiteboardInfo entries.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.CourseInfo;
import com.dravelor.wannysenglish.entity.WhiteboardInfo;

import java.util.List;

public class WhiteboardReceive extends BaseReceive<WhiteboardReceive.WhiteboardReceiveData>{


    public static class WhiteboardReceiveData extends BaseReceiveData {

        /**
         * Null until setInfo runs; its accessors come after those for list.
         */
        private CourseInfo info;
        /**
         * Kept by reference: getList returns the list passed to setList, or null if none was set.
         */
        private List<WhiteboardInfo> list;

        public List<WhiteboardInfo> getList() {
            return list;
        }

        public void setList(List<WhiteboardInfo> list) {
            this.list = list;
        }

        public CourseInfo getInfo() {
            return info;
        }

        public void setInfo(CourseInfo info) {
            this.info = info;
        }

    }
}
