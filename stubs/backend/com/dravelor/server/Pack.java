/*
 * Part of the backend stand-in: one request kind, named by its pack number.
 */
package com.dravelor.server;

public interface Pack {
    /** Returns the answer's data (a JsonElement, a map, a list or a bean), or throws Fail. */
    Object handle(Call call);
}
