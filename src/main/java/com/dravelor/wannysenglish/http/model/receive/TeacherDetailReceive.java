package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.EvaluateInfo;
import com.dravelor.wannysenglish.entity.TeacherInfo;

import java.util.List;

public class TeacherDetailReceive extends BaseReceive<TeacherDetailReceive.TeacherDetailReceiveData> {

    /**
     * info is the teacher, count the number of all the teacher's reviews, and list one page of
     * them, newest first.
     */
    public static class TeacherDetailReceiveData extends BaseReceiveData {
        private TeacherInfo info;
        private String count;
        private List<EvaluateInfo> list;

        public TeacherInfo getInfo() {
            return info;
        }

        public String getCount() {
            return count;
        }

        public List<EvaluateInfo> getList() {
            return list;
        }
    }
}
