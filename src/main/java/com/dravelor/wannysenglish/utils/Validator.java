/*
 * Static regex checks for a mobile number, a password and a web URL; each returns false for null.
 */
package com.dravelor.wannysenglish.utils;

import java.util.regex.Pattern;

public class Validator {

    /**
     * 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Printable ASCII from 0x21 to 0x7e, so spaces and non-ASCII letters fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,20}$");
    /**
     * http or https, in any case, then a first host character that is not whitespace, '/', '$',
     * '.', '?' or '#', and then no whitespace anywhere.
     */
    private static final Pattern URL = Pattern.compile("^(https?)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 6 to 20 digits, letters or symbols. */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidURL(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
