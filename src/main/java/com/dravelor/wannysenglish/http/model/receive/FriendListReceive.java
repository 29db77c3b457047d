/*
 * Carries a friend list answer: its data wraps one list of FriendInfo entries, returned by getList
 * as stored.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.FriendInfo;

import java.util.List;

public class FriendListReceive extends BaseReceive<FriendListReceive.FriendListReceiveData>{

    public static class FriendListReceiveData extends BaseReceiveData {

        private List<FriendInfo> list;

        public List<FriendInfo> getList() {
            return list;
        }
    }
}
