/*
 * Part of the backend stand-in: one request as it arrived.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Call {
    public final BackendServer server;
    public final String pack;
    public final JsonObject data;
    /** The signed-in user, or null when the token is missing or unknown. */
    public final JsonObject user;
    /** An uploaded file, or null. */
    public final byte[] file;

    Call(BackendServer server, String pack, JsonObject data, JsonObject user, byte[] file) {
        this.server = server;
        this.pack = pack;
        this.data = data == null ? new JsonObject() : data;
        this.user = user;
        this.file = file;
    }

    /** The signed-in user; a request without one is refused. */
    public JsonObject user() {
        if (user == null) {
            throw new Fail("token_error");
        }
        return user;
    }

    public String str(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null || s.isEmpty() ? def : s;
    }

    public int num(String key, int def) {
        String s = str(key);
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    /** Page number (from 1) and page size, from the request's PageData fields. */
    public JsonArray page(JsonArray all) {
        int page = Math.max(1, num("page", 1));
        int size = num("pagesize", 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
