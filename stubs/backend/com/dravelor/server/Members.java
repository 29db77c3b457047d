/*
 * Part of the backend stand-in: membership, balance, recharge and payment. Memberships are paid
 * from the user's balance (available_predeposit). Recharge orders are made and handed to WeChat
 * or Alipay, which can't pay here: no payment notice ever comes, so orders stay unpaid and
 * balances unchanged.
 */
package com.dravelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

class Members {

    /** The app id the app registers with WeChat (RechargeMoneyTypeActivity). */
    private static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Random random = new Random();

    static void register(BackendServer s) {
        Members m = new Members();
        s.register("10032", m::myMember);
        s.register("10086", m::cards);
        s.register("10087", m::buy);
        s.register("11000", m::wallet);
        s.register("10076", c -> {
            JsonObject out = new JsonObject();
            out.add("list", table(c, "prices"));
            return out;
        });
        s.register("10075", m::rechargeOrder);
        s.register("10077", m::payOrder);
    }

    private static JsonArray table(Call c, String name) {
        return c.server.store().table("members", name);
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s == null ? "" : s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String levelName(Call c, String level) {
        JsonObject row = Store.find(c.server.store().table("accounts", "levels"), "level", level);
        return row == null ? "" : Store.str(row, "name");
    }

    /** The user's rows of a table, newest (last added) first, one page of them. */
    private static JsonArray newestPage(Call c, String name, JsonObject user) {
        JsonArray mine = Store.filter(table(c, name), "user_id", Store.str(user, "id"));
        JsonArray newest = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newest.add(mine.get(i));
        }
        return c.page(newest);
    }

