/*
 * Part of the backend stand-in: the English corner: rooms and their members.
 */
package com.dravelor.server;

class EnglishCorner {

    static void register(BackendServer s) {
    }
}
