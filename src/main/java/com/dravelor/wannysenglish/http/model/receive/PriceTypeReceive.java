/*
 * Response whose data holds a list of PriceInfo entries.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.PriceInfo;

import java.util.List;

public class PriceTypeReceive extends BaseReceive<PriceTypeReceive.PriceTypeReceiveData>{

    public static class PriceTypeReceiveData extends BaseReceiveData {

        /**
         * The setter stores the given reference and the getter returns it, so no copy is made.
         */
        private List<PriceInfo> list;

        public List<PriceInfo> getList() {
            return list;
        }

        public void setList(List<PriceInfo> list) {
            this.list = list;
        }
    }
}
