/*
 * Stand-in of afinal's UpdateSet (afinal is not served): the columns an UPDATE sets, with their
 * new values.
 */
package net.tsz.afinal;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateSet {
    final Map<String, Object> values = new LinkedHashMap<>();

    /** e.g. new UpdateSet().set("score", 90) */
    public UpdateSet set(String column, Object value) {
        values.put(column, value);
        return this;
    }
}