    /** 10032: the user's membership (days left, end, level name) and purchase records. */
    private Object myMember(Call c) {
        JsonObject user = c.user();
        JsonObject member = Store.find(table(c, "members"), "user_id", Store.str(user, "id"));
        String end = member == null ? "" : Store.str(member, "end_time");
        long days = end.isEmpty() ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end)));
        JsonObject info = new JsonObject();
        info.addProperty("end_time", end);
        info.addProperty("vipe_name", levelName(c, Store.str(user, "member_level")));
        info.addProperty("nickname", Store.str(user, "nickname"));
        JsonObject out = new JsonObject();
        out.addProperty("day", String.valueOf(days));
        out.add("info", info);
        out.add("list", newestPage(c, "records", user));
        return out;
    }

    /** 10086: the member cards, each with the rights its level's flags grant. */
    private Object cards(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table(c, "cards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            JsonObject flags = Store.find(c.server.store().table("accounts", "levels"), "level", Store.str(card, "level"));
            JsonArray permissions = new JsonArray();
            for (JsonElement r : table(c, "rights")) {
                JsonObject right = r.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("id", Store.str(right, "id"));
                p.addProperty("menu_name", Store.str(right, "menu_name"));
                p.addProperty("logo", Store.str(right, "logo"));
                String value = flags == null ? null : Store.str(flags, Store.str(right, "flag"));
                p.addProperty("permissions_value", value == null ? "0" : value);
                permissions.add(p);
            }
            card.add("permissions", permissions);
            list.add(card);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /**
     * 10087: buys a card for a month or a year (told apart by the price, which must be one of the
     * card's) from the balance; too little balance is refused with a message that offers a
     * recharge.
     */
    private Object buy(Call c) {
        JsonObject user = c.user();
        JsonObject card = Store.find(table(c, "cards"), "id", c.str("vip_type", ""));
        if (card == null) {
            throw new Fail("vip_type_error");
        }
        BigDecimal price = money(c.str("price"));
        int months;
        if (price == null || price.signum() <= 0) {
            throw new Fail("price_error");
        } else if (price.equals(money(Store.str(card, "month_price")))) {
            months = 1;
        } else if (price.equals(money(Store.str(card, "year_price")))) {
            months = 12;
        } else {
            throw new Fail("price_error");
        }
        BigDecimal balance = money(Store.str(user, "available_predeposit"));
        if (balance.compareTo(price) < 0) {
            throw new Fail("余额不足，请先充值");
        }
        user.addProperty("available_predeposit", balance.subtract(price).toPlainString());
        String level = Store.str(card, "level");
        if (Store.num(user, "member_level") < Integer.parseInt(level)) {
            user.addProperty("member_level", level);
        }
        String userId = Store.str(user, "id");
        JsonObject member = Store.find(table(c, "members"), "user_id", userId);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("user_id", userId);
            member.addProperty("end_time", "");
            table(c, "members").add(member);
        }
        String end = Store.str(member, "end_time");
        LocalDate from = end.isEmpty() || LocalDate.parse(end).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(end);
        member.addProperty("end_time", from.plusMonths(months).toString());
        String what = "购买" + levelName(c, level) + (months == 1 ? "（月）" : "（年）");
        String now = LocalDateTime.now().format(TIME);
        JsonObject record = new JsonObject();
        record.addProperty("user_id", userId);
        record.addProperty("vipe_name", levelName(c, level));
        record.addProperty("price", price.toPlainString());
        record.addProperty("add_time", now);
        table(c, "records").add(record);
        log(c, userId, "-" + price.toPlainString(), what, now);
        return new JsonObject();
    }

    private static void log(Call c, String userId, String amount, String desc, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("lg_av_amount", amount);
        row.addProperty("lg_desc", desc);
        row.addProperty("lg_add_time", time);
        table(c, "wallet").add(row);
    }

    /** 11000: the balance and its records, newest first. */
    private Object wallet(Call c) {
        JsonObject user = c.user();
        JsonObject out = new JsonObject();
        out.addProperty("available_predeposit", Store.str(user, "available_predeposit"));
        out.add("list", newestPage(c, "wallet", user));
        return out;
    }

    /** 10075: a recharge order for one of the price tiers, unpaid until a payment notice comes. */
    private Object rechargeOrder(Call c) {
        JsonObject user = c.user();
        BigDecimal pay = money(c.str("pdr_amount"));
        BigDecimal get = money(c.str("pdr_get_amount"));
        JsonObject tier = null;
        for (JsonElement e : table(c, "prices")) {
            JsonObject t = e.getAsJsonObject();
            if (pay != null && get != null && pay.equals(money(Store.str(t, "pay_money")))
                    && get.equals(money(Store.str(t, "get_money")))) {
                tier = t;
            }
        }
        if (tier == null) {
            throw new Fail("amount_error");
        }
        JsonArray orders = table(c, "orders");
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        String paySn = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", orders.size() + 1);
        order.addProperty("pay_sn", paySn);
        order.addProperty("user_id", Store.str(user, "id"));
        order.addProperty("pdr_amount", pay.toPlainString());
        order.addProperty("pdr_get_amount", get.toPlainString());
        order.addProperty("payment_code", "");
        order.addProperty("state", "unpaid");
        order.addProperty("add_time", now.format(TIME));
        orders.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("pay_sn", paySn);
        return out;
    }

    /** 10077: the payment parameters of the user's order for WeChat (an object) or Alipay (a string). */
    private Object payOrder(Call c) {
        JsonObject user = c.user();
        JsonObject order = null;
        for (JsonElement e : Store.filter(table(c, "orders"), "user_id", Store.str(user, "id"))) {
            if (Store.str(e.getAsJsonObject(), "pay_sn").equals(c.str("pay_sn"))) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null) {
            throw new Fail("order_error");
        }
        String code = c.str("payment_code", "");
        Map<String, String> fields = new TreeMap<>();
        JsonObject out = new JsonObject();
        if (code.equals("wxpay")) {
            fields.put("appid", WECHAT_APP_ID);
            fields.put("partnerid", "wanny");
            fields.put("prepayid", "wx" + Store.str(order, "pay_sn"));
            fields.put("noncestr", Long.toHexString(random.nextLong()));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("package_str", "Sign=WXPay");
            JsonObject info = new JsonObject();
            for (Map.Entry<String, String> f : fields.entrySet()) {
                info.addProperty(f.getKey(), f.getValue());
            }
            info.addProperty("sign", digest(join(fields)));
            out.add("order_info", info);
        } else if (code.equals("alipay")) {
            fields.put("out_trade_no", Store.str(order, "pay_sn"));
            fields.put("total_amount", Store.str(order, "pdr_amount"));
            fields.put("subject", "余额充值");
            fields.put("timestamp", LocalDateTime.now().format(TIME));
            String query = join(fields);
            out.addProperty("order_info", query + "&sign=" + digest(query));
        } else {
            throw new Fail("payment_code_error");
        }
        order.addProperty("payment_code", code);
        return out;
    }

    private static String join(Map<String, String> fields) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (b.length() > 0) {
                b.append('&');
            }
            try {
                b.append(f.getKey()).append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.toString();
    }

    /** A checksum of the order's fields (SHA-256, hex), so a changed field shows. */
    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
