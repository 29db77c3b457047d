/*
 * Describes the request with pack number 10069, from getPackNo, that sets up an English corner.
 * All five fields are strings, so numbers and times must be turned into text before the setters
 * are called.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class ORderEnglishCornerSend extends BaseSend<ORderEnglishCornerSend.ORderEnglishCornerSendData> {
    public ORderEnglishCornerSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10069";
    }

    /**
     * group_name is the topic, city the city's id, start_time "yyyy-MM-dd HH:mm", level a level's
     * name and max_member_num the head count.
     */
    public static class ORderEnglishCornerSendData {
        private String group_name;
        private String city;
        private String start_time;
        private String level;
        /**
         * max_member_num holds the head count as text, so 8 people is "8". start_time joins the
         * date and the time with one space.
         */
        private String max_member_num;

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMax_member_num(String max_member_num) {
            this.max_member_num = max_member_num;
        }
    }
}
