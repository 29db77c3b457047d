package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.TeacherInfo;

import java.util.List;

public class EvaluateDataReceive extends BaseReceive<EvaluateDataReceive.EvaluateDataReceiveData> {

    /**
     * The tags a review may pick from, and the teacher being reviewed.
     */
    public static class EvaluateDataReceiveData extends BaseReceiveData {
        private List<String> tags;
        private TeacherInfo user_info;

        public List<String> getTags() {
            return tags;
        }

        public TeacherInfo getUser_info() {
            return user_info;
        }
    }
}
