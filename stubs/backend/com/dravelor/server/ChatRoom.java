/*
 * Part of the backend stand-in: the chat rooms: teachers, courses, orders, reviews and whiteboards.
 * A course's times are kept as minutes from the moment its data was loaded (seed "start" and
 * "minutes"), so the courses running now, coming and past stay so whenever the server runs. A
 * course is booked by paying its price from the user's balance (accounts users'
 * available_predeposit); a teacher's score, review counts, courses and students come from the
 * tables.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

class ChatRoom {

    private static final long MINUTE = 60 * 1000L;

    static void register(BackendServer s) {
        s.register("10050", ChatRoom::teacherList);
        s.register("10051", ChatRoom::myCourses);
        s.register("10052", ChatRoom::teacherCourses);
        s.register("10053", ChatRoom::order);
        s.register("10054", ChatRoom::enter);
        s.register("10055", ChatRoom::whiteboards);
        s.register("10056", ChatRoom::evaluateData);
        s.register("10057", ChatRoom::evaluate);
        s.register("10058", ChatRoom::teacherDetail);
        s.register("10061", ChatRoom::students);
    }

    private static JsonArray table(Call c, String name) {
        return c.server.store().table("chat", name);
    }

    /** When the chat data was loaded: course times count from it. */
    private static long loaded(Call c) {
        JsonArray clock = table(c, "clock");
        if (clock.size() == 0) {
            JsonObject row = new JsonObject();
            row.addProperty("loaded", System.currentTimeMillis());
            clock.add(row);
        }
        return clock.get(0).getAsJsonObject().get("loaded").getAsLong();
    }

    private static long start(Call c, JsonObject course) {
        return loaded(c) + Store.num(course, "start") * MINUTE;
    }

    private static long end(Call c, JsonObject course) {
        return start(c, course) + Store.num(course, "minutes") * MINUTE;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static String day(Call c, JsonObject course) {
        return format("yyyy-MM-dd", start(c, course));
    }

    private static JsonObject teacher(Call c, String id) {
        JsonObject teacher = id == null ? null : Store.find(table(c, "teachers"), "id", id);
        if (teacher == null) {
            throw new Fail("teacher_error");
        }
        return teacher;
    }

    private static JsonObject course(Call c, String id) {
        JsonObject course = id == null ? null : Store.find(table(c, "courses"), "id", id);
        if (course == null) {
            throw new Fail("course_error");
        }
        return course;
    }

    private static JsonObject row(JsonArray table, String userId, String courseId) {
        for (JsonElement e : Store.filter(table, "course_id", courseId)) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "user_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean booked(Call c, JsonObject course) {
        return row(table(c, "orders"), Store.str(c.user(), "id"), Store.str(course, "id")) != null;
    }

    private static int bookings(Call c, JsonObject course) {
        return Store.filter(table(c, "orders"), "course_id", Store.str(course, "id")).size();
    }

    /**
     * For the signed-in user: 3 open for booking, 4 booked and not started, 5 running (a trial
     * without a booking), 6 running and booked, 7 over, 8 closed for too few bookings.
     */
    private static int status(Call c, JsonObject course) {
        long now = System.currentTimeMillis();
        boolean enough = bookings(c, course) >= Store.num(course, "min_member_num");
        if (now >= end(c, course)) {
            return enough ? 7 : 8;
        }
        if (now >= start(c, course)) {
            return !enough ? 8 : booked(c, course) ? 6 : 5;
        }
        return booked(c, course) ? 4 : 3;
    }

    private static JsonObject courseInfo(Call c, JsonObject course) {
        JsonObject teacher = teacher(c, Store.str(course, "owner_id"));
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "group_id", "group_name", "owner_id", "max_member_num", "price", "grade_name"}) {
            out.addProperty(key, Store.str(course, key));
        }
        out.addProperty("owner_name", Store.str(teacher, "nickname"));
        out.addProperty("face_url", Store.str(teacher, "head"));
        out.addProperty("ytx_id", Store.str(teacher, "ytx_id"));
        out.addProperty("start_time", format("yyyy-MM-dd HH:mm", start(c, course)));
        out.addProperty("end_time", format("HH:mm", end(c, course)));
        out.addProperty("booking_count", String.valueOf(bookings(c, course)));
        out.addProperty("is_part_in", booked(c, course) ? "1" : "0");
        out.addProperty("status", String.valueOf(status(c, course)));
        out.addProperty("one_to_many", "1对" + Store.str(course, "max_member_num"));
        return out;
    }

    private static JsonArray reviewsOf(Call c, String teacherId) {
        return Store.filter(table(c, "reviews"), "owner_id", teacherId);
    }

    private static int goodReviews(JsonArray reviews) {
        int good = 0;
        for (JsonElement e : reviews) {
            if (Double.parseDouble(Store.str(e.getAsJsonObject(), "scores")) >= 4) {
                good++;
            }
        }
        return good;
    }

    private static int students(Call c, String teacherId) {
        TreeSet<String> users = new TreeSet<>();
        for (JsonElement e : Store.filter(table(c, "courses"), "owner_id", teacherId)) {
            for (JsonElement o : Store.filter(table(c, "orders"), "course_id", Store.str(e.getAsJsonObject(), "id"))) {
                users.add(Store.str(o.getAsJsonObject(), "user_id"));
            }
        }
        return users.size();
    }

    private static JsonObject teacherInfo(Call c, JsonObject teacher) {
        String id = Store.str(teacher, "id");
        JsonArray reviews = reviewsOf(c, id);
        double sum = 0;
        for (JsonElement e : reviews) {
            sum += Double.parseDouble(Store.str(e.getAsJsonObject(), "scores"));
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "head", "sex", "nickname", "mobile", "skills", "introduce"}) {
            out.addProperty(key, Store.str(teacher, key));
        }
        out.addProperty("score", reviews.size() == 0 ? "0" : String.format(Locale.US, "%.1f", sum / reviews.size()));
        out.addProperty("high_score_percent", reviews.size() == 0 ? "0" : String.valueOf(goodReviews(reviews) * 100 / reviews.size()));
        out.addProperty("comment_count", String.valueOf(reviews.size()));
        out.addProperty("course_count", String.valueOf(Store.filter(table(c, "courses"), "owner_id", id).size()));
        out.addProperty("student_count", String.valueOf(students(c, id)));
        return out;
    }

    /** 10050: teachers of a type in the asked order, or those whose name holds the keyword. */
    private static Object teacherList(Call c) {
        c.user();
        List<JsonObject> found = new ArrayList<>();
        String keyword = c.str("keyword", "").trim().toLowerCase(Locale.ROOT);
        String type = c.str("tea_type", "0");
        for (JsonElement e : table(c, "teachers")) {
            JsonObject t = e.getAsJsonObject();
            if ("search".equals(c.str("operate"))) {
                if (!keyword.isEmpty() && Store.str(t, "nickname").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(teacherInfo(c, t));
                }
            } else if ("0".equals(type) || type.equals(Store.str(t, "tea_type"))) {
                found.add(teacherInfo(c, t));
            }
        }
        String sort = c.str("sort", "0");
        Comparator<JsonObject> order;
        switch (sort) {
            case "1":
                order = Comparator.comparingInt(t -> -Store.num(t, "course_count"));
                break;
            case "2":
                order = Comparator.comparingInt(t -> -goodReviews(reviewsOf(c, Store.str(t, "id"))));
                break;
            case "3":
                order = Comparator.comparingInt(t -> -Store.num(t, "student_count"));
                break;
            default:
                order = Comparator.comparingDouble(t -> -Double.parseDouble(Store.str(t, "score")));
                break;
        }
        found.sort(order.thenComparingInt(t -> Store.num(t, "id")));
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject out = new JsonObject();
        out.add("list", c.page(all));
        return out;
    }

    /** The courses of LIST on the asked day, by start time, and every day that has one of them. */
    private static Object byDay(Call c, List<JsonObject> courses) {
        String day = c.str("cur_date", format("yyyy-MM-dd", System.currentTimeMillis()));
        courses.sort(Comparator.comparingLong(x -> start(c, x)));
        JsonArray list = new JsonArray();
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject course : courses) {
            dates.add(day(c, course));
            if (day.equals(day(c, course))) {
                list.add(courseInfo(c, course));
            }
        }
        JsonArray dateList = new JsonArray();
        dates.forEach(dateList::add);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("date_list", dateList);
        return out;
    }

    /** 10051: the signed-in user's booked courses. */
    private static Object myCourses(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement o : Store.filter(table(c, "orders"), "user_id", Store.str(c.user(), "id"))) {
            mine.add(course(c, Store.str(o.getAsJsonObject(), "course_id")));
        }
        return byDay(c, mine);
    }

    /** 10052: a teacher's courses. */
    private static Object teacherCourses(Call c) {
        c.user();
        String owner = Store.str(teacher(c, c.str("owner_id")), "id");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : Store.filter(table(c, "courses"), "owner_id", owner)) {
            courses.add(e.getAsJsonObject());
        }
        return byDay(c, courses);
    }

    /** 10053: books a course that is open and not full, paying its price from the balance. */
    private static Object order(Call c) {
        JsonObject user = c.user();
        JsonObject course = course(c, c.str("group_id"));
        int status = status(c, course);
        if (status == 4 || status == 6) {
            throw new Fail("repeat");
        }
        if (status == 7 || status == 8) {
            throw new Fail("course_end");
        }
        if (bookings(c, course) >= Store.num(course, "max_member_num")) {
            throw new Fail("full");
        }
        BigDecimal price = new BigDecimal(Store.str(course, "price"));
        BigDecimal balance = new BigDecimal(Store.str(user, "available_predeposit"));
        if (balance.compareTo(price) < 0) {
            throw new Fail("余额不足，请先充值");
        }
        user.addProperty("available_predeposit", balance.subtract(price).setScale(2).toPlainString());
        JsonObject order = new JsonObject();
        order.addProperty("user_id", Store.str(user, "id"));
        order.addProperty("course_id", Store.str(course, "id"));
        order.addProperty("price", price.toPlainString());
        order.addProperty("add_time", format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        table(c, "orders").add(order);
        // The payment shows among the balance's records (the member area's wallet).
        JsonObject paid = new JsonObject();
        paid.addProperty("user_id", Store.str(user, "id"));
        paid.addProperty("lg_av_amount", "-" + price.setScale(2).toPlainString());
        paid.addProperty("lg_desc", "预约课程：" + Store.str(course, "group_name"));
        paid.addProperty("lg_add_time", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        c.server.store().table("members", "wallet").add(paid);
        return new JsonObject();
    }

    /** 10054: enters a running course; without a booking this is its one trial. */
    private static Object enter(Call c) {
        JsonObject user = c.user();
        JsonObject course = course(c, c.str("group_id"));
        int status = status(c, course);
        if (status == 3 || status == 4) {
            throw new Fail("not_started");
        }
        if (status == 7 || status == 8) {
            throw new Fail("course_end");
        }
        if (status == 5) {
            JsonArray trials = table(c, "trials");
            if (row(trials, Store.str(user, "id"), Store.str(course, "id")) != null) {
                throw new Fail("try_used");
            }
            JsonObject trial = new JsonObject();
            trial.addProperty("user_id", Store.str(user, "id"));
            trial.addProperty("course_id", Store.str(course, "id"));
            trials.add(trial);
        }
        return new JsonObject();
    }

    /** 10055: a course and its whiteboard pages. */
    private static Object whiteboards(Call c) {
        c.user();
        JsonObject course = course(c, c.str("group_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.filter(table(c, "whiteboards"), "course_id", Store.str(course, "id"))) {
            JsonObject page = new JsonObject();
            page.addProperty("img", Store.str(e.getAsJsonObject(), "img"));
            page.addProperty("desc", Store.str(e.getAsJsonObject(), "desc"));
            list.add(page);
        }
        JsonObject out = new JsonObject();
        out.add("info", courseInfo(c, course));
        out.add("list", list);
        return out;
    }

    /** 10056: the tags a review may pick and the teacher. */
    private static Object evaluateData(Call c) {
        c.user();
        JsonObject out = new JsonObject();
        out.add("tags", c.server.store().seed("chat").get("tags"));
        out.add("user_info", teacherInfo(c, teacher(c, c.str("id"))));
        return out;
    }

    /** 10057: one review per course, by a student who booked it or tried it. */
    private static Object evaluate(Call c) {
        JsonObject user = c.user();
        String userId = Store.str(user, "id");
        JsonObject course = course(c, c.str("group_id"));
        if (!Store.str(course, "owner_id").equals(c.str("owner_id"))) {
            throw new Fail("course_error");
        }
        if (!booked(c, course) && row(table(c, "trials"), userId, Store.str(course, "id")) == null) {
            throw new Fail("not_joined");
        }
        JsonArray reviews = table(c, "reviews");
        if (reviewed(reviews, userId, course)) {
            throw new Fail("repeat");
        }
        double score;
        try {
            score = Double.parseDouble(c.str("score", ""));
        } catch (NumberFormatException e) {
            throw new Fail("score_error");
        }
        if (score < 1 || score > 5) {
            throw new Fail("score_error");
        }
        String content = c.str("content", "").trim();
        if (content.isEmpty()) {
            throw new Fail("content_error");
        }
        JsonArray allowed = c.server.store().seed("chat").getAsJsonArray("tags");
        JsonArray tags = new JsonArray();
        for (String tag : c.list("tags")) {
            if (allowed.contains(new JsonPrimitive(tag))) {
                tags.add(tag);
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", Store.nextId(reviews));
        review.addProperty("owner_id", Store.str(course, "owner_id"));
        review.addProperty("group_id", Store.str(course, "id"));
        review.addProperty("user_id", userId);
        review.addProperty("scores", new BigDecimal(score).stripTrailingZeros().toPlainString());
        review.addProperty("content", content);
        review.add("tags", tags);
        review.addProperty("add_time", format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        reviews.add(review);
        return new JsonObject();
    }

    /** Reviews keep the course as group_id. */
    private static boolean reviewed(JsonArray reviews, String userId, JsonObject course) {
        for (JsonElement e : Store.filter(reviews, "group_id", Store.str(course, "id"))) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** 10058: a teacher and one page of their reviews, newest first. */
    private static Object teacherDetail(Call c) {
        c.user();
        JsonObject teacher = teacher(c, c.str("owner_id"));
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : reviewsOf(c, Store.str(teacher, "id"))) {
            reviews.add(e.getAsJsonObject());
        }
        reviews.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "add_time")).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject r : reviews) {
            JsonObject writer = Store.find(Accounts.users(c), "id", Store.str(r, "user_id"));
            JsonObject out = new JsonObject();
            out.addProperty("head", writer == null ? "" : Store.str(writer, "head"));
            out.addProperty("nickname", writer == null ? "" : Store.str(writer, "nickname"));
            out.addProperty("fromname", writer == null ? "" : Store.str(writer, "mobile"));
            out.addProperty("add_time", Store.str(r, "add_time"));
            out.addProperty("content", Store.str(r, "content"));
            out.addProperty("scores", Store.str(r, "scores"));
            out.add("tags", r.get("tags"));
            all.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("info", teacherInfo(c, teacher));
        out.addProperty("count", String.valueOf(all.size()));
        out.add("list", c.page(all));
        return out;
    }

    /** 10061: the students of a course: those who booked it and those trying it. */
    private static Object students(Call c) {
        JsonObject course = course(c, c.str("group_id"));
        TreeSet<String> ids = new TreeSet<>(Comparator.comparingInt(Integer::parseInt));
        for (String name : new String[]{"orders", "trials"}) {
            for (JsonElement e : Store.filter(table(c, name), "course_id", Store.str(course, "id"))) {
                ids.add(Store.str(e.getAsJsonObject(), "user_id"));
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject user = Store.find(Accounts.users(c), "id", id);
            if (user != null) {
                list.add(Discovery.view(c, user, c.user()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
