/*
 * Part of the backend stand-in: VR scenes and teachers (the content service the app reaches as
 * scenes.example and vr.example), the zips of their models, and the check of VR answers (10049)
 * in the practice sessions of type 9 (seed/questions_9.json).
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Vr {

    private static final String[] LIST_KEYS = {"id", "name", "bgimage", "depict", "version"};
    private static final String[] DETAIL_KEYS = {"id", "version", "modelname", "bundlename", "android",
            "animation", "idleanimation", "erroranimation"};

    static void register(BackendServer s) {
        s.route("/api/arScene", c -> content(c, "scenes"));
        s.route("/api/arTeacher", c -> content(c, "teachers"));
        s.route("/files/vr/scene.zip", c -> zip(row(c, "scenes")));
        s.route("/files/vr/teacher.zip", c -> zip(row(c, "teachers")));
        s.register("10049", Vr::check);
    }

    /** The list of the table's rows, or with ?uid=ID that row's details. */
    private static Object content(Call c, String table) {
        JsonArray out = new JsonArray();
        if (c.data.has("uid")) {
            return project(row(c, table), DETAIL_KEYS);
        }
        for (JsonElement e : c.server.store().table("vr", table)) {
            out.add(project(e.getAsJsonObject(), LIST_KEYS));
        }
        return out;
    }

    private static JsonObject row(Call c, String table) {
        JsonObject row = Store.find(c.server.store().table("vr", table), "id", c.str("uid", ""));
        if (row == null) {
            throw new Fail("not_found");
        }
        return row;
    }

    private static JsonObject project(JsonObject row, String[] keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                out.add(k, row.get(k));
            }
        }
        return out;
    }

    /**
     * The zip of a scene or teacher: its asset bundle, a file named bundlename that holds the
     * model, its version and its animations.
     */
    private static byte[] zip(JsonObject row) {
        JsonObject bundle = new JsonObject();
        bundle.add("model", row.get("modelname"));
        bundle.add("version", row.get("version"));
        if (row.has("animation")) {
            bundle.add("animations", row.get("animation"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(Store.str(row, "bundlename")));
            zip.write(bundle.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * 10049: scores the heard answer against the question's expected answer as practice does,
     * records it in the session and answers r_type 1 when right.
     */
    private static Object check(Call c) {
        JsonObject s = Practice.session(c, c.str("rid"));
        String id = c.str("id", "");
        if (!"9".equals(Store.str(s, "type")) || !s.getAsJsonArray("ids").contains(new JsonPrimitive(id))) {
            throw new Fail("id_error");
        }
        JsonObject q = Practice.question(c, "9", id);
        String text = c.str("answer", "");
        int score = Practice.score(q, text);
        JsonObject answer = new JsonObject();
        answer.addProperty("answer", text);
        answer.addProperty("score", score);
        answer.addProperty("right", score >= Practice.PASS);
        s.getAsJsonObject("answers").add(id, answer);
        return Practice.judged(q, text, score);
    }
}
