/*
 * Part of the backend stand-in: VR scenes and teachers.
 */
package com.dravelor.server;

class Vr {

    static void register(BackendServer s) {
    }
}
