/*
 * Response to checking an answer. Its data carries a float score, an int r_type, an answer string,
 * a userAnswerVoice string and a nested RightAnswer. RightAnswer is a plain holder outside the
 * BaseReceiveData hierarchy that pairs show_answer text with a show_answer_voice string.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class CheckQuestionReceive extends BaseReceive<CheckQuestionReceive.QuestionAnswerData>{

    public static class QuestionAnswerData extends BaseReceiveData {

        /**
         * A float, so fractional scores are kept; it stays 0.0 until setScore runs.
         */
        private float score;
        /**
         * Defaults to 0 when never set, so zero cannot be told apart from an unset value.
         */
        private int r_type;
        private String answer;
        /**
         * Null until setRight runs, so callers must check it before reading show_answer.
         */
        private RightAnswer right;
        private String userAnswerVoice;

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getR_type() {
            return r_type;
        }

        public void setR_type(int r_type) {
            this.r_type = r_type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public RightAnswer getRight() {
            return right;
        }

        public void setRight(RightAnswer right) {
            this.right = right;
        }

        public String getUserAnswerVoice() {
            return userAnswerVoice;
        }

        public void setUserAnswerVoice(String userAnswerVoice) {
            this.userAnswerVoice = userAnswerVoice;
        }
    }
    /**
     * Declared separately from CheckWordQuestionReceive.RightAnswer even though the fields match,
     * so the two types are not interchangeable.
     */
    public static class RightAnswer {

        private String show_answer;
        private String show_answer_voice;

        public String getShow_answer() {
            return show_answer;
        }

        public void setShow_answer(String show_answer) {
            this.show_answer = show_answer;
        }

        public String getShow_answer_voice() {
            return show_answer_voice;
        }

        public void setShow_answer_voice(String show_answer_voice) {
            this.show_answer_voice = show_answer_voice;
        }
    }
}
