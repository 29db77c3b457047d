/*
 * Part of the backend stand-in: practice ranges, speaking questions, answers, collections and wrong questions.
 */
package com.dravelor.server;

class Practice {

    static void register(BackendServer s) {
    }
}
