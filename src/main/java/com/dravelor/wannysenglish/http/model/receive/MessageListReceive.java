/*
 * Its data wraps one list of Message entries, each with id, title and info, returned by getList.
 */
package com.dravelor.wannysenglish.http.model.receive;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class MessageListReceive extends BaseReceive<MessageListReceive.MessageListReceiveData> {

    public static class MessageListReceiveData extends BaseReceiveData {
        private List<Message> list;

        public List<Message> getList() {
            return list;
        }
    }
}
