/*
 * Carries the member card offer answer: its data wraps one list of MemberCardInfo entries,
 * returned as stored by getList.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.MemberCardInfo;

import java.util.List;

public class BuyMemerReceive extends BaseReceive<BuyMemerReceive.BuyMemerReceiveData>{

    public static class BuyMemerReceiveData extends BaseReceiveData {

        private List<MemberCardInfo> list;

        public List<MemberCardInfo> getList() {
            return list;
        }
    }
}
