package com.dravelor.wannysenglish.http.model.receive;

import java.util.List;

/**
 * The textbook ranges (10031). enable 1 marks a range open to every user; the others count
 * against the member's limit.
 */
public class ScopeReceive extends BaseReceive<ScopeReceive.ScopeReceiveData> {

    public static class ScopeReceiveData extends BaseReceiveData {
        private List<PracticeRange> list;

        public List<PracticeRange> getList() {
            return list;
        }
    }

    public static class PracticeRange {
        private String id;
        private String name;
        private int enable;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getEnable() {
            return enable;
        }
    }
}
