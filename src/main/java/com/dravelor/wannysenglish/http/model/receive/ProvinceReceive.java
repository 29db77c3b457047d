/*
 * Response whose data holds a list of ProvinceInfo entries in area_list.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.ProvinceInfo;

import java.util.List;

public class ProvinceReceive extends BaseReceive<ProvinceReceive.ProvinceReceiveData>{

    public static class ProvinceReceiveData extends BaseReceiveData {

        /**
         * Named area_list, unlike the list fields of sibling responses, so its accessors are
         * getArea_list and setArea_list.
         */
        private List<ProvinceInfo> area_list;

        public List<ProvinceInfo> getArea_list() {
            return area_list;
        }

        public void setArea_list(List<ProvinceInfo> area_list) {
            this.area_list = area_list;
        }
    }
}
