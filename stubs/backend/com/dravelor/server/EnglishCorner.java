/*
 * Part of the backend stand-in: the English corner: rooms and their members. An order (10069)
 * makes a room (status 3, matching) owned by its maker; others join it (10065) until it is full,
 * its owner may remove members (10070) and found it (10067, status 4). A founded room is in
 * progress (6) from its start to its end (start + 20 minutes), then over (7). Seed rooms give
 * their start as "start_in" minutes from the moment the data is read.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class EnglishCorner {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int MINUTES = 20;

    static void register(BackendServer s) {
        s.register("10063", EnglishCorner::matching);
        s.register("10064", c -> {
            c.user();
            JsonObject out = new JsonObject();
            out.add("list", members(c, room(c)));
            return out;
        });
        s.register("10065", EnglishCorner::join);
        s.register("10066", EnglishCorner::waiting);
        s.register("10067", EnglishCorner::found);
        s.register("10068", EnglishCorner::topicTime);
        s.register("10069", EnglishCorner::order);
        s.register("10070", EnglishCorner::remove);
        s.register("10071", EnglishCorner::areas);
    }

    private static JsonObject seed(Call c) {
        return c.server.store().seed("corner");
    }

    private static JsonArray rooms(Call c) {
        JsonArray rooms = c.server.store().table("corner", "rooms");
        for (JsonElement e : rooms) {
            JsonObject room = e.getAsJsonObject();
            if (room.has("start_in")) {
                LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
                        .plusMinutes(Store.num(room, "start_in"));
                room.remove("start_in");
                room.addProperty("start_time", TIME.format(start));
                room.addProperty("end_time", TIME.format(start.plusMinutes(MINUTES)));
            }
        }
        return rooms;
    }

    private static JsonObject room(Call c) {
        JsonObject room = Store.find(rooms(c), "id", c.str("group_id", ""));
        if (room == null) {
            throw new Fail("room_error");
        }
        return room;
    }

    private static LocalDateTime time(JsonObject room, String key) {
        return LocalDateTime.parse(Store.str(room, key), TIME);
    }

    /** The status the app reads: 3 matching, 4 founded and not begun, 6 in progress, 7 over. */
    private static String status(JsonObject room) {
        if ("3".equals(Store.str(room, "status"))) {
            return "3";
        }
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(time(room, "start_time")) ? "4" : now.isBefore(time(room, "end_time")) ? "6" : "7";
    }

    /** A room still open to matching: not founded and not begun. */
    private static boolean matchable(JsonObject room) {
        return "3".equals(Store.str(room, "status")) && LocalDateTime.now().isBefore(time(room, "start_time"));
    }

    private static List<String> memberIds(JsonObject room) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : room.getAsJsonArray("members")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The levels are the growth tree's; a room asks for one by name. */
    private static JsonArray levels(Call c) {
        return c.server.store().table("tree", "levels");
    }

    private static JsonObject level(Call c, String name) {
        return Store.find(levels(c), "name", name);
    }

    private static JsonObject courseInfo(Call c, JsonObject room, JsonObject me) {
        JsonObject owner = Store.find(Accounts.users(c), "id", Store.str(room, "owner_id"));
        List<String> members = memberIds(room);
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(room, "id"));
        out.addProperty("group_id", "corner_" + Store.str(room, "id"));
        out.addProperty("group_name", Store.str(room, "group_name"));
        out.addProperty("owner_id", Store.str(owner, "id"));
        out.addProperty("owner_name", Store.str(owner, "nickname"));
        out.addProperty("ytx_id", "wanny_" + Store.str(owner, "id"));
        out.addProperty("face_url", Store.str(owner, "head"));
        out.addProperty("start_time", Store.str(room, "start_time"));
        out.addProperty("end_time", Store.str(room, "end_time"));
        out.addProperty("max_member_num", Store.str(room, "max_member_num"));
        out.addProperty("booking_count", String.valueOf(members.size()));
        out.addProperty("is_part_in", members.contains(Store.str(me, "id")) ? "1" : "0");
        out.addProperty("status", status(room));
        out.addProperty("city", Store.str(room, "city"));
        JsonObject level = level(c, Store.str(room, "level"));
        if (level != null) {
            out.add("level_info", level.deepCopy());
        }
        return out;
    }

    private static JsonObject list(Call c, List<JsonObject> rooms, Comparator<JsonObject> order) {
        rooms.sort(order);
        JsonArray all = new JsonArray();
        for (JsonObject room : rooms) {
            all.add(courseInfo(c, room, c.user()));
        }
        JsonObject out = new JsonObject();
        out.add("list", c.page(all));
        return out;
    }

    private static final Comparator<JsonObject> BY_START = Comparator.comparing(r -> Store.str(r, "start_time"));

    /** 10063: option "1" the rooms of others still matching, "0" the user's own. */
    private static Object matching(Call c) {
        String me = Store.str(c.user(), "id");
        boolean mine = "0".equals(c.str("option"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rooms(c)) {
            JsonObject room = e.getAsJsonObject();
            if (matchable(room) && me.equals(Store.str(room, "owner_id")) == mine) {
                out.add(room);
            }
        }
        return list(c, out, BY_START);
    }

    /** 10066: the founded rooms the user is in, latest start first. */
    private static Object waiting(Call c) {
        String me = Store.str(c.user(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rooms(c)) {
            JsonObject room = e.getAsJsonObject();
            if (!"3".equals(Store.str(room, "status")) && memberIds(room).contains(me)) {
                out.add(room);
            }
        }
        return list(c, out, BY_START.reversed());
    }

    private static JsonArray members(Call c, JsonObject room) {
        JsonArray out = new JsonArray();
        for (String id : memberIds(room)) {
            out.add(Discovery.view(c, Store.find(Accounts.users(c), "id", id), c.user()));
        }
        return out;
    }

    private static Object join(Call c) {
        String me = Store.str(c.user(), "id");
        JsonObject room = room(c);
        if (!matchable(room)) {
            throw new Fail("status_error");
        }
        List<String> members = memberIds(room);
        if (members.contains(me)) {
            throw new Fail("repeat");
        }
        if (members.size() >= Store.num(room, "max_member_num")) {
            throw new Fail("full");
        }
        room.getAsJsonArray("members").add(me);
        return new JsonObject();
    }

    /** The room of the request, which the user must own and which must still be matching. */
    private static JsonObject ownRoom(Call c) {
        JsonObject room = room(c);
        if (!Store.str(c.user(), "id").equals(Store.str(room, "owner_id"))) {
            throw new Fail("owner_error");
        }
        if (!matchable(room)) {
            throw new Fail("status_error");
        }
        return room;
    }

    /** 10067: a room is founded once someone besides its owner is in it. */
    private static Object found(Call c) {
        JsonObject room = ownRoom(c);
        if (memberIds(room).size() < 2) {
            throw new Fail("people_error");
        }
        room.addProperty("status", "4");
        return new JsonObject();
    }

    private static Object remove(Call c) {
        JsonObject room = ownRoom(c);
        String mid = c.str("mid", "");
        if (mid.equals(Store.str(room, "owner_id")) || !memberIds(room).contains(mid)) {
            throw new Fail("member_error");
        }
        JsonArray members = room.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsString().equals(mid)) {
                members.remove(i);
                break;
            }
        }
        return new JsonObject();
    }

    /** 10068: what an order can ask for; the dates are the coming days from today. */
    private static Object topicTime(Call c) {
        c.user();
        JsonObject seed = seed(c);
        JsonArray dates = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < Store.num(seed, "days"); i++) {
            dates.add(today.plusDays(i).toString());
        }
        JsonObject out = new JsonObject();
        out.add("people_list", seed.get("people_list"));
        out.add("level_list", levels(c));
        out.add("topic_list", seed.get("topics"));
        out.add("topic_date_list", dates);
        out.add("topic_time_list", seed.get("times"));
        return out;
    }

    /** 10069: a new room owned by the user, who is its first member. */
    private static Object order(Call c) {
        String me = Store.str(c.user(), "id");
        String topic = c.str("group_name", "");
        if (topic.isEmpty()) {
            throw new Fail("topic_error");
        }
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(c.str("start_time", ""), TIME);
        } catch (DateTimeParseException e) {
            throw new Fail("time_error");
        }
        if (!start.isAfter(LocalDateTime.now())) {
            throw new Fail("time_error");
        }
        String people = c.str("max_member_num", "");
        boolean known = false;
        for (JsonElement e : seed(c).getAsJsonArray("people_list")) {
            known |= e.getAsString().equals(people);
        }
        if (!known) {
            throw new Fail("people_error");
        }
        String level = c.str("level", "");
        if (!level.isEmpty() && level(c, level) == null) {
            throw new Fail("level_error");
        }
        JsonArray rooms = rooms(c);
        JsonObject room = new JsonObject();
        room.addProperty("id", Store.nextId(rooms));
        room.addProperty("group_name", topic);
        room.addProperty("owner_id", me);
        room.addProperty("city", c.str("city", ""));
        room.addProperty("level", level);
        room.addProperty("max_member_num", people);
        room.addProperty("status", "3");
        room.addProperty("start_time", TIME.format(start));
        room.addProperty("end_time", TIME.format(start.plusMinutes(MINUTES)));
        JsonArray members = new JsonArray();
        members.add(me);
        room.add("members", members);
        rooms.add(room);
        return new JsonObject();
    }

    /** 10071: area_id "0" gives the provinces, a province's id its cities. */
    private static Object areas(Call c) {
        JsonArray areas = seed(c).getAsJsonArray("areas");
        String parent = c.str("area_id", "");
        if (!"0".equals(parent) && Store.find(areas, "id", parent) == null) {
            throw new Fail("area_error");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.filter(areas, "parent_id", parent)) {
            JsonObject area = new JsonObject();
            area.addProperty("id", Store.str(e.getAsJsonObject(), "id"));
            area.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            list.add(area);
        }
        JsonObject out = new JsonObject();
        out.add("area_list", list);
        return out;
    }
}
