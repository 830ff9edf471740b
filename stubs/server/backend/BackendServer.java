/*
 * Backend stand-in: a small in-memory HTTP server (JDK httpserver + Gson) that answers every call
 * the app makes (ApiCoach, the student and vehicle details modules, the update check, OSS uploads),
 * on 127.0.0.1 ports 80 and 8080, with state loaded from stubs/seed.json at start.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final Gson GSON = new Gson();
    static final String BUCKET = "rm-webapp";
    static final String OSS_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    static final String UPDATE_PATH = "app/update/check";
    /** System property holding the running stand-in's stopper, shared by every class loader. */
    private static final String REGISTRY = "backend.stand-in";
    private static final Pattern SEED_TIME = Pattern.compile("@(-?\\d+) (\\d{1,2}):(\\d{2})");
    private static BackendServer running;

    /** One handler of the route table. */
    interface Route {
        Object call(Req r) throws Fail;
    }

    /** A refused call: answered with success=false, this code and this message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API request: its path, JSON body, path parameters, token and the signed-in coach. */
    static final class Req {
        final String host;
        final JsonObject body;
        final List<String> params = new ArrayList<>();
        String token;
        JsonObject coach;

        Req(String host, JsonObject body) {
            this.host = host;
            this.body = body;
        }

        String s(String key) {
            return BackendServer.s(body, key);
        }

        long n(String key) {
            return BackendServer.n(body, key);
        }
    }

    final JsonObject db;
    final Session session;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Pattern, Route> patterns = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final Closeable stopper = this::stop;
    private ExecutorService pool;

    private BackendServer(File seedFile) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveTimes(db);
        for (Map.Entry<String, JsonElement> e : obj(db, "objects").entrySet()) {
            objects.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        session = new Session(this);
        session.register(this);
        new CoachApi(this).register();
        new DetailsApi(this).register();
        route(UPDATE_PATH, this::checkUpdate);
    }

    /**
     * Starts the stand-in in this JVM, or returns the one already running. One started from another
     * class loader (another Robolectric sandbox) is stopped first, as both need the same ports.
     */
    public static synchronized BackendServer start(File seedFile) throws IOException {
        if (running == null) {
            Object other = System.getProperties().get(REGISTRY);
            if (other instanceof Closeable) {
                ((Closeable) other).close();
            }
            BackendServer server = new BackendServer(seedFile);
            server.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            try {
                server.listen(80);
                server.listen(8080);
            } catch (IOException e) {
                server.stop();
                throw e;
            }
            running = server;
            System.getProperties().put(REGISTRY, server.stopper);
        }
        return running;
    }

    /** Every session token runs out now (a 553 on the next call), as its lifetime passing would. */
    public synchronized void expireTokens() {
        session.expireTokens();
    }

    /** Withdraws the offered update, so the update check answers that none is newer. */
    public synchronized void withdrawUpdate() {
        db.remove("update");
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        pool.shutdownNow();
        System.getProperties().remove(REGISTRY, stopper);
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/seed.json"));
        System.out.println("Backend stand-in listening on 127.0.0.1:80 and 127.0.0.1:8080");
        new CountDownLatch(1).await();
    }

    private void listen(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        s.createContext("/", this::handle);
        s.setExecutor(pool);
        s.start();
        servers.add(s);
    }

    /** Adds a route; "{}" in the path matches one path parameter. */
    void route(String path, Route route) {
        if (path.contains("{}")) {
            patterns.put(Pattern.compile(path.replace("{}", "([^/]+)")), route);
        } else {
            routes.put(path, route);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        int status = 200;
        try {
            byte[] in = readAll(ex.getRequestBody());
            if (host.startsWith(BUCKET + ".")) {
                status = oss(ex, path.substring(1), in);
            } else if (path.startsWith("/files/")) {
                status = download(ex, path.substring(7));
            } else if (path.startsWith("/school/")) {
                status = schoolPage(ex, path.substring(8));
            } else {
                status = api(ex, host, path.substring(1), in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + host + path + " -> " + status);
            ex.close();
        }
    }

    private int api(HttpExchange ex, String host, String path, byte[] in) throws IOException {
        Route route = routes.get(path);
        JsonElement body = in.length == 0 ? null : new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
        Req r = new Req(host, body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        for (Map.Entry<Pattern, Route> p : patterns.entrySet()) {
            Matcher m = p.getKey().matcher(path);
            if (route == null && m.matches()) {
                route = p.getValue();
                for (int i = 1; i <= m.groupCount(); i++) {
                    r.params.add(m.group(i));
                }
            }
        }
        if (route == null) {
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        String rqs = ex.getRequestHeaders().getFirst("rqs");
        if (rqs != null) {
            r.token = s(new JsonParser().parse(rqs).getAsJsonObject(), "tokenid");
        }
        JsonObject env = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                if (!session.isPublic(path)) {
                    r.coach = session.coachFor(r.token);
                }
                data = strip(GSON.toJsonTree(route.call(r)));
            }
            env.addProperty("success", true);
            env.addProperty("code", 200);
            env.addProperty("message", "成功");
            env.add("data", data);
        } catch (Fail f) {
            env.addProperty("success", false);
            env.addProperty("code", f.code);
            env.addProperty("message", f.getMessage());
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        return 200;
    }

    /** OSS bucket: PUT stores the object, GET returns it. */
    private int oss(HttpExchange ex, String key, byte[] in) throws IOException {
        // Every method other than PUT, DELETE included, only reads the key, and no signature or
        // credential on the request is checked, whereas OSS authenticates each request and removes
        // the object on DELETE.
        byte[] data;
        synchronized (this) {
            if ("PUT".equals(ex.getRequestMethod())) {
                objects.put(key, in);
            }
            data = objects.get(key);
        }
        if (data == null) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        ex.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", data), true) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        // The Content-Type is guessed from the key's ending, with image/jpeg for anything other
        // than .png or .mp4, whereas OSS returns the type that was sent with the upload.
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        send(ex, 200, type, "PUT".equals(ex.getRequestMethod()) ? new byte[0] : data);
        return 200;
    }

    /** The update check: a newer version than the caller's, or a refusal. */
    private Object checkUpdate(Req r) throws Fail {
        JsonObject u = obj(db, "update");
        if (n(u, "versioncode") <= r.n("versioncode") || r.body.has("apptype") && r.n("apptype") != n(u, "apptype")) {
            throw new Fail(1, "已是最新版本");
        }
        JsonObject info = u.deepCopy();
        byte[] file = s(u, "_file").getBytes(StandardCharsets.UTF_8);
        info.addProperty("url", "http://" + r.host + "/files/" + s(u, "apkname") + ".apk");
        info.addProperty("size", (file.length + 1023) / 1024);
        info.addProperty("filekey", hex(digest("SHA-1", file), false));
        return info;
    }

    /** The update file, whole or from a "bytes=N-" range. */
    private int download(HttpExchange ex, String name) throws IOException {
        JsonObject u = obj(db, "update");
        if (!name.equals(s(u, "apkname") + ".apk")) {
            send(ex, 404, "text/plain", new byte[0]);
            return 404;
        }
        byte[] file = s(u, "_file").getBytes(StandardCharsets.UTF_8);
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the start of a byte range is read, so "bytes=0-99" is answered with every byte from
        // 0 to the end of the file rather than just the first 100, as a server honouring HTTP
        // ranges would send, and a suffix range such as "bytes=-100" gets the whole file with 200
        // instead of its last 100 bytes.
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
        if (!m.lookingAt()) {
            send(ex, 200, "application/vnd.android.package-archive", file);
            return 200;
        }
        int from = Integer.parseInt(m.group(1));
        if (from >= file.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", new byte[0]);
            return 416;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        byte[] part = new byte[file.length - from];
        System.arraycopy(file, from, part, 0, part.length);
        send(ex, 206, "application/vnd.android.package-archive", part);
        return 206;
    }

    /** The school's introduction page, with a share button and its phone number. */
    private int schoolPage(HttpExchange ex, String id) throws IOException {
        JsonObject school = find(arr(db, "schools"), "id", id.replace(".html", ""));
        if (school == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return 404;
        }
        String name = esc(s(school, "name")), slogan = esc(s(school, "slogan")), phone = esc(s(school, "phone"));
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + name + "</title></head><body><h2>" + name + "</h2><p>" + slogan + "</p><p>" + esc(s(school, "intro"))
                + "</p><p>地址：" + esc(s(school, "address")) + "</p><p>电话：<a href=\"tel:" + phone + "\">" + phone + "</a></p>"
                + "<button onclick=\"Android.showShare('" + name + "','" + url + "','" + slogan + "','','" + url + "','','"
                + name + "','" + url + "')\">分享</button></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return 200;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) {
            out.write(buf, 0, k);
        }
        return out.toByteArray();
    }

    // ---- JSON helpers shared by the handlers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long n(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : new java.math.BigDecimal(v).longValue();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonArray)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonObject)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject find(JsonArray a, String key, Object value) {
        for (JsonObject o : rows(a)) {
            if (String.valueOf(value).equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    static long nextId(JsonArray a, String key) {
        long max = 0;
        for (JsonObject o : rows(a)) {
            max = Math.max(max, n(o, key));
        }
        return max + 1;
    }

    /** PageInfo of one page (from 1) of the rows. */
    static JsonObject page(List<JsonObject> all, long index, long size) {
        index = Math.max(1, index);
        size = size <= 0 ? 10 : size;
        JsonArray list = new JsonArray();
        for (int i = (int) ((index - 1) * size); i < all.size() && i < index * size; i++) {
            list.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("totalRows", all.size());
        p.addProperty("pageIndex", index);
        p.addProperty("totalPages", (all.size() + size - 1) / size);
        p.addProperty("pageRows", list.size());
        p.add("dataList", list);
        return p;
    }

    /** Copies the answer without the state-only keys (those starting with "_"). */
    private static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(strip(x));
            }
            return a;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().startsWith("_")) {
                o.add(x.getKey(), strip(x.getValue()));
            }
        }
        return o;
    }

    /** Seed times are written "@<day offset> HH:mm" (days from today) and become epoch ms. */
    private static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement x = a.get(i);
                if (time(x) != null) {
                    a.set(i, time(x));
                }
                resolveTimes(x);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (time(x.getValue()) != null) {
                    x.setValue(time(x.getValue()));
                }
                resolveTimes(x.getValue());
            }
        }
    }

    private static JsonPrimitive time(JsonElement e) {
        Matcher m = e.isJsonPrimitive() ? SEED_TIME.matcher(e.getAsString()) : null;
        if (m == null || !m.matches()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
        c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new JsonPrimitive(c.getTimeInMillis());
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b, boolean upper) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(upper ? "%02X" : "%02x", x));
        }
        return sb.toString();
    }

    static String hex(BigInteger v) {
        return hex(v.toByteArray(), true);
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
