/*
 * Response whose data holds a list of HTNameInfo entries.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.HTNameInfo;

import java.util.List;

public class SelectHTReceive extends BaseReceive<SelectHTReceive.SelectHTReceiveData>{

    public static class SelectHTReceiveData extends BaseReceiveData {

        /**
         * Null until setList runs; the getter returns the same list object that was set.
         */
        private List<HTNameInfo> list;

        public List<HTNameInfo> getList() {
            return list;
        }

        public void setList(List<HTNameInfo> list) {
            this.list = list;
        }
    }
}
