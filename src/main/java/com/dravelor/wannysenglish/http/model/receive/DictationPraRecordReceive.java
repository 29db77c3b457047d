/*
 * Response whose data carries a list of DictationPraRecordInfo entries.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;

import java.util.List;

public class DictationPraRecordReceive extends BaseReceive<DictationPraRecordReceive.DictationPraRecordReceiveData>{

    public static class DictationPraRecordReceiveData extends BaseReceiveData {

        /**
         * setList stores the given reference without copying, so changes made through either
         * reference are shared; the field is null until set.
         */
        private List<DictationPraRecordInfo> list;

        public List<DictationPraRecordInfo> getList() {
            return list;
        }

        public void setList(List<DictationPraRecordInfo> list) {
            this.list = list;
        }
    }
}
