/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.qcloud.tlslibrary.service;

public class TlsBusiness {

    private TlsBusiness() {
    }

    /** Forgets the account's ticket; the stand-in keeps none. */
    public static void logout(String identifier) {
    }
}
