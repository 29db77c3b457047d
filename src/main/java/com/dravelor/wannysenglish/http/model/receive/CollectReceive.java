/*
 * Response whose data class adds only an int r_type to the inherited ERROR_Param_Format field.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class CollectReceive extends BaseReceive<CollectReceive.CollectReceiveData>{

    public static class CollectReceiveData extends BaseReceiveData {

        /**
         * Stays at the Java default of 0 until setR_type runs.
         */
        private int r_type;

        public int getR_type() {
            return r_type;
        }

        public void setR_type(int r_type) {
            this.r_type = r_type;
        }
    }
}
