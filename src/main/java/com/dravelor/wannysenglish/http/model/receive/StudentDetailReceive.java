/*
 * Response whose data wraps a single FriendInfo object under info.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.FriendInfo;

public class StudentDetailReceive extends BaseReceive<StudentDetailReceive.StudentDetailReceiveData>{

    public static class StudentDetailReceiveData extends BaseReceiveData {

        /**
         * Null until setInfo runs; the getter hands back the same object that was stored.
         */
        private FriendInfo info;

        public FriendInfo getInfo() {
            return info;
        }

        public void setInfo(FriendInfo info) {
            this.info = info;
        }
    }
}
