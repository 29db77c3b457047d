package com.dravelor.wannysenglish.http.model.receive;

/**
 * Clearing the wrong or collected questions: type 1 means done.
 */
public class DeleteReceive extends BaseReceive<DeleteReceive.DeleteReceiveData> {

    public static class DeleteReceiveData extends BaseReceiveData {
        private int type;

        public int getType() {
            return type;
        }
    }
}
