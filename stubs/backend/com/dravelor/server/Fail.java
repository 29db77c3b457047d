/*
 * Part of the backend stand-in (the app's own server can't be had): a refused request, answered
 * with the error word the app's screens handle.
 */
package com.dravelor.server;

public class Fail extends RuntimeException {
    public Fail(String code) {
        super(code);
    }
}
