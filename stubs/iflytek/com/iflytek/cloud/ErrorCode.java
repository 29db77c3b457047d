/*
 * Stand-in of the iFlytek speech SDK (not served): the codes its calls return.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** A listening session that heard nothing. */
    public static final int NO_SPEECH = 1;
}
