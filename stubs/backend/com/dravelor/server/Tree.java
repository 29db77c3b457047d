/*
 * Part of the backend stand-in: the growth tree and its points. Each practice gives points of one
 * kind (table tree.points: user_id, type 1 sunshine / 2 rain / 3 fertilizer / 4 gardener,
 * way_name, number, type_name, add_time "yyyy-MM-dd HH:mm"), and a practice's result adds the
 * points it reports; the user's level is the first one whose max_point their total hasn't reached
 * (the last one when all are reached).
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Tree {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * The kinds of points by type (1-4), the ways of practice by question type (1-8), and the kind
     * each way feeds: rain for interpretation, dialogue and retelling, sunshine for reading aloud
     * and imitating, gardener for the word practices.
     */
    private static final String[] KINDS = {"", "阳光", "雨露", "肥料", "园丁"};
    private static final String[] WAYS = {"", "口译训练", "人机对话", "大声读", "精听模仿", "话题复述", "填单词", "拼单词", "听写"};
    private static final int[] KIND_OF_WAY = {0, 2, 2, 1, 1, 2, 4, 4, 4};

    static void register(BackendServer s) {
        s.register("10045", Tree::treeData);
    }

    static JsonArray points(Call c, String userId) {
        return Store.filter(c.server.store().table("tree", "points"), "user_id", userId);
    }

    static int total(JsonArray points) {
        int sum = 0;
        for (JsonElement e : points) {
            sum += Store.num(e.getAsJsonObject(), "number");
        }
        return sum;
    }

    /**
     * A result's exppoints_info: NUMBER points earned in the practice session S, of the kind its
     * way feeds. Points earned join the user's history, with the session's way and the time.
     */
    static JsonObject earned(Call c, JsonObject s, int number) {
        int type = KIND_OF_WAY[Store.num(s, "type")];
        JsonObject points = new JsonObject();
        points.addProperty("number", String.valueOf(number));
        points.addProperty("type_name", KINDS[type]);
        if (number > 0) {
            JsonObject row = points.deepCopy();
            row.addProperty("user_id", Store.str(c.user(), "id"));
            row.addProperty("type", String.valueOf(type));
            row.addProperty("way_name", WAYS[Store.num(s, "type")]);
            row.addProperty("add_time", LocalDateTime.now().format(TIME));
            c.server.store().table("tree", "points").add(row);
        }
        return points;
    }

    /** The level the user's points have reached. */
    static JsonObject levelOf(Call c, String userId) {
        int total = total(points(c, userId));
        JsonArray levels = c.server.store().table("tree", "levels");
        for (JsonElement e : levels) {
            if (total < Store.num(e.getAsJsonObject(), "max_point")) {
                return e.getAsJsonObject();
            }
        }
        return levels.get(levels.size() - 1).getAsJsonObject();
    }

    /** 10045: the tree, the level, the points of each kind and the history by day, paged by day. */
    private static Object treeData(Call c) {
        String userId = Store.str(c.user(), "id");
        JsonArray points = points(c, userId);
        JsonObject level = levelOf(c, userId);
        int[] byType = new int[5];
        String last = "";
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            int type = Store.num(p, "type");
            if (type >= 1 && type <= 4) {
                byType[type] += Store.num(p, "number");
            }
            if (Store.str(p, "add_time").compareTo(last) > 0) {
                last = Store.str(p, "add_time");
            }
            sorted.add(p);
        }
        JsonObject exp = new JsonObject();
        exp.addProperty("exppoints", String.valueOf(total(points)));
        for (int t = 1; t <= 4; t++) {
            exp.addProperty("exppoints" + t, String.valueOf(byType[t]));
        }
        exp.addProperty("last_exppoints_time", last);

        // Newest first, grouped by the day of add_time.
        sorted.sort((a, b) -> Store.str(b, "add_time").compareTo(Store.str(a, "add_time")));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject p : sorted) {
            String day = Store.str(p, "add_time").substring(0, 10);
            JsonObject item = p.deepCopy();
            item.remove("user_id");
            days.computeIfAbsent(day, k -> new JsonArray()).add(item);
        }
        JsonArray history = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", day.getKey());
            d.add("exppoints", day.getValue());
            history.add(d);
        }

        JsonObject out = new JsonObject();
        out.addProperty("tree_pic", Store.str(level, "tree_pic"));
        out.add("level_info", level.deepCopy());
        out.add("exppoints_info", exp);
        out.add("list", c.page(history));
        return out;
    }
}
