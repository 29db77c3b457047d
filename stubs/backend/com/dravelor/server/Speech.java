/*
 * Part of the backend stand-in: read aloud (questions_3), listen and imitate (questions_4), topic
 * retelling (questions_5: a topic is its title row and the rows that share its mid) and the
 * sentence and word libraries. Practice's 10014 hands out the sentences in sessions; here each
 * text the recogniser heard is scored against its sentence and kept in the session, sessions give
 * their results, and the sentence lists tell practised sentences from the rest.
 *
 * A sentence counts as practised once it reaches its goal (seed speech.json: goals by type, else
 * goal): the number of the user's sessions that answered it, less those reset (10044). Listen and
 * imitate takes a daily number of new sentences by member level (jtmf_daily, 0 for no cap); the
 * sentences picked today can always be picked again.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class Speech {

    static void register(BackendServer s) {
        s.register("10039", c -> check(c, "3"));
        s.register("10040", Speech::readAloudResult);
        s.register("10041", c -> check(c, "4"));
        s.register("10042", Speech::endItem);
        s.register("10043", c -> result(c, "4"));
        s.register("10044", Speech::reset);
        s.register("10046", Speech::sentences);
        s.register("10047", Speech::checkTopic);
        s.register("10048", c -> result(c, "5"));
    }

    /** The user's session RID of question type TYPE. */
    private static JsonObject session(Call c, String type) {
        JsonObject s = Practice.session(c, c.str("rid"));
        if (!type.equals(Store.str(s, "type"))) {
            throw new Fail("rid_error");
        }
        return s;
    }

    private static JsonObject sentence(Call c, JsonObject s, String type, String id) {
        JsonObject q = Practice.question(c, type, id == null ? "" : id);
        if (q == null || !s.getAsJsonArray("ids").contains(q.get("id"))) {
            throw new Fail("id_error");
        }
        return q;
    }

    /** Scores one reading, keeps it in the session (answers by id, and every reading in turn). */
    private static JsonObject judge(Call c, JsonObject s, JsonObject q) {
        String text = c.str("answer", "");
        int score = Practice.score(q, text);
        JsonObject reading = new JsonObject();
        reading.addProperty("id", Store.str(q, "id"));
        reading.addProperty("answer", text);
        reading.addProperty("score", score);
        reading.addProperty("right", score >= Practice.PASS);
        s.getAsJsonObject("answers").add(Store.str(q, "id"), reading);
        if (!s.has("readings")) {
            s.add("readings", new JsonArray());
        }
        s.getAsJsonArray("readings").add(reading);
        return Practice.judged(q, text, score);
    }

    /** 10039 (read aloud) and 10041 (listen and imitate): one sentence read. */
    private static Object check(Call c, String type) {
        JsonObject s = session(c, type);
        return judge(c, s, sentence(c, s, type, c.str("id")));
    }

    /** 10047: one sentence of a topic retold: id is the topic (mid), aid the sentence. */
    private static Object checkTopic(Call c) {
        JsonObject s = session(c, "5");
        JsonObject q = sentence(c, s, "5", c.str("aid"));
        if (!Store.str(q, "mid").equals(c.str("id"))) {
            throw new Fail("id_error");
        }
        return judge(c, s, q);
    }

    /** 10042: the time of one listen-and-imitate sentence is up. */
    private static Object endItem(Call c) {
        JsonObject s = session(c, "4");
        JsonObject q = sentence(c, s, "4", c.str("id"));
        if (!s.has("ended")) {
            s.add("ended", new JsonArray());
        }
        if (!s.getAsJsonArray("ended").contains(q.get("id"))) {
            s.getAsJsonArray("ended").add(q.get("id"));
        }
        return new JsonObject();
    }

    /**
     * 10040: the end of a read-aloud session: count is the words read, and one point is earned
     * for each sentence read right.
     */
    private static Object readAloudResult(Call c) {
        JsonObject s = session(c, "3");
        int words = 0;
        int right = 0;
        for (JsonElement e : readings(s)) {
            JsonObject r = e.getAsJsonObject();
            words += Practice.words(Store.str(r, "answer")).size();
            if (r.get("right").getAsBoolean()) {
                right++;
            }
        }
        s.addProperty("finished", true);
        JsonObject out = new JsonObject();
        out.addProperty("count", words);
        out.addProperty("right_number", right);
        out.add("exppoints_info", Tree.earned(c, s, right));
        return out;
    }

    /** 10043 and 10048: the end of a session: count of sentences and those answered right. */
    private static Object result(Call c, String type) {
        JsonObject s = session(c, type);
        JsonObject answers = s.getAsJsonObject("answers");
        int right = 0;
        for (String id : answers.keySet()) {
            if (answers.getAsJsonObject(id).get("right").getAsBoolean()) {
                right++;
            }
        }
        s.addProperty("finished", true);
        JsonObject out = new JsonObject();
        out.addProperty("count", s.getAsJsonArray("ids").size());
        out.addProperty("right_number", right);
        out.add("exppoints_info", Tree.earned(c, s, right));
        return out;
    }

    private static JsonArray readings(JsonObject s) {
        return s.has("readings") ? s.getAsJsonArray("readings") : new JsonArray();
    }

    // ---- sentence lists ----

    /** The user's practice sessions of question type TYPE. */
    private static List<JsonObject> sessions(Call c, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.filter(Practice.sessions(c), "user_id", Store.str(c.user(), "id"))) {
            if (type.equals(Store.str(e.getAsJsonObject(), "type"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** How many of the sessions answered the sentence since it was last reset. */
    private static int practised(List<JsonObject> sessions, String id) {
        int n = 0;
        for (JsonObject s : sessions) {
            boolean reset = s.has("reset") && s.getAsJsonArray("reset").contains(new JsonPrimitive(id));
            if (s.getAsJsonObject("answers").has(id) && !reset) {
                n++;
            }
        }
        return n;
    }

    private static int goal(Call c, String type) {
        JsonObject seed = c.server.store().seed("speech");
        JsonObject g = Store.find(c.server.store().table("speech", "goals"), "type", type);
        return g != null ? Store.num(g, "count") : Store.num(seed, "goal");
    }

    /**
     * The listen-and-imitate sentences the user picked today: those of the type-4 sessions dated
     * today (a session is dated when first seen here, just after 10014 made it).
     */
    private static List<String> pickedToday(List<JsonObject> sessions) {
        String today = LocalDate.now().toString();
        List<String> out = new ArrayList<>();
        for (JsonObject s : sessions) {
            if (!s.has("day")) {
                s.addProperty("day", today);
            }
            if (today.equals(Store.str(s, "day"))) {
                for (JsonElement id : s.getAsJsonArray("ids")) {
                    if (!out.contains(id.getAsString())) {
                        out.add(id.getAsString());
                    }
                }
            }
        }
        return out;
    }

    /**
     * 10046: the sentences (or words) of a type in the chosen ranges: state "1" those practised,
     * else the others, each with its practice count.
     */
    private static Object sentences(Call c) {
        String type = c.str("type", "");
        String way = c.str("way", "");
        List<String> grade = c.list("grade");
        boolean practisedOnes = "1".equals(c.str("state"));
        List<JsonObject> mine = sessions(c, type);
        int goal = goal(c, type);
        List<String> picked = type.equals("4") ? pickedToday(mine) : new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : Practice.bank(c, type)) {
            JsonObject q = e.getAsJsonObject();
            String qWay = Store.str(q, "way");
            if (!grade.contains(Store.str(q, "range_id")) || (qWay != null && !way.isEmpty() && !qWay.equals(way))) {
                continue;
            }
            int count = practised(mine, Store.str(q, "id"));
            if ((count >= goal) == practisedOnes) {
                JsonObject row = q.deepCopy();
                row.remove("answers");
                row.addProperty("count", count);
                row.addProperty("is_checked", picked.contains(Store.str(q, "id")) ? 1 : 0);
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        JsonArray ids = new JsonArray();
        picked.forEach(ids::add);
        out.add("enable_choose_ids", ids);
        int cap = 0;
        if (type.equals("4")) {
            JsonObject daily = Store.find(c.server.store().table("speech", "jtmf_daily"), "level", Store.str(c.user(), "member_level"));
            cap = daily == null ? 0 : Store.num(daily, "count");
        }
        out.addProperty("permissions_count", cap);
        return out;
    }

    /** 10044: the sentences count as not practised again. */
    private static Object reset(Call c) {
        String type = c.str("type", "");
        List<String> ids = c.list("item_ids");
        if (ids.isEmpty()) {
            throw new Fail("item_ids_error");
        }
        for (JsonObject s : sessions(c, type)) {
            if (!s.has("reset")) {
                s.add("reset", new JsonArray());
            }
            for (String id : ids) {
                s.getAsJsonArray("reset").add(id);
            }
        }
        return new JsonObject();
    }
}
