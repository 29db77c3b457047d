/*
 * Result response whose data holds three int counters, count, right_number and lian_number, plus a
 * ResultExppointsInfo object.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.ResultExppointsInfo;

public class GetResultReceive extends BaseReceive<GetResultReceive.GetResultReceiveData>{

    public static class GetResultReceiveData extends BaseReceiveData {

        /**
         * Each counter defaults to 0 when never set, and an int cannot be null, so a zero cannot
         * be told apart from an unset value.
         */
        private int count;
        /**
         * Nothing here makes right_number stay within count.
         */
        private int right_number;
        private int lian_number;
        /**
         * Null until setExppoints_info runs; check it before dereferencing.
         */
        private ResultExppointsInfo exppoints_info;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRight_number() {
            return right_number;
        }

        public void setRight_number(int right_number) {
            this.right_number = right_number;
        }

        public int getLian_number() {
            return lian_number;
        }

        public void setLian_number(int lian_number) {
            this.lian_number = lian_number;
        }

        public ResultExppointsInfo getExppoints_info() {
            return exppoints_info;
        }

        public void setExppoints_info(ResultExppointsInfo exppoints_info) {
            this.exppoints_info = exppoints_info;
        }
    }
}
