/*
 * Part of the backend stand-in: membership, balance, recharge and payment.
 */
package com.dravelor.server;

class Members {

    static void register(BackendServer s) {
    }
}
