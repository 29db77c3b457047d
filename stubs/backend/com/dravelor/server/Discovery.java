/*
 * Part of the backend stand-in: the Discovery tab: news, friends and students.
 */
package com.dravelor.server;

class Discovery {

    static void register(BackendServer s) {
    }
}
