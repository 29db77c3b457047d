/*
 * Part of the backend stand-in: the Mine tab: profile changes, password, avatar, settings,
 * feedback, messages, points and the rank list. Seed: seed/mine.json (messages for one user or
 * for all with user_id "0", points records, rank rows of the app's users by user_id and of other
 * students by name); runtime tables mine.feedback and mine.uploads.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class Mine {

    /** Profile fields 10008 takes as any non-empty text. */
    private static final List<String> TEXT_FIELDS = Arrays.asList("nickname", "school", "city", "description");

    static void register(BackendServer s) {
        s.register("10006", Mine::modifyPassword);
        s.register("10007", Mine::uploadAvatar);
        s.register("10008", Mine::modifyUserInfo);
        s.register("10009", Mine::messageList);
        s.register("10010", Mine::messageDetail);
        s.register("10011", Mine::feedback);
        s.register("10021", Mine::integralList);
        s.register("10022", Mine::rankList);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** 10006: the old password must be right; the new one is set when both entries agree. */
    private static Object modifyPassword(Call c) {
        JsonObject user = c.user();
        if (!Store.str(user, "password").equals(c.str("opwd"))) {
            throw new Fail("opwd_error");
        }
        String npwd = c.str("npwd", "");
        if (npwd.isEmpty() || !npwd.equals(c.str("confirm_password"))) {
            throw new Fail("update_error");
        }
        user.addProperty("password", npwd);
        return new JsonObject();
    }

    /** 10007: keeps the uploaded picture, serves it under /files/upload/ and makes it the head. */
    private static Object uploadAvatar(Call c) {
        JsonObject user = c.user();
        if (c.file == null || c.file.length == 0) {
            throw new Fail("upload_error");
        }
        JsonArray uploads = c.server.store().table("mine", "uploads");
        String path = "/files/upload/head" + Store.str(user, "id") + "_" + (uploads.size() + 1) + ".jpg";
        JsonObject row = new JsonObject();
        row.addProperty("path", path);
        row.addProperty("user_id", Store.str(user, "id"));
        row.addProperty("data", Base64.getEncoder().encodeToString(c.file));
        uploads.add(row);
        c.server.route(path, Mine::uploaded);
        String head = c.server.baseUrl() + path.substring(1);
        user.addProperty("head", head);
        JsonObject out = new JsonObject();
        out.addProperty("head", head);
        return out;
    }

    /** GET /files/upload/...: the picture as it was uploaded. */
    private static Object uploaded(Call c) {
        JsonObject row = Store.find(c.server.store().table("mine", "uploads"), "path", c.pack);
        if (row == null) {
            throw new Fail("no_file");
        }
        return Base64.getDecoder().decode(Store.str(row, "data"));
    }

    /** 10008: one field of the profile or of the practice settings. */
    private static Object modifyUserInfo(Call c) {
        JsonObject user = c.user();
        String field = c.str("field", "");
        String value = c.str("value", "");
        if (TEXT_FIELDS.contains(field)) {
            if (value.trim().isEmpty()) {
                throw new Fail("update_error");
            }
        } else if (field.equals("sex")) {
            check(value, "1", "2");
        } else if (field.equals("order")) {
            check(value, "1", "2");
        } else if (field.equals("caption")) {
            check(value, "0", "1");
        } else if (field.equals("single_number") || field.equals("running_fire_number")) {
            try {
                if (Integer.parseInt(value.trim()) <= 0) {
                    throw new Fail("update_error");
                }
            } catch (NumberFormatException e) {
                throw new Fail("update_error");
            }
            value = value.trim();
        } else if (field.equals("grade")) {
            // The grade is chosen from the scopes by id; the profile shows its name.
            JsonObject scope = Store.find(c.server.store().table("accounts", "scopes"), "id", value);
            if (scope == null) {
                throw new Fail("update_error");
            }
            user.addProperty("grade_id", value);
            value = Store.str(scope, "name");
        } else {
            throw new Fail("field_error");
        }
        user.addProperty(field, value);
        return new JsonObject();
    }

    private static void check(String value, String... allowed) {
        if (!Arrays.asList(allowed).contains(value)) {
            throw new Fail("update_error");
        }
    }

    /** The user's messages and those for everyone, newest first. */
    private static List<JsonObject> messagesOf(Call c, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.server.store().table("mine", "messages")) {
            String to = Store.str(e.getAsJsonObject(), "user_id");
            if ("0".equals(to) || userId.equals(to)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Store.str(b, "add_time").compareTo(Store.str(a, "add_time")));
        return out;
    }

    /** 10009: a page of the user's messages (id, title, time). */
    private static Object messageList(Call c) {
        JsonArray all = new JsonArray();
        for (JsonObject m : messagesOf(c, Store.str(c.user(), "id"))) {
            JsonObject item = m.deepCopy();
            item.remove("info");
            item.remove("user_id");
            all.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", c.page(all));
        return out;
    }

    /** 10010: one of the user's messages with its body. */
    private static Object messageDetail(Call c) {
        String id = c.str("id", "");
        for (JsonObject m : messagesOf(c, Store.str(c.user(), "id"))) {
            if (id.equals(Store.str(m, "id"))) {
                JsonObject info = m.deepCopy();
                info.remove("user_id");
                JsonObject out = new JsonObject();
                out.add("info", info);
                return out;
            }
        }
        throw new Fail("message_error");
    }

    /** 10011: keeps the feedback; type "1" when taken, "0" when it was empty. */
    private static Object feedback(Call c) {
        JsonObject user = c.user();
        String info = c.str("info", "").trim();
        JsonObject out = new JsonObject();
        if (info.isEmpty()) {
            out.addProperty("type", "0");
            return out;
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Store.str(user, "id"));
        row.addProperty("info", info);
        row.addProperty("add_time", now());
        c.server.store().table("mine", "feedback").add(row);
        out.addProperty("type", "1");
        return out;
    }

    /** 10021: the user's points and a page of their points records, newest first. */
    private static Object integralList(Call c) {
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Store.filter(c.server.store().table("mine", "integral"), "user_id", Store.str(user, "id"))) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("user_id");
            rows.add(item);
        }
        rows.sort((a, b) -> Store.str(b, "add_time").compareTo(Store.str(a, "add_time")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        String total = Store.str(user, "integral");
        JsonObject out = new JsonObject();
        out.addProperty("total_integral", total == null ? "0" : total);
        out.addProperty("count", all.size());
        out.add("list", c.page(all));
        return out;
    }

    /**
     * The rank of TYPE over TIME ("1" this week, "2" all time), highest count first: rows of the
     * app's users take their name, grade and head from the user.
     */
    static List<JsonObject> ranking(Call c, String type, String time) {
        String key = "1".equals(time) ? "week" : "total";
        JsonArray users = Accounts.users(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.filter(c.server.store().table("mine", "rank"), "type", type)) {
            JsonObject row = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            String userId = Store.str(row, "user_id");
            JsonObject user = userId == null ? row : Store.find(users, "id", userId);
            if (user == null) {
                continue;
            }
            item.addProperty("user_id", userId);
            item.addProperty("nickname", Store.str(user, "nickname"));
            item.addProperty("grade", Store.str(user, "grade"));
            item.addProperty("head", Store.str(user, "head"));
            item.addProperty("number", Store.str(row, key));
            out.add(item);
        }
        out.sort((a, b) -> Store.num(b, "number") - Store.num(a, "number"));
        return out;
    }

    /** The user's place (from 1) in the all-time rank, or "" when they aren't on it. */
    static String rankOf(Call c, JsonObject user) {
        List<JsonObject> rank = ranking(c, "1", "2");
        for (int i = 0; i < rank.size(); i++) {
            if (Store.str(user, "id").equals(Store.str(rank.get(i), "user_id"))) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    /** 10022: a page of the rank list. */
    private static Object rankList(Call c) {
        c.user();
        JsonArray all = new JsonArray();
        for (JsonObject item : ranking(c, c.str("type", "1"), c.str("time", "1"))) {
            item.remove("user_id");
            all.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", c.page(all));
        return out;
    }
}
