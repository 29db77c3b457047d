/*
 * Part of the backend stand-in: the evaluation.
 */
package com.dravelor.server;

class Evaluation {

    static void register(BackendServer s) {
    }
}
