/*
 * Part of the backend stand-in: accounts. Users sign up with a code (which can't be texted, so it
 * is written to the log), sign in with their password and get a token and an IM signature; their
 * member level gives the feature flags of 10085.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.tls.UserSig;

import java.util.Random;

class Accounts {

    private final Random random = new Random();

    static void register(BackendServer s) {
        Accounts a = new Accounts();
        s.register("10001", a::login);
        s.register("10002", a::getCode);
        s.register("10004", a::signUp);
        s.register("10005", a::resetPassword);
        s.register("10003", c -> userInfo(c, c.user()));
        s.register("10085", c -> level(c, c.user()));
        s.register("10031", c -> {
            JsonObject out = new JsonObject();
            out.add("list", c.server.store().table("accounts", "scopes"));
            return out;
        });
    }

    static JsonArray users(Call c) {
        return c.server.store().table("accounts", "users");
    }

    private Object login(Call c) {
        JsonObject user = Store.find(users(c), "mobile", c.str("mobile", ""));
        if (user == null) {
            throw new Fail("mobile_error");
        }
        if (!Store.str(user, "password").equals(c.str("password"))) {
            throw new Fail("password_error");
        }
        String identifier = "wanny_" + Store.str(user, "id");
        JsonObject out = new JsonObject();
        out.addProperty("head", Store.str(user, "head"));
        out.addProperty("identifier", identifier);
        out.addProperty("usersig", UserSig.sign(identifier));
        out.addProperty("login_credentials", c.server.issueToken(user));
        out.add("vr_media", c.server.store().seed("accounts").get("vr_media"));
        return out;
    }

    private Object getCode(Call c) {
        String mobile = c.str("mobile", "");
        String code = String.format("%06d", random.nextInt(1000000));
        JsonArray codes = c.server.store().table("accounts", "codes");
        JsonObject sent = Store.find(codes, "mobile", mobile);
        if (sent == null) {
            sent = new JsonObject();
            sent.addProperty("mobile", mobile);
            codes.add(sent);
        }
        sent.addProperty("code", code);
        System.out.println("code for " + mobile + ": " + code);
        return new JsonObject();
    }

    private void checkCode(Call c) {
        JsonObject sent = Store.find(c.server.store().table("accounts", "codes"), "mobile", c.str("mobile", ""));
        if (sent == null || !Store.str(sent, "code").equals(c.str("code"))) {
            throw new Fail("code_error");
        }
        c.server.store().table("accounts", "codes").remove(sent);
    }

    private Object signUp(Call c) {
        JsonArray users = users(c);
        if (Store.find(users, "mobile", c.str("mobile", "")) != null) {
            throw new Fail("mobile_no_error");
        }
        checkCode(c);
        JsonObject user = new JsonObject();
        String id = Store.nextId(users);
        user.addProperty("id", id);
        user.addProperty("mobile", c.str("mobile"));
        user.addProperty("password", c.str("password"));
        user.addProperty("nickname", "用户" + id);
        user.addProperty("head", "");
        user.addProperty("member_level", "0");
        user.addProperty("available_predeposit", "0.00");
        user.addProperty("integral", "0");
        users.add(user);
        return new JsonObject();
    }

    private Object resetPassword(Call c) {
        JsonObject user = Store.find(users(c), "mobile", c.str("mobile", ""));
        if (user == null) {
            throw new Fail("user_error");
        }
        checkCode(c);
        String password = c.str("password", "");
        if (password.isEmpty() || !password.equals(c.str("confirm_password"))) {
            throw new Fail("update_error");
        }
        user.addProperty("password", password);
        return new JsonObject();
    }

    /** 10003: the user's profile, counts and balance. */
    static Object userInfo(Call c, JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("tel", Store.str(c.server.store().seed("mine"), "hotline"));
        JsonObject level = level(c, user);
        out.addProperty("vip_logo", Store.str(level, "level_logo"));
        out.addProperty("error_number", String.valueOf(practiceRows(c, "wrong", user).size()));
        out.addProperty("collect_number", String.valueOf(practiceRows(c, "collect", user).size()));
        out.addProperty("ranking_number", Mine.rankOf(c, user));
        return out;
    }

    /** The user's rows of practice.TABLE (wrong or collected questions). */
    private static JsonArray practiceRows(Call c, String table, JsonObject user) {
        return Store.filter(c.server.store().table("practice", table), "user_id", Store.str(user, "id"));
    }

    /** 10085: the flags of the user's member level. */
    static JsonObject level(Call c, JsonObject user) {
        String lv = Store.str(user, "member_level");
        JsonObject level = Store.find(c.server.store().table("accounts", "levels"), "level", lv == null ? "0" : lv);
        return level.deepCopy();
    }
}
