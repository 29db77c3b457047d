package com.dravelor.wannysenglish.utils;

/**
 * Counts the blanks of a word question.
 */
public class StringTest {

    /**
     * How many times sub occurs in str, without overlaps; 0 for a null or empty text.
     */
    public int countStr(String str, String sub) {
        if (str == null || sub == null || sub.isEmpty()) {
            return 0;
        }
        int count = 0;
        int index = str.indexOf(sub);
        while (index != -1) {
            count++;
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }
}
