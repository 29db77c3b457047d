/*
 * Same shape as CheckQuestionReceive's data but without score and userAnswerVoice: it holds
 * r_type, an answer string and a RightAnswer with show text and voice strings.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class CheckWordQuestionReceive extends BaseReceive<CheckWordQuestionReceive.QuestionAnswerData>{

    /**
     * Shares its simple name with CheckQuestionReceive.QuestionAnswerData, so code that uses both
     * must qualify each by its outer class.
     */
    public static class QuestionAnswerData extends BaseReceiveData {

        private int r_type;
        private String answer;
        private RightAnswer right;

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
    }
    /**
     * A plain holder outside BaseReceiveData, so it has no ERROR_Param_Format field.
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
