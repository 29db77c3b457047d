/*
 * Part of the backend stand-in: VR scenes and teachers (the content service the app reaches as
 * scenes.example and vr.example), the zips of their models, and the check of VR answers (10049).
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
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
     * 10049: scores the heard answer against the question's expected answer (show_answer) by the
     * words they share in order, records it in the session, and answers r_type 1 when right.
     */
    private static Object check(Call c) {
        JsonObject user = c.user();
        JsonObject session = Store.find(c.server.store().table("practice", "sessions"), "rid", c.str("rid", ""));
        if (session == null || !Store.str(user, "id").equals(Store.str(session, "user_id"))) {
            throw new Fail("rid_error");
        }
        JsonObject question = Store.find(c.server.store().table("questions_9", "list"), "id", c.str("id", ""));
        if (question == null) {
            throw new Fail("id_error");
        }
        String answer = c.str("answer", "");
        int score = score(answer, Store.str(question, "show_answer"));
        int right = score >= 80 ? 1 : 0;

        JsonObject record = new JsonObject();
        record.addProperty("answer", answer);
        record.addProperty("score", score);
        record.addProperty("r_type", right);
        if (!session.has("answers") || !session.get("answers").isJsonObject()) {
            session.add("answers", new JsonObject());
        }
        session.getAsJsonObject("answers").add(Store.str(question, "id"), record);

        JsonObject out = new JsonObject();
        out.addProperty("r_type", right);
        out.addProperty("score", score);
        out.addProperty("answer", answer);
        JsonObject show = new JsonObject();
        show.add("show_answer", question.get("show_answer"));
        show.add("show_answer_voice", question.get("show_answer_voice"));
        out.add("right", show);
        return out;
    }

    /** 0-100: the words of ANSWER matching EXPECTED in order, against the longer of the two. */
    static int score(String answer, String expected) {
        List<String> a = words(answer);
        List<String> e = words(expected);
        if (a.isEmpty() || e.isEmpty()) {
            return 0;
        }
        int[][] lcs = new int[a.size() + 1][e.size() + 1];
        for (int i = 1; i <= a.size(); i++) {
            for (int j = 1; j <= e.size(); j++) {
                lcs[i][j] = a.get(i - 1).equals(e.get(j - 1)) ? lcs[i - 1][j - 1] + 1
                        : Math.max(lcs[i - 1][j], lcs[i][j - 1]);
            }
        }
        return Math.round(100f * lcs[a.size()][e.size()] / Math.max(a.size(), e.size()));
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^a-z0-9']+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }
}
