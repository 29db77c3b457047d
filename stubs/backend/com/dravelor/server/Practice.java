/*
 * Part of the backend stand-in: practice sessions over the question bank (seed/questions_T.json,
 * every type), answers scored against the expected ones, results, and each user's collected and
 * wrong questions.
 *
 * A question's expected answers are its "answers" (else its show_answer); they are not sent to the
 * app. Questions that have a "way" are given only to that way. Speaking practice (types 1 and 2)
 * takes the user's set size (single_number / running_fire_number) and order ("2" random).
 * Collected and wrong questions are kept by list type, as the Mine tab counts them: 1 look and
 * say, 2 listen and say (type 1 ways 1/2), 3 answer, 4 ask (type 2 ways 1/2), 5 fill word, 6 fill
 * word II (type 6 ways 1/2), 7 make word (type 7), 8 dictation (type 8).
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Practice {

    /** Score (0-100) from which an answer counts as right. */
    static final int PASS = 80;

    private static final Map<String, String> SHORT = new HashMap<>();

    static {
        String[] pairs = {"what's", "what is", "it's", "it is", "i'm", "i am", "you're", "you are",
                "he's", "he is", "she's", "she is", "that's", "that is", "there's", "there is",
                "don't", "do not", "doesn't", "does not", "can't", "cannot", "isn't", "is not",
                "aren't", "are not", "i'd", "i would", "let's", "let us", "where's", "where is"};
        for (int i = 0; i < pairs.length; i += 2) {
            SHORT.put(pairs[i], pairs[i + 1]);
        }
    }

    static void register(BackendServer s) {
        s.register("10014", c -> questions(c, "practice", null));
        s.register("10035", c -> questions(c, "practice", null));
        s.register("10015", Practice::check);
        s.register("10016", Practice::check);
        s.register("10017", Practice::result);
        s.register("10018", Practice::result);
        s.register("10019", Practice::collect);
        s.register("10020", c -> Collections.singletonMap("img", Store.str(c.server.store().seed("practice"), "index_img")));
        s.register("10023", c -> counts(c, "wrong"));
        s.register("10027", c -> counts(c, "collect"));
        s.register("10024", c -> clear(c, "wrong"));
        s.register("10030", c -> clear(c, "collect"));
        s.register("10025", c -> questions(c, "wrong", c.str("type", "1")));
        s.register("10028", c -> questions(c, "collect", c.str("type", "1")));
        s.register("10026", c -> checkKept(c, false));
        s.register("10029", c -> checkKept(c, true));
    }

    // ---- the question bank ----

    /** The questions of type T (seed/questions_T.json); none when that file doesn't exist. */
    static JsonArray bank(Call c, String type) {
        try {
            return c.server.store().table("questions_" + type, "list");
        } catch (IllegalStateException e) {
            return new JsonArray();
        }
    }

    static JsonObject question(Call c, String type, String id) {
        return Store.find(bank(c, type), "id", id);
    }

    /** The question type a list type (1-8) draws from. */
    static String bankOf(String listType) {
        switch (listType) {
            case "1":
            case "2":
                return "1";
            case "3":
            case "4":
                return "2";
            case "5":
            case "6":
                return "6";
            default:
                return listType;
        }
    }

    /** The list type (1-8) of a question of TYPE practised in WAY, or null for other types. */
    static String listOf(String type, String way) {
        boolean second = "2".equals(way);
        switch (type) {
            case "1":
                return second ? "2" : "1";
            case "2":
                return second ? "4" : "3";
            case "6":
                return second ? "6" : "5";
            case "7":
            case "8":
                return type;
            default:
                return null;
        }
    }

    // ---- sessions ----

    static JsonArray sessions(Call c) {
        return c.server.store().table("practice", "sessions");
    }

    /** The user's session RID. */
    static JsonObject session(Call c, String rid) {
        JsonObject s = Store.find(sessions(c), "rid", rid == null ? "" : rid);
        if (s == null || !Store.str(s, "user_id").equals(Store.str(c.user(), "id"))) {
            throw new Fail("rid_error");
        }
        return s;
    }

    /**
     * 10014/10035 (kind "practice"), 10025 (kind "wrong") and 10028 (kind "collect"): a page of a
     * session. Without current (or with 1) a new session starts; a later page comes from the
     * user's latest session of the same request.
     */
    private static Object questions(Call c, String kind, String listType) {
        JsonObject user = c.user();
        String type = listType == null ? c.str("type", "1") : bankOf(listType);
        String way = c.str("way", "");
        String key = kind + "|" + type + "|" + way + "|" + (listType == null ? "" : listType)
                + "|" + c.list("grade") + "|" + c.list("item_ids");
        int current = Math.max(1, c.num("current", 1));
        JsonObject s = null;
        if (current > 1) {
            JsonArray mine = Store.filter(sessions(c), "user_id", Store.str(user, "id"));
            for (int i = mine.size() - 1; i >= 0 && s == null; i--) {
                if (key.equals(Store.str(mine.get(i).getAsJsonObject(), "key"))) {
                    s = mine.get(i).getAsJsonObject();
                }
            }
        }
        if (s == null) {
            s = new JsonObject();
            s.addProperty("rid", UUID.randomUUID().toString());
            s.addProperty("key", key);
            s.addProperty("user_id", Store.str(user, "id"));
            s.addProperty("type", type);
            s.addProperty("way", way);
            s.addProperty("list_type", listType == null ? listOf(type, way) : listType);
            JsonArray ids = new JsonArray();
            for (JsonObject q : pick(c, kind, type, way, listType)) {
                ids.add(Store.str(q, "id"));
            }
            s.add("ids", ids);
            s.add("answers", new JsonObject());
            sessions(c).add(s);
        }
        JsonArray ids = s.getAsJsonArray("ids");
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(shown(c, s, question(c, type, id.getAsString())));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", ids.size());
        out.addProperty("current", Math.min(current, Math.max(1, ids.size())));
        out.addProperty("rid", Store.str(s, "rid"));
        out.add("info", list.size() == 0 ? null : list.get(Math.min(current, list.size()) - 1));
        out.add("list", list);
        out.addProperty("next_id", nextId(c, type, ids));
        out.addProperty("default_head", Store.str(c.server.store().seed("practice"), "default_head"));
        return out;
    }

    private static List<JsonObject> pick(Call c, String kind, String type, String way, String listType) {
        List<JsonObject> out = new ArrayList<>();
        if (!kind.equals("practice")) {
            for (JsonElement e : Store.filter(kept(c, kind), "type", listType)) {
                JsonObject q = question(c, type, Store.str(e.getAsJsonObject(), "tid"));
                if (q != null) {
                    out.add(q);
                }
            }
            return out;
        }
        List<String> itemIds = c.list("item_ids");
        if (!itemIds.isEmpty()) {
            for (String id : itemIds) {
                JsonObject q = question(c, type, id);
                if (q != null && Store.str(q, "mid") != null) {
                    // a topic: its title row and the rows that share its mid
                    for (JsonElement e : Store.filter(bank(c, type), "mid", Store.str(q, "mid"))) {
                        out.add(e.getAsJsonObject());
                    }
                } else if (q != null) {
                    out.add(q);
                }
            }
            return out;
        }
        List<String> grade = c.list("grade");
        for (JsonElement e : bank(c, type)) {
            JsonObject q = e.getAsJsonObject();
            String qWay = Store.str(q, "way");
            if (grade.contains(Store.str(q, "range_id")) && (qWay == null || way.isEmpty() || qWay.equals(way))) {
                out.add(q);
            }
        }
        if (type.equals("1") || type.equals("2")) {
            JsonObject user = c.user();
            if ("2".equals(Store.str(user, "order"))) {
                Collections.shuffle(out, new Random());
            }
            int size = Store.num(user, "2".equals(c.str("speed")) ? "running_fire_number" : "single_number");
            if (size > 0 && out.size() > size) {
                out = new ArrayList<>(out.subList(0, size));
            }
        }
        return out;
    }

    /** The question as the app gets it: without its expected answers, with is_collect. */
    private static JsonObject shown(Call c, JsonObject s, JsonObject q) {
        JsonObject out = q.deepCopy();
        out.remove("answers");
        String listType = Store.str(s, "list_type");
        out.addProperty("is_collect", listType != null && keptRow(c, "collect", listType, Store.str(q, "id")) != null ? 1 : 0);
        return out;
    }

    /** The question of this type that follows the set's last one, or "". */
    private static String nextId(Call c, String type, JsonArray ids) {
        if (ids.size() == 0) {
            return "";
        }
        JsonArray all = bank(c, type);
        String last = ids.get(ids.size() - 1).getAsString();
        for (int i = 0; i < all.size() - 1; i++) {
            if (last.equals(Store.str(all.get(i).getAsJsonObject(), "id"))) {
                return Store.str(all.get(i + 1).getAsJsonObject(), "id");
            }
        }
        return "";
    }

    // ---- scoring ----

    /** The words of a text: lower case, no punctuation, short forms written out. */
    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        String clean = text == null ? "" : text.toLowerCase(Locale.ROOT).replace('’', '\'')
                .replaceAll("[^a-z0-9' ]", " ");
        for (String w : clean.trim().split("\\s+")) {
            if (!w.isEmpty()) {
                out.addAll(Arrays.asList(SHORT.getOrDefault(w, w).split(" ")));
            }
        }
        return out;
    }

    /** 0-100: how much of the expected answer the text says, in order (common words, both ways). */
    static int score(String text, String expected) {
        List<String> a = words(text);
        List<String> e = words(expected);
        if (a.isEmpty() || e.isEmpty()) {
            return 0;
        }
        int[][] lcs = new int[a.size() + 1][e.size() + 1];
        for (int i = 1; i <= a.size(); i++) {
            for (int j = 1; j <= e.size(); j++) {
                lcs[i][j] = a.get(i - 1).equals(e.get(j - 1)) ? lcs[i - 1][j - 1] + 1 : Math.max(lcs[i - 1][j], lcs[i][j - 1]);
            }
        }
        return Math.round(200f * lcs[a.size()][e.size()] / (a.size() + e.size()));
    }

    /** The best score of the text against the question's expected answers. */
    static int score(JsonObject q, String text) {
        JsonElement answers = q.get("answers");
        List<String> expected = new ArrayList<>();
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement e : answers.getAsJsonArray()) {
                expected.add(e.getAsString());
            }
        } else {
            expected.add(Store.str(q, "show_answer"));
        }
        int best = 0;
        for (String e : expected) {
            best = Math.max(best, score(text, e));
        }
        return best;
    }

    /** The answer of a check pack: r_type (1 right), score, the text heard and the right answer. */
    static JsonObject judged(JsonObject q, String text, int score) {
        JsonObject out = new JsonObject();
        out.addProperty("r_type", score >= PASS ? 1 : 0);
        out.addProperty("score", score);
        out.addProperty("answer", text);
        JsonObject right = new JsonObject();
        right.addProperty("show_answer", Store.str(q, "show_answer"));
        right.addProperty("show_answer_voice", Store.str(q, "show_answer_voice"));
        out.add("right", right);
        return out;
    }

    /** 10015/10016: one answer of a session; a wrong one joins the user's wrong questions. */
    private static Object check(Call c) {
        JsonObject s = session(c, c.str("rid"));
        String id = c.str("id", "");
        if (!jsonContains(s.getAsJsonArray("ids"), id)) {
            throw new Fail("id_error");
        }
        JsonObject q = question(c, Store.str(s, "type"), id);
        String text = c.str("answer", "");
        int score = score(q, text);
        JsonObject answer = new JsonObject();
        answer.addProperty("answer", text);
        answer.addProperty("score", score);
        answer.addProperty("right", score >= PASS);
        s.getAsJsonObject("answers").add(id, answer);
        if (score < PASS && Store.str(s, "list_type") != null) {
            keep(c, "wrong", Store.str(s, "list_type"), id);
        }
        return judged(q, text, score);
    }

    /**
     * 10017/10018: a session's result: count of questions, right_number, lian_number (the longest
     * run of right answers) and the points earned (one per right answer).
     */
    private static Object result(Call c) {
        JsonObject s = session(c, c.str("rid"));
        JsonObject answers = s.getAsJsonObject("answers");
        int right = 0;
        int run = 0;
        int longest = 0;
        for (JsonElement id : s.getAsJsonArray("ids")) {
            JsonElement a = answers.get(id.getAsString());
            if (a != null && a.getAsJsonObject().get("right").getAsBoolean()) {
                right++;
                longest = Math.max(longest, ++run);
            } else {
                run = 0;
            }
        }
        s.addProperty("finished", true);
        JsonObject out = new JsonObject();
        out.addProperty("count", s.getAsJsonArray("ids").size());
        out.addProperty("right_number", right);
        out.addProperty("lian_number", longest);
        out.add("exppoints_info", Tree.earned(c, s, right));
        return out;
    }

    // ---- collected and wrong questions ----

    static JsonArray kept(Call c, String table) {
        return Store.filter(c.server.store().table("practice", table), "user_id", Store.str(c.user(), "id"));
    }

    static JsonObject keptRow(Call c, String table, String listType, String tid) {
        for (JsonElement e : kept(c, table)) {
            JsonObject o = e.getAsJsonObject();
            if (listType.equals(Store.str(o, "type")) && tid.equals(Store.str(o, "tid"))) {
                return o;
            }
        }
        return null;
    }

    /** Adds question TID of LIST_TYPE to the user's wrong or collected questions; false if there. */
    static boolean keep(Call c, String table, String listType, String tid) {
        if (keptRow(c, table, listType, tid) != null) {
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Store.str(c.user(), "id"));
        row.addProperty("type", listType);
        row.addProperty("tid", tid);
        c.server.store().table("practice", table).add(row);
        return true;
    }

    /** 10019: collects a question; a second collect of it answers "repeat". */
    private static Object collect(Call c) {
        String type = c.str("type", "");
        String tid = c.str("tid", "");
        if (question(c, bankOf(type), tid) == null) {
            throw new Fail("tid_error");
        }
        if (!keep(c, "collect", type, tid)) {
            throw new Fail("repeat");
        }
        JsonObject out = new JsonObject();
        out.addProperty("r_type", 1);
        return out;
    }

    /** 10023/10027: how many wrong or collected questions the user has, in all and by list type. */
    private static Object counts(Call c, String table) {
        JsonArray rows = kept(c, table);
        JsonObject out = new JsonObject();
        out.addProperty("count", rows.size());
        for (int t = 1; t <= 8; t++) {
            out.addProperty("number" + t, Store.filter(rows, "type", String.valueOf(t)).size());
        }
        return out;
    }

    /** 10024/10030: forgets all the user's wrong or collected questions. */
    private static Object clear(Call c, String table) {
        JsonArray all = c.server.store().table("practice", table);
        for (JsonElement e : kept(c, table)) {
            all.remove(e);
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", 1);
        return out;
    }

    /**
     * 10026/10029: an answer to a wrong or collected question. A right answer to a wrong question
     * takes it off the list; a wrong answer to a collected one puts it on the wrong list.
     */
    private static Object checkKept(Call c, boolean collected) {
        String type = c.str("type", "");
        String id = c.str("id", "");
        JsonObject q = question(c, bankOf(type), id);
        if (q == null) {
            throw new Fail("id_error");
        }
        String text = c.str("answer", "");
        int score = score(q, text);
        if (score >= PASS && !collected && keptRow(c, "wrong", type, id) != null) {
            c.server.store().table("practice", "wrong").remove(keptRow(c, "wrong", type, id));
        } else if (score < PASS && collected) {
            keep(c, "wrong", type, id);
        }
        return judged(q, text, score);
    }

    private static boolean jsonContains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
