package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.MemberInfo;

import java.util.List;

/**
 * The member centre: days left, the membership header and a page of payment records.
 */
public class MemberListReceive extends BaseReceive<MemberListReceive.MemberListReceiveData> {

    public static class MemberListReceiveData extends BaseReceiveData {
        private String day;
        private MemberInfo info;
        private List<MemberInfoData> list;

        public String getDay() {
            return day;
        }

        public MemberInfo getInfo() {
            return info;
        }

        public List<MemberInfoData> getList() {
            return list;
        }
    }
}
