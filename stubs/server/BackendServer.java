// Stand-in for the app's REST backend (AppConfig.baseUrl, "https://www.demoapp.example/api/"),
// written for this project because the real one can't be had. A small working server on the
// loopback address (JDK com.sun.net.httpserver + Gson) that keeps its state in memory and answers
// from the requests. Every answer is the app's BaseResponse envelope
// {"result": 0, "message": "...", "data": ...}: result 0 = success, 2 = not logged in, other = error.
// Endpoints live in a map "METHOD path" -> handler (see registerRoutes); a handler returns the
// data or throws ApiError. Seed data (app config, a few users) comes from a JSON file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final long SESSION_DAYS_MS = 30L * 24 * 3600 * 1000;

    /** One endpoint: returns the envelope's data, or throws ApiError for an error answer. */
    public interface Handler {
        Object handle(Request request);
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    // State; handlers run one at a time (synchronized on this).
    private final JsonObject config;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byLoginName = new HashMap<>();
    /** "platform:id" -> user, for third-party accounts. */
    private final Map<String, User> byThirdParty = new HashMap<>();
    /** Session token (header "appkey") -> user, and each user's current token. */
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<Integer, String> tokenOfUid = new HashMap<>();
    private int nextUid = 100001;

    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        this(DEFAULT_SEED);
    }

    /** seedPath: the seed JSON file, relative to the working directory or absolute. */
    public BackendServer(String seedPath) {
        JsonObject seed = readSeed(Paths.get(seedPath));
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) addSeedUser(e.getAsJsonObject());
        }
        registerRoutes();
    }

    // ---------------------------------------------------------------- routes

    protected void registerRoutes() {
        route("GET base/config/app", this::appConfig);
        route("POST service/account/login", this::login);
        route("POST service/account/register", this::register);
    }

    /** Adds or replaces an endpoint; key is "METHOD path below /api/", e.g. "GET acc/my/baseinfo". */
    public void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1 (port 0 = any free port); returns "http://127.0.0.1:<port>/api/". */
    public synchronized String start(int port) {
        if (http != null) throw new IllegalStateException("already started");
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot listen on 127.0.0.1:" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        if (http == null) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        pool = null;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        System.out.println(new BackendServer(seed).start(port));
    }

    // ---------------------------------------------------------------- sessions

    /** The user whose session token is in the "appkey" header; else ApiError result 2. */
    public synchronized User userFor(Headers headers) {
        User u = userForToken(headers.getFirst("appkey"));
        if (u == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "Please log in again");
        return u;
    }

    public User userFor(Request request) {
        return userFor(request.headers);
    }

    /** The user holding this session token, or null. */
    public synchronized User userForToken(String token) {
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    /** The name + password account with this login name, or null (for tests). */
    public synchronized User account(String loginName) {
        return byLoginName.get(loginName);
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    /** Starts a new session for u (ending its previous one) and answers a MariLoginResultModel. */
    private Map<String, Object> startSession(User u, boolean created) {
        String old = tokenOfUid.remove(u.uid);
        if (old != null) sessions.remove(old);
        String token = newToken();
        sessions.put(token, u);
        tokenOfUid.put(u.uid, token);
        u.rcToken = "rc-" + newToken();
        u.rtmToken = "rtm-" + newToken();

        Map<String, Object> rc = new LinkedHashMap<>();
        rc.put("token", u.rcToken);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appkey", token);
        m.put("token", token);
        m.put("uid", u.uid);
        m.put("nickname", u.nickname);
        m.put("portrait", u.portrait);
        m.put("newCreated", created);
        m.put("expire", System.currentTimeMillis() + SESSION_DAYS_MS);
        m.put("jpushAlias", String.valueOf(u.uid));
        m.put("RCToken", rc);
        m.put("RTMToken", u.rtmToken);
        return m;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---------------------------------------------------------------- endpoints

    /** GET base/config/app: {"config": {...}}; object/array settings are sent as JSON text. */
    private Object appConfig(Request r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : config.entrySet()) {
            JsonElement v = e.getValue();
            out.add(e.getKey(), v.isJsonObject() || v.isJsonArray() ? new JsonPrimitive(v.toString()) : v);
        }
        JsonObject data = new JsonObject();
        data.add("config", out);
        return data;
    }

    /**
     * POST service/account/login, form fields:
     * type=facebook: firebaseToken, accessToken (the Facebook account is known by its token);
     * type=loginName: loginType ("1" log in, "0" create the account), loginName, password.
     */
    private Object login(Request r) {
        String type = r.param("type");
        if (type == null) type = r.param("loginName") != null ? "loginName" : r.param("accessToken") != null ? "facebook" : "";
        switch (type) {
            case "facebook":
                return thirdPartyLogin("facebook", r.required("accessToken"), null, User.LOGIN_FACEBOOK);
            case "loginName":
                return accountLogin(r);
            default:
                throw ApiError.failed("Unknown login type: " + type);
        }
    }

    private Object accountLogin(Request r) {
        String loginType = r.param("loginType");
        String name = r.required("loginName");
        String password = r.required("password");
        if (name.length() < 6 || name.length() > 21) throw ApiError.failed("The account name must have 6 to 21 characters");
        if (password.length() < 6) throw ApiError.failed("The password must have at least 6 characters");
        User u = byLoginName.get(name);
        if ("0".equals(loginType)) {
            if (u != null) throw ApiError.failed("This account name is already registered");
            u = newUser();
            u.loginName = name;
            u.password = password;
            u.nickname = name;
            u.gender = 1;
            u.loginSystem = User.LOGIN_ACCOUNT;
            byLoginName.put(name, u);
            return startSession(u, true);
        }
        if (u == null) throw ApiError.failed("No account with this name; please register first");
        if (!password.equals(u.password)) throw ApiError.failed("Wrong password");
        return startSession(u, false);
    }

    /**
     * POST service/account/register (Google sign-in), form fields: firebaseToken, id, platform
     * ("googlepuls"), token, nickname, gender ("male"/"female"/0/1), cover, birthday. The account is
     * known by platform + id and created on first use.
     */
    private Object register(Request r) {
        String platform = r.required("platform");
        String id = r.required("id");
        r.required("token");
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", r.param("nickname"));
        profile.addProperty("gender", r.param("gender"));
        profile.addProperty("cover", r.param("cover"));
        profile.addProperty("birthday", r.param("birthday"));
        int system = platform.startsWith("google") ? User.LOGIN_GOOGLE : platform.equals("facebook") ? User.LOGIN_FACEBOOK : 0;
        return thirdPartyLogin(platform, id, profile, system);
    }

    private Object thirdPartyLogin(String platform, String id, JsonObject profile, int loginSystem) {
        String key = platform + ":" + id;
        User u = byThirdParty.get(key);
        if (u != null) return startSession(u, false);
        u = newUser();
        u.platform = platform;
        u.thirdId = id;
        u.loginSystem = loginSystem;
        u.nickname = "User" + u.uid;
        u.gender = 1;
        if (profile != null) {
            String nick = text(profile, "nickname");
            if (nick != null) u.nickname = nick;
            String cover = text(profile, "cover");
            if (cover != null) u.portrait = cover;
            String g = text(profile, "gender");
            if ("female".equalsIgnoreCase(g) || "0".equals(g)) u.gender = 0;
            u.birthday = parseBirthday(text(profile, "birthday"));
        }
        byThirdParty.put(key, u);
        return startSession(u, true);
    }

    // ---------------------------------------------------------------- helpers

    private User newUser() {
        User u = new User();
        u.uid = nextUid++;
        users.put(u.uid, u);
        return u;
    }

    /** A non-blank string member, treating the app's "null" text as absent. */
    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() || s.equals("null") ? null : s;
    }

    /** Milliseconds, or yyyy-MM-dd; 0 when absent or unreadable. */
    private static long parseBirthday(String s) {
        if (s == null) return 0;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
        }
        try {
            return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
            return 0;
        }
    }

    private static JsonObject readSeed(Path path) {
        try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the backend seed file " + path.toAbsolutePath(), e);
        }
    }

    private void addSeedUser(JsonObject o) {
        User u = new User();
        u.uid = o.has("uid") ? o.get("uid").getAsInt() : nextUid;
        u.loginName = text(o, "loginName");
        u.password = text(o, "password");
        u.platform = text(o, "platform");
        u.thirdId = text(o, "thirdId");
        if (o.has("nickname")) u.nickname = o.get("nickname").getAsString();
        if (o.has("portrait")) u.portrait = o.get("portrait").getAsString();
        if (o.has("gender")) u.gender = o.get("gender").getAsInt();
        if (o.has("birthday")) u.birthday = o.get("birthday").getAsLong();
        if (o.has("host")) u.host = o.get("host").getAsBoolean();
        u.loginSystem = u.loginName != null ? User.LOGIN_ACCOUNT : 0;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            switch (e.getKey()) {
                case "uid": case "loginName": case "password": case "platform": case "thirdId":
                case "nickname": case "portrait": case "gender": case "birthday": case "host":
                    break;
                default:
                    u.extra.add(e.getKey(), e.getValue());
            }
        }
        users.put(u.uid, u);
        nextUid = Math.max(nextUid, u.uid + 1);
        if (u.loginName != null) byLoginName.put(u.loginName, u);
        if (u.platform != null && u.thirdId != null) byThirdParty.put(u.platform + ":" + u.thirdId, u);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = ex.getRequestMethod().toUpperCase();
            String rawPath = ex.getRequestURI().getPath();
            String path = rawPath.startsWith("/api/") ? rawPath.substring(5) : null;
            Handler h = path == null ? null : routes.get(method + " " + path);
            if (h == null) {
                System.err.println("BackendServer: no endpoint for " + method + " " + rawPath);
                send(ex, 404, envelope(ApiError.FAILED, "No endpoint for " + method + " " + rawPath, null));
                return;
            }
            Request r = new Request(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            Object data;
            synchronized (this) {
                data = h.handle(r);
            }
            send(ex, 200, envelope(0, "success", data));
        } catch (ApiError e) {
            send(ex, 200, envelope(e.result, e.getMessage(), null));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, envelope(ApiError.FAILED, "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> envelope(int result, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private void send(HttpExchange ex, int status, Map<String, Object> envelope) {
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            System.err.println("BackendServer: could not answer: " + e);
        }
    }
}
