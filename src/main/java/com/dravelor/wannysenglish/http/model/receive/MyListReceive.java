package com.dravelor.wannysenglish.http.model.receive;

/**
 * The user's wrong (10023) or collected (10027) questions: count in all, and number1..number8 by
 * practice type (look, listen, answer, ask, fill word, fill word II, make word, dictation).
 */
public class MyListReceive extends BaseReceive<MyListReceive.MyListReceiveData> {

    public static class MyListReceiveData extends BaseReceiveData {
        private int count;
        private int number1;
        private int number2;
        private int number3;
        private int number4;
        private int number5;
        private int number6;
        private int number7;
        private int number8;

        public int getCount() {
            return count;
        }

        public int getNumber1() {
            return number1;
        }

        public int getNumber2() {
            return number2;
        }

        public int getNumber3() {
            return number3;
        }

        public int getNumber4() {
            return number4;
        }

        public int getNumber5() {
            return number5;
        }

        public int getNumber6() {
            return number6;
        }

        public int getNumber7() {
            return number7;
        }

        public int getNumber8() {
            return number8;
        }
    }
}
