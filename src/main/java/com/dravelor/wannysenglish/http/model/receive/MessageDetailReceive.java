/*
 * Response whose data wraps one Message object under info; Message has no import, so it is
 * resolved in this package. The field is null until setInfo runs.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class MessageDetailReceive extends BaseReceive<MessageDetailReceive.MessageDetailReceiveData>{

    public static class MessageDetailReceiveData extends BaseReceiveData {

        private Message info;

        public Message getInfo() {
            return info;
        }

        public void setInfo(Message info) {
            this.info = info;
        }
    }
}
