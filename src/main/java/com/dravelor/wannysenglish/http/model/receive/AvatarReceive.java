package com.dravelor.wannysenglish.http.model.receive;

/**
 * The answer to an avatar upload: the new avatar's address.
 */
public class AvatarReceive extends BaseReceive<AvatarReceive.AvatarReceiveData> {

    public static class AvatarReceiveData extends BaseReceiveData {
        private String head;

        public String getHead() {
            return head;
        }
    }
}
