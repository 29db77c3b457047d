/*
 * Maps a word practice answer whose data wraps paging values and one QuestionInfo. QuestionInfo is
 * Parcelable, so a question can travel inside an Intent or Bundle: writeToParcel writes it, and
 * CREATOR with the Parcel constructor rebuilds it.
 */
package com.dravelor.wannysenglish.http.model.receive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word practice session's questions (dictation, fill word, make word): count of them, the
 * 1-based current page, the session id rid and the question at current.
 */
public class GetWordQuestionReceive extends BaseReceive<GetWordQuestionReceive.GetWordQuestionReceiveData> {

    public static class GetWordQuestionReceiveData extends BaseReceiveData {
        private int count;
        private int current;
        private String rid;
        private QuestionInfo info;

        public int getCount() {
            return count;
        }

        public int getCurrent() {
            return current;
        }

        public String getRid() {
            return rid;
        }

        public QuestionInfo getInfo() {
            return info;
        }
    }

    /**
     * One word question: problem is the word with "_" for each letter to give, options the
     * pieces offered for its blank (train mode), memory_method the hint.
     */
    public static class QuestionInfo implements Parcelable {
        private String id;
        private String problem;
        private String chinese;
        private String show_answer_voice;
        private String memory_method;
        private String[] options;
        private int is_collect;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: id, problem, chinese,
         * show_answer_voice, memory_method, options, is_collect. A new field must go in the same
         * place in both, or every later value is read wrongly.
         */
        protected QuestionInfo(Parcel in) {
            id = in.readString();
            problem = in.readString();
            chinese = in.readString();
            show_answer_voice = in.readString();
            memory_method = in.readString();
            // A null options array written by writeStringArray comes back as null, not as an empty
            // array.
            options = in.createStringArray();
            is_collect = in.readInt();
        }

        /**
         * Android uses this to rebuild questions when unparcelling, and newArray to size arrays of
         * them.
         */
        public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
            @Override
            public QuestionInfo createFromParcel(Parcel in) {
                return new QuestionInfo(in);
            }

            @Override
            public QuestionInfo[] newArray(int size) {
                return new QuestionInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(problem);
            dest.writeString(chinese);
            dest.writeString(show_answer_voice);
            dest.writeString(memory_method);
            dest.writeStringArray(options);
            dest.writeInt(is_collect);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are carried.
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }

        public String getChinese() {
            return chinese;
        }

        public String getShow_answer_voice() {
            return show_answer_voice;
        }

        public String getMemory_method() {
            return memory_method;
        }

        public String[] getOptions() {
            return options;
        }

        /**
         * Only the value 1 counts as collected; 0 or any other number reads as not collected.
         */
        public boolean isCollect() {
            return is_collect == 1;
        }

        /**
         * Lets the flag be changed locally; the new value is also what writeToParcel passes on.
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
