/*
 * Response whose data holds a list of Rank entries; Rank has no import, so it is resolved in this
 * package.
 */
package com.dravelor.wannysenglish.http.model.receive;

import java.util.List;

public class RankListReceive extends BaseReceive<RankListReceive.RankListReceiveData>{

    public static class RankListReceiveData extends BaseReceiveData {

        private List<Rank> list;

        public List<Rank> getList() {
            return list;
        }

        public void setList(List<Rank> list) {
            this.list = list;
        }
    }
}
