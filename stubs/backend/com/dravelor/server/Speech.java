/*
 * Part of the backend stand-in: read aloud, listen and imitate, topic retelling and the sentence libraries.
 */
package com.dravelor.server;

class Speech {

    static void register(BackendServer s) {
    }
}
