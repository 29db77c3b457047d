/*
 * The backend stand-in: the app's own server can't be had, so this small server answers every
 * request the app sends (GET /api?json=..., or a multipart POST /api with a "json" part and, for
 * an upload, a file), with real work over its seed data (seed/*.json) kept in memory while it
 * runs. It also makes the pictures and sounds the data names (/files/...).
 * Start: java ... com.dravelor.server.BackendServer [port]   (default 8090)
 */
package com.dravelor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer http;
    private final Map<String, Pack> packs = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private Store store;
    private final Map<String, String> tokens = new HashMap<>();

    public BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        reset();
        Accounts.register(this);
        Mine.register(this);
        Members.register(this);
        Discovery.register(this);
        Tree.register(this);
        Practice.register(this);
        Words.register(this);
        Speech.register(this);
        Evaluation.register(this);
        Vr.register(this);
        EnglishCorner.register(this);
        ChatRoom.register(this);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println("backend stand-in at " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets every change and reads the seed data again. */
    public synchronized void reset() {
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        tokens.clear();
    }

    public synchronized Store store() {
        return store;
    }

    /** The last code texted to the number (the stand-in can't text: it keeps and logs them). */
    public synchronized String codeSentTo(String mobile) {
        JsonObject sent = Store.find(store.table("accounts", "codes"), "mobile", mobile);
        return sent == null ? null : Store.str(sent, "code");
    }

    public void register(String packNo, Pack pack) {
        packs.put(packNo, pack);
    }

    /** Answers GET requests for PATH: a handler's byte[] is sent as a file, a String as HTML, anything else as JSON. */
    public void route(String path, Pack pack) {
        packs.put(path, pack);
    }

    /** A new login token for the user. */
    public synchronized String issueToken(JsonObject user) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, Store.str(user, "id"));
        return token;
    }

    synchronized JsonObject userOf(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : Store.find(store.table("accounts", "users"), "id", id);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api")) {
                api(ex);
            } else if (path.startsWith("/files/img/")) {
                send(ex, 200, "image/png", Media.png(path));
            } else if (path.startsWith("/files/audio/")) {
                send(ex, 200, "audio/wav", Media.wav(path));
            } else if (packs.containsKey(path)) {
                JsonObject q = new JsonObject();
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String kv : query.split("&")) {
                        String[] p = kv.split("=", 2);
                        q.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                    }
                }
                Object out;
                synchronized (this) {
                    out = packs.get(path).handle(new Call(this, path, q, null, null));
                }
                if (out instanceof byte[]) {
                    send(ex, 200, "application/octet-stream", (byte[]) out);
                } else if (out instanceof String) {
                    send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String json;
        byte[] file = null;
        if ("POST".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            json = new String(parts.remove("json"), StandardCharsets.UTF_8);
            file = parts.isEmpty() ? null : parts.values().iterator().next();
        } else {
            String query = ex.getRequestURI().getRawQuery();
            json = query == null ? "{}" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
        }
        JsonObject req = JsonParser.parseString(json).getAsJsonObject();
        String packNo = Store.str(req, "pack_no");
        JsonElement data = req.get("data");
        JsonObject reply = new JsonObject();
        Pack pack = packs.get(packNo);
        synchronized (this) {
            try {
                if (pack == null) {
                    throw new Fail("unknown_pack");
                }
                Call call = new Call(this, packNo, data != null && data.isJsonObject() ? data.getAsJsonObject() : null,
                        userOf(Store.str(req, "token")), file);
                Object out = pack.handle(call);
                reply.addProperty("status", 1);
                reply.add("data", out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out));
            } catch (Fail f) {
                reply.addProperty("status", 0);
                reply.addProperty("msg", f.getMessage());
            }
        }
        System.out.println("pack " + packNo + " -> " + reply.get("status") + (reply.has("msg") ? " " + reply.get("msg").getAsString() : ""));
        send(ex, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
