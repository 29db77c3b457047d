/*
 * Part of the backend stand-in: its data, read from the seed files under seed/ and kept in memory
 * while it runs. "${base}" in a seed string becomes the server's own address.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Store {

    private final String base;
    private final Map<String, JsonObject> seeds = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();

    Store(String base) {
        this.base = base;
    }

    /** The seed file seed/NAME.json, loaded once. */
    public synchronized JsonObject seed(String name) {
        JsonObject seed = seeds.get(name);
        if (seed == null) {
            try (InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json")) {
                if (in == null) {
                    throw new IllegalStateException("no seed file " + name);
                }
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base);
                seed = JsonParser.parseString(text).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            seeds.put(name, seed);
        }
        return seed;
    }

    /** A table: the array SEED.TABLE of a seed file, or a new empty one for runtime rows. */
    public synchronized JsonArray table(String seed, String table) {
        String key = seed + "." + table;
        JsonArray t = tables.get(key);
        if (t == null) {
            JsonElement e = seed(seed).get(table);
            t = e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            tables.put(key, t);
        }
        return t;
    }

    public static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public static JsonArray filter(JsonArray table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** One more than the largest numeric id in the table. */
    public static String nextId(JsonArray table) {
        int max = 0;
        for (JsonElement e : table) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null) {
                try {
                    max = Math.max(max, Integer.parseInt(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // not a number
                }
            }
        }
        return String.valueOf(max + 1);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }
}
