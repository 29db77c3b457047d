/*
 * Part of the backend stand-in: the growth tree and its points.
 */
package com.dravelor.server;

class Tree {

    static void register(BackendServer s) {
    }
}
