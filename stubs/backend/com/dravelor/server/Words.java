/*
 * Part of the backend stand-in: word practice: dictation, fill word and make word. The questions
 * are seed/questions_6.json (fill word: the word with "_" for the letters to give, and the pieces
 * offered for its blank), questions_7.json (make word) and questions_8.json (dictation); each has
 * its word (show_answer), Chinese, voice and memory method. Practice's 10014 hands them out in a
 * session; the packs here check the words given in it, and give its result and record.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class Words {

    static void register(BackendServer s) {
        s.register("10036", Words::check);
        s.register("10037", Words::result);
        s.register("10038", Words::record);
    }

    /** The user's word practice session named by rid. */
    private static JsonObject session(Call c) {
        JsonObject s = Practice.session(c, c.str("rid"));
        String type = Store.str(s, "type");
        if (!type.equals("6") && !type.equals("7") && !type.equals("8")) {
            throw new Fail("rid_error");
        }
        return s;
    }

    /** The word given is right when it is the question's word, spaces and case aside. */
    static boolean right(JsonObject q, String answer) {
        String word = Store.str(q, "show_answer").replace(" ", "").toLowerCase(Locale.ROOT);
        return word.equals(answer.replace(" ", "").toLowerCase(Locale.ROOT));
    }

    /**
     * 10036: checks the word given for question id of the session against its word and records
     * it there (a second answer replaces the first); a wrong word joins the user's wrong
     * questions. Answers r_type 1 when right, with the right word and its voice.
     */
    private static Object check(Call c) {
        JsonObject s = session(c);
        String id = c.str("id", "");
        boolean asked = false;
        for (JsonElement e : s.getAsJsonArray("ids")) {
            asked |= e.getAsString().equals(id);
        }
        if (!asked) {
            throw new Fail("id_error");
        }
        JsonObject q = Practice.question(c, Store.str(s, "type"), id);
        String text = c.str("answer", "");
        boolean right = right(q, text);
        JsonObject answer = new JsonObject();
        answer.addProperty("answer", text);
        answer.addProperty("score", right ? 100 : 0);
        answer.addProperty("right", right);
        s.getAsJsonObject("answers").add(id, answer);
        if (!right) {
            Practice.keep(c, "wrong", Store.str(s, "list_type"), id);
        }
        return Practice.judged(q, text, right ? 100 : 0);
    }

    private static boolean answeredRight(JsonObject s, String id) {
        JsonElement a = s.getAsJsonObject("answers").get(id);
        return a != null && a.getAsJsonObject().get("right").getAsBoolean();
    }

    /**
     * 10037: the session's result: count of its questions, right_number of them answered right,
     * and lian_number, the longest run of right answers one after another.
     */
    private static Object result(Call c) {
        JsonObject s = session(c);
        int right = 0;
        int run = 0;
        int longest = 0;
        for (JsonElement id : s.getAsJsonArray("ids")) {
            if (answeredRight(s, id.getAsString())) {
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
        return out;
    }

    /**
     * 10038: the session's questions in order, each with its Chinese, the answer given ("" when
     * none), type "1" when it was right, else "2", and the right word.
     */
    private static Object record(Call c) {
        JsonObject s = session(c);
        JsonArray list = new JsonArray();
        for (JsonElement id : s.getAsJsonArray("ids")) {
            JsonObject q = Practice.question(c, Store.str(s, "type"), id.getAsString());
            JsonElement given = s.getAsJsonObject("answers").get(id.getAsString());
            JsonObject row = new JsonObject();
            row.add("chinese", q.get("chinese"));
            row.addProperty("answer", given == null ? "" : Store.str(given.getAsJsonObject(), "answer"));
            row.addProperty("type", answeredRight(s, id.getAsString()) ? "1" : "2");
            row.add("show_answer", q.get("show_answer"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
