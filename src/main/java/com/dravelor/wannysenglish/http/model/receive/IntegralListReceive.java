/*
 * Response whose data holds a total_integral string, an int count and a list of IntegralInfoData
 * entries, a type found in this package because it has no import.
 */
package com.dravelor.wannysenglish.http.model.receive;

import java.util.List;

public class IntegralListReceive extends BaseReceive<IntegralListReceive.IntegralListReceiveData>{

    public static class IntegralListReceiveData extends BaseReceiveData {

        /**
         * Kept as a String rather than a number, so it must be parsed before any arithmetic.
         */
        private String total_integral;
        /**
         * Set separately from list, so it need not equal list.size().
         */
        private int count;
        private List<IntegralInfoData> list;

        public List<IntegralInfoData> getList() {
            return list;
        }

        public void setList(List<IntegralInfoData> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTotal_integral() {
            return total_integral;
        }

        public void setTotal_integral(String total_integral) {
            this.total_integral = total_integral;
        }
    }
}
