/*
 * Part of the backend stand-in: the Discovery tab: news, friends and students. The students are
 * the app's users (accounts) and the seed's other pupils; a student's IM id (ytx_id) is
 * "wanny_" + id, as at login. Friendships (table discovery.friends) go both ways.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class Discovery {

    static void register(BackendServer s) {
        s.register("10012", Discovery::articleList);
        s.register("10013", Discovery::articleInfo);
        s.register("10060", Discovery::friendList);
        s.register("10059", Discovery::studentDetail);
        s.register("10062", Discovery::addFriend);
        s.route("/article", Discovery::articlePage);
    }

    private static JsonArray articles(Call c) {
        return c.server.store().table("discovery", "articles");
    }

    /** 10012: the articles, newest first, a page at a time. */
    private static Object articleList(Call c) {
        c.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : c.page(articles(c))) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.remove("content");
            list.add(a);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** 10013: where the article's page is. */
    private static Object articleInfo(Call c) {
        c.user();
        String id = c.str("id", "");
        if (Store.find(articles(c), "id", id) == null) {
            throw new Fail("id_error");
        }
        JsonObject out = new JsonObject();
        out.addProperty("url", c.server.baseUrl() + "article?id=" + id);
        return out;
    }

    /** GET /article?id=ID: the article as an HTML page. */
    private static Object articlePage(Call c) {
        JsonObject a = Store.find(articles(c), "id", c.str("id", ""));
        if (a == null) {
            throw new IllegalArgumentException("no article " + c.str("id"));
        }
        String html = "<html><head><meta charset='utf-8'><title>" + Store.str(a, "title") + "</title></head><body><h2>"
                + Store.str(a, "title") + "</h2><p>" + Store.str(a, "add_time") + "</p>" + Store.str(a, "content")
                + "</body></html>";
        return html;
    }

    /** Every student's own row: the app's users, then the seed's pupils. */
    private static JsonArray students(Call c) {
        JsonArray all = new JsonArray();
        all.addAll(Accounts.users(c));
        all.addAll(c.server.store().table("discovery", "students"));
        return all;
    }

    private static JsonObject findStudent(Call c, String key, String value) {
        return value == null || value.isEmpty() ? null : Store.find(students(c), key, value);
    }

    private static boolean isFriend(Call c, String userId, String otherId) {
        for (JsonElement e : Store.filter(c.server.store().table("discovery", "friends"), "user_id", userId)) {
            if (otherId.equals(Store.str(e.getAsJsonObject(), "friend_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The student as the app shows one (FriendInfo), seen by the user ME. */
    static JsonObject view(Call c, JsonObject s, JsonObject me) {
        String id = Store.str(s, "id");
        JsonObject level = Tree.levelOf(c, id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("ytx_id", "wanny_" + id);
        out.addProperty("mobile", Store.str(s, "mobile"));
        out.addProperty("nickname", Store.str(s, "nickname"));
        out.addProperty("school", Store.str(s, "school"));
        out.addProperty("head", Store.str(s, "head"));
        out.addProperty("sex", Store.str(s, "sex"));
        out.addProperty("grade_name", Store.str(s, "grade"));
        out.addProperty("description", Store.str(s, "description"));
        out.addProperty("level", Store.str(level, "level"));
        out.add("level_info", level.deepCopy());
        out.addProperty("is_friend", isFriend(c, Store.str(me, "id"), id) ? "1" : "0");
        return out;
    }

    /**
     * 10060: without a keyword, the user's friends; with one, the other students whose nickname or
     * mobile holds it.
     */
    private static Object friendList(Call c) {
        JsonObject me = c.user();
        String myId = Store.str(me, "id");
        String keyword = c.str("keyword", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : students(c)) {
            JsonObject s = e.getAsJsonObject();
            String id = Store.str(s, "id");
            if (id.equals(myId)) {
                continue;
            }
            boolean wanted = keyword.isEmpty()
                    ? isFriend(c, myId, id)
                    : contains(Store.str(s, "nickname"), keyword) || contains(Store.str(s, "mobile"), keyword);
            if (wanted) {
                list.add(view(c, s, me));
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** 10059: one student, by IM id (or by id, which some screens send under the same name). */
    private static Object studentDetail(Call c) {
        JsonObject me = c.user();
        String showId = c.str("show_id", "");
        JsonObject s = showId.startsWith("wanny_")
                ? findStudent(c, "id", showId.substring("wanny_".length()))
                : findStudent(c, "id", showId);
        if (s == null) {
            throw new Fail("user_error");
        }
        JsonObject out = new JsonObject();
        out.add("info", view(c, s, me));
        return out;
    }

    /** 10062: makes the student (by IM id, else by mobile) and the user friends of each other. */
    private static Object addFriend(Call c) {
        JsonObject me = c.user();
        String ytxId = c.str("ytx_id", "");
        JsonObject s = ytxId.startsWith("wanny_")
                ? findStudent(c, "id", ytxId.substring("wanny_".length()))
                : findStudent(c, "mobile", c.str("mobile"));
        if (s == null) {
            throw new Fail("user_error");
        }
        String myId = Store.str(me, "id");
        String id = Store.str(s, "id");
        if (id.equals(myId)) {
            throw new Fail("self_error");
        }
        if (isFriend(c, myId, id)) {
            throw new Fail("repeat");
        }
        JsonArray friends = c.server.store().table("discovery", "friends");
        friends.add(friendship(myId, id));
        friends.add(friendship(id, myId));
        return new JsonObject();
    }

    private static JsonObject friendship(String userId, String friendId) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", userId);
        f.addProperty("friend_id", friendId);
        return f;
    }
}
