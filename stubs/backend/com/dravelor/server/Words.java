/*
 * Part of the backend stand-in: word practice: dictation, fill word and make word.
 */
package com.dravelor.server;

class Words {

    static void register(BackendServer s) {
    }
}
