/*
 * Login response whose data holds four strings, head, usersig, login_credentials and identifier,
 * and one MediaInfo object, vr_media.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.MediaInfo;

public class LoginReceive extends BaseReceive<LoginReceive.LoginReceiveData>{

    public static class LoginReceiveData extends BaseReceiveData {
        private String head;
        /**
         * Held as a plain string; nothing here checks or decodes it.
         */
        private String usersig;
        /**
         * Also a plain string, stored and returned unchanged by its accessors.
         */
        private String login_credentials;
        private String identifier;
        /**
         * The only field that is not a String; it stays null until setVr_media runs.
         */
        private MediaInfo vr_media;

        /**
         * The accessors are declared in a different order from the fields, which has no effect on
         * behaviour.
         */
        public MediaInfo getVr_media() {
            return vr_media;
        }

        public void setVr_media(MediaInfo vr_media) {
            this.vr_media = vr_media;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getUsersig() {
            return usersig;
        }

        public void setUsersig(String usersig) {
            this.usersig = usersig;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getLogin_credentials() {
            return login_credentials;
        }

        public void setLogin_credentials(String login_credentials) {
            this.login_credentials = login_credentials;
        }
    }
}
