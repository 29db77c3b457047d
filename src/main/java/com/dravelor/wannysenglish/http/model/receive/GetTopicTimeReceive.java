/*
 * Response whose data bundles five lists: people_list and topic_date_list of strings, plus
 * LevelInfo, TopicInfo and TopicTimeInfo entries. Each is declared as a concrete ArrayList rather
 * than List, so the setters accept only ArrayList instances.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.LevelInfo;
import com.dravelor.wannysenglish.entity.TopicInfo;
import com.dravelor.wannysenglish.entity.TopicTimeInfo;

import java.util.ArrayList;

public class GetTopicTimeReceive extends BaseReceive<GetTopicTimeReceive.GetTopicTimeReceiveData>{

    public static class GetTopicTimeReceiveData extends BaseReceiveData {

        /**
         * Plain strings, unlike the three typed lists beside it.
         */
        private ArrayList<String> people_list;
        private ArrayList<LevelInfo> level_list;
        private ArrayList<TopicInfo> topic_list;
        /**
         * Stored as strings; nothing here parses them into dates.
         */
        private ArrayList<String> topic_date_list;
        /**
         * Nothing here ties its length or order to topic_list or topic_date_list.
         */
        private ArrayList<TopicTimeInfo> topic_time_list;

        /**
         * Getters return the stored list itself, so edits made by callers change this object.
         */
        public ArrayList<String> getPeople_list() {
            return people_list;
        }

        public void setPeople_list(ArrayList<String> people_list) {
            this.people_list = people_list;
        }

        public ArrayList<LevelInfo> getLevel_list() {
            return level_list;
        }

        public void setLevel_list(ArrayList<LevelInfo> level_list) {
            this.level_list = level_list;
        }

        public ArrayList<TopicInfo> getTopic_list() {
            return topic_list;
        }

        public void setTopic_list(ArrayList<TopicInfo> topic_list) {
            this.topic_list = topic_list;
        }

        public ArrayList<String> getTopic_date_list() {
            return topic_date_list;
        }

        public void setTopic_date_list(ArrayList<String> topic_date_list) {
            this.topic_date_list = topic_date_list;
        }

        public ArrayList<TopicTimeInfo> getTopic_time_list() {
            return topic_time_list;
        }

        public void setTopic_time_list(ArrayList<TopicTimeInfo> topic_time_list) {
            this.topic_time_list = topic_time_list;
        }
    }
}
