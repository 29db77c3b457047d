/*
 * Carries the online students answer: its data wraps one list of FriendInfo entries, the same
 * entry type the friend list uses.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.FriendInfo;

import java.util.List;

public class OnLineStudentsReceive extends BaseReceive<OnLineStudentsReceive.OnLineStudentsReceiveData> {

    public static class OnLineStudentsReceiveData extends BaseReceiveData {

        private List<FriendInfo> list;

        public List<FriendInfo> getList() {
            return list;
        }
    }
}
