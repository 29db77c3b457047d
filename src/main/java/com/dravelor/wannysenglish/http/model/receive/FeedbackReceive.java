package com.dravelor.wannysenglish.http.model.receive;

/**
 * The answer to a feedback: type "1" when it was taken.
 */
public class FeedbackReceive extends BaseReceive<FeedbackReceive.FeedbackReceiveData> {

    public static class FeedbackReceiveData extends BaseReceiveData {
        private String type;

        public String getType() {
            return type;
        }
    }
}
