/*
 * Part of the backend stand-in: the Mine tab: profile changes, settings, feedback, messages, points and the rank list.
 */
package com.dravelor.server;

class Mine {

    static void register(BackendServer s) {
    }
}
