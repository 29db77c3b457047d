/*
 * Part of the backend stand-in: the chat rooms: teachers, courses, orders, reviews and whiteboards.
 */
package com.dravelor.server;

class ChatRoom {

    static void register(BackendServer s) {
    }
}
