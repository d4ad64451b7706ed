// Stand-in for the app's REST backend (AppConfig.baseUrl, "https://www.demoapp.example/api/"),
// written for this project because the real one can't be had. A small working server on the
// loopback address (JDK com.sun.net.httpserver + Gson) that keeps its state in memory and answers
// from the requests. Every answer is the app's BaseResponse envelope
// {"result": 0, "message": "...", "data": ...}: result 0 = success, 2 = not logged in, other = error.
// Endpoints live in a map "METHOD path" -> handler (see registerRoutes); a handler returns the
// data or throws ApiError. Seed data (app config, hosts and an account, banners) comes from a JSON
// file, the gift catalogue and its animation files from gifts/ beside it, the first-recharge
// offer's and the banners' pictures from ads/, the pay methods' icons from payicons/, the call tags' from
// tagicons/, the pay countries' flags from flags/; follows, balances,
// presence, intimacy (diamonds spent on a partner) and the gifts sent live here.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final long SESSION_DAYS_MS = 30L * 24 * 3600 * 1000;
    /** Diamonds of a new account. */
    public static final long STARTING_DIAMONDS = 100;
    /** A user is online this long after its last login or heartbeat. */
    private static final long ONLINE_MS = 5L * 60 * 1000;
    /** Intimacy (diamonds spent on a partner) of one soul-mate degree. */
    private static final long DEGREE_STEP = 100;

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
    private final JsonArray gifts;
    /** The folder of the gift catalogue and its animation files (gifts/ beside the seed). */
    private final Path giftDir;
    private final JsonArray banners;
    /** Customer service: the FAQ (questions with their answers), what users wrote. */
    private final JsonArray faq;
    public final List<String> customerMessages = new ArrayList<>();
    /** uid -> the uids it follows, in the order followed. */
    private final Map<Integer, Set<Integer>> following = new HashMap<>();
    /** uid -> partner uid -> diamonds uid spent on the partner (paid messages; gifts and calls later). */
    private final Map<Integer, Map<Integer, Long>> intimacy = new HashMap<>();

    /** The pay methods: "diamonds" and "subs", each a list of countries with their payments and commodities. */
    private final JsonObject pay;
    /** oid -> order, in the order created. */
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextOid = 900001;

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
        giftDir = Paths.get(seedPath).toAbsolutePath().resolveSibling("gifts");
        JsonObject catalogue = readSeed(giftDir.resolve("catalogue.json"));
        gifts = catalogue.getAsJsonArray("gifts");
        for (JsonElement e : catalogue.getAsJsonArray("luckyMultipliers")) luckyMultipliers.add(e.getAsInt());
        banners = seed.has("banners") ? seed.getAsJsonArray("banners") : new JsonArray();
        firstRecharge = seed.has("firstRecharge") ? seed.getAsJsonObject("firstRecharge") : new JsonObject();
        moods = seed.has("moods") ? seed.getAsJsonArray("moods") : new JsonArray();
        pay = seed.has("pay") ? seed.getAsJsonObject("pay") : new JsonObject();
        faq = seed.has("faq") ? seed.getAsJsonArray("faq") : new JsonArray();
        registerRoutes();
    }

    // ---------------------------------------------------------------- routes

    protected void registerRoutes() {
        route("GET base/config/app", this::appConfig);
        route("POST service/account/login", this::login);
        route("POST service/account/register", this::register);
        route("GET acc/my/baseinfo", this::myBaseInfo);
        route("POST call/video/leave", this::leaveCall);
        route("GET base/gift/list", this::giftList);
        route("GET base/banners", this::bannerList);
        route("GET base/home/auth/list", this::hostList);
        route("GET base/home/relation/list", this::relationList);
        route("GET acc/follower/list", this::followingList);
        route("POST acc/follow", this::follow);
        route("POST acc/active", this::heartbeat);
        route("POST firebasetoken/receive", this::pushToken);
        route("POST base/message/personal/send", this::sendPersonalMessage);
        route("POST base/statistic/af", this::attribution);
        route("GET acc/auth/detail", this::userDetail);
        route("GET user/detail/other/media", this::userMedia);
        route("POST base/app/report", this::report);
        route("POST call/video", this::requestCall);
        route("POST call/video/cancel", this::cancelCall);
        route("POST call/video/refuse", this::refuseCall);
        route("POST call/video/join", this::joinCall);
        route("POST call/video/create/call", this::createCall);
        route("POST call/video/userpay", this::payCall);
        route("POST call/video/renew", this::renewKey);
        route("POST call/video/end", this::endCall);
        route("POST call/video/report", this::reportCalls);
        route("GET call/magicbox/config", this::magicBox);
        route("GET acc/tag", this::tagList);
        route("POST acc/tag", this::rateUser);
        route("GET base/token/rtm", this::rtmToken);
        route("POST base/oss/upload/apply", this::uploadKey);
        route("POST acc/update", this::updateMe);
        route("GET acc/mood/list", this::moodList);
        route("POST acc/search", this::searchUsers);
        route("GET pay/payment", this::payment);
        route("POST center/order/create", r -> createOrder(r, false));
        route("POST center/order/create/sub", r -> createOrder(r, true));
        route("GET center/order", this::orderStates);
        route("POST pay/notice/gppay", this::googlePayNotice);
        route("GET base/token/rongcloud", this::imToken);
        route("GET acc/chat/info", this::chatInfo);
        route("GET acc/customer/question", this::faqQuestions);
        route("GET acc/customer/answer", this::faqAnswers);
        route("POST ichat/message/send", this::customerMessage);
        route("POST base/gift/send", this::sendGift);
        route("POST game/playLuckGift", this::playLuckyGift);
        io.agora.rtm.RtmCloud.setBackend(this::rtmUserOf, new HostSignals());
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
        http.createContext("/h5/", this::page);
        http.createContext("/gifts/", ex -> seedFile(ex, giftDir));
        http.createContext("/ads/", ex -> seedFile(ex, giftDir.resolveSibling("ads")));
        http.createContext("/payicons/", ex -> seedFile(ex, giftDir.resolveSibling("payicons")));
        http.createContext("/tagicons/", ex -> seedFile(ex, giftDir.resolveSibling("tagicons")));
        http.createContext("/flags/", ex -> seedFile(ex, giftDir.resolveSibling("flags")));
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
        io.rong.imlib.ImCloud.registerToken(u.rcToken, imId(u.uid));
        u.rtmToken = "rtm-" + newToken();
        u.lastActive = System.currentTimeMillis();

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
            if (v.isJsonObject() && v.getAsJsonObject().has("h5Url")) {
                v = v.deepCopy();
                String url = v.getAsJsonObject().get("h5Url").getAsString();
                if (!url.startsWith("http")) v.getAsJsonObject().addProperty("h5Url", pageUrl(url.substring(3)));
            }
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

    /** GET acc/my/baseinfo: the caller's MariUserInfo. */
    private Object myBaseInfo(Request r) {
        User u = userFor(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("portrait", u.portrait);
        m.put("nickname", u.nickname);
        m.put("created", u.created);
        m.put("auth", u.host ? 2 : 0);
        m.put("loginSystem", u.loginSystem);
        m.put("intro", u.intro);
        m.put("gender", u.gender);
        m.put("phone", null);
        m.put("email", null);
        m.put("birthday", u.birthday);
        Map<String, Object> balances = new LinkedHashMap<>();
        balances.put("remainDiamonds", u.remainDiamonds);
        balances.put("totalInpour", u.totalInpour);
        m.put("balances", balances);
        Map<String, Object> subs = new LinkedHashMap<>();
        subs.put("level", u.subsLevel);
        subs.put("endDate", u.subsEnd);
        m.put("subsInfo", subs);
        m.put("subsSystem", u.subsEnd > System.currentTimeMillis() ? 3 : 0);
        m.put("isDND", u.dnd);
        m.put("geoCountry", u.country);
        m.put("geoProvince", "");
        m.put("charge", u.charge);
        return m;
    }

    /** POST call/video/leave (no fields): the caller is no longer in a call. */
    private Object leaveCall(Request r) {
        User u = userFor(r);
        u.inCall = false;
        u.lastActive = System.currentTimeMillis();
        return null;
    }

    /**
     * GET base/gift/list: MariGiftsModel {gifts: [MariGiftModel]} from the catalogue (uid = gift id),
     * a relative animEffectUrl made an address of this server's gift files.
     */
    private Object giftList(Request r) {
        userFor(r);
        JsonArray list = gifts.deepCopy();
        String root = baseUrl().substring(0, baseUrl().length() - "api/".length());
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject();
            String url = g.get("animEffectUrl").getAsString();
            if (!url.isEmpty() && !url.contains("://")) g.addProperty("animEffectUrl", root + url);
        }
        JsonObject data = new JsonObject();
        data.add("gifts", list);
        return data;
    }

    /** GET base/banners: [MariBannerModel] from the seed, by ranking, a relative cover made an address of this server's /ads/. */
    private Object bannerList(Request r) {
        userFor(r);
        List<JsonElement> list = new ArrayList<>();
        String root = baseUrl().substring(0, baseUrl().length() - "api/".length());
        for (JsonElement e : banners.deepCopy()) {
            String cover = str(e.getAsJsonObject(), "cover", "");
            if (!cover.isEmpty() && !cover.contains("://")) e.getAsJsonObject().addProperty("cover", root + cover);
            list.add(e);
        }
        list.sort(Comparator.comparingInt(b -> b.getAsJsonObject().get("ranking").getAsInt()));
        return list;
    }

    /**
     * GET base/home/auth/list, query page (from 0), count (30), tactics: MariPopulerModel
     * {curCountryCode, quReData (the offer), HostList: [MariPopularUserModel]}. tactics 1 puts online
     * hosts first, then busy, then offline; any other value keeps the seed order.
     */
    private Object hostList(Request r) {
        User me = userFor(r);
        List<User> hosts = new ArrayList<>();
        for (User u : users.values()) if (u.host && u.uid != me.uid) hosts.add(u);
        if (r.intParam("tactics", 1) == 1) hosts.sort(Comparator.comparingInt(u -> presence(u) == 1 ? 0 : presence(u) == 2 ? 1 : 2));
        List<Object> cards = new ArrayList<>();
        for (User u : page(hosts, r.intParam("page", 0), r.intParam("count", 30))) cards.add(hostCard(u));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("curCountryCode", 0);
        m.put("quReData", offer(me));
        m.put("HostList", cards);
        return m;
    }

    /** The first-recharge offer (quReData) for users who never recharged, from the seed; empty for none. */
    private final JsonObject firstRecharge;

    /**
     * The offer of the home list and the mine tab (MariPopularModel): for a user who never recharged
     * (totalInpour 0), the seed's firstRecharge, its pictures served under /ads/ and its diamonds and
     * bonus those of its commodity in the pay data; else none (no pictures, productId 0).
     */
    private Object offer(User me) {
        if (me.totalInpour == 0 && firstRecharge.has("productId")) {
            JsonObject ad = firstRecharge.deepCopy();
            String root = baseUrl().substring(0, baseUrl().length() - "api/".length());
            for (String k : new String[]{"ad_url", "bg_url"}) ad.addProperty(k, root + str(ad, k, ""));
            for (JsonElement country : pay.getAsJsonArray("diamonds")) {
                for (JsonElement payment : country.getAsJsonObject().getAsJsonArray("payments")) {
                    for (JsonElement e : payment.getAsJsonObject().getAsJsonArray("commodities")) {
                        JsonObject c = e.getAsJsonObject();
                        if (!str(c, "uid", "").equals(str(ad, "productId", ""))) continue;
                        ad.addProperty("diamonds", Integer.parseInt(str(c, "value", "0")));
                        ad.addProperty("bonus", (int) num(c, "bonus", 0));
                    }
                }
            }
            return ad;
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        for (String k : new String[]{"payItemType", "productId", "bonus", "diamonds", "time", "outside", "type"}) ad.put(k, 0);
        ad.put("item", 1);
        for (String k : new String[]{"bg_url", "link_url", "ad_url"}) ad.put(k, "");
        return ad;
    }

    /**
     * GET base/home/relation/list, query page, count: MariSoulMateModel {relationList: [{uid,
     * nickname, portrait, state, isDND, auth, degree, portraitSmall, relation {nameImg,
     * backgroundImg, rate}}]}. The caller's partners are the users it follows or has spent diamonds
     * on, closest first; degree = intimacy / DEGREE_STEP, rate = progress to the next degree.
     */
    private Object relationList(Request r) {
        User me = userFor(r);
        Map<Integer, Long> spent = intimacy.getOrDefault(me.uid, Collections.emptyMap());
        Set<Integer> ids = new LinkedHashSet<>(spent.keySet());
        ids.addAll(followingOf(me.uid));
        List<User> partners = new ArrayList<>();
        for (int id : ids) if (users.containsKey(id)) partners.add(users.get(id));
        partners.sort(Comparator.comparingLong(u -> -spent.getOrDefault(u.uid, 0L)));
        List<Object> list = new ArrayList<>();
        for (User u : page(partners, r.intParam("page", 0), r.intParam("count", 30))) {
            long points = spent.getOrDefault(u.uid, 0L);
            Map<String, Object> rel = new LinkedHashMap<>();
            rel.put("nameImg", "");
            rel.put("backgroundImg", "");
            rel.put("rate", String.format(Locale.ROOT, "%.2f", (points % DEGREE_STEP) / (double) DEGREE_STEP));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u.uid);
            m.put("nickname", u.nickname);
            m.put("portrait", u.portrait);
            m.put("state", presence(u));
            m.put("isDND", u.dnd ? 1 : 0);
            m.put("auth", u.host ? 2 : 0);
            m.put("degree", (int) (points / DEGREE_STEP));
            m.put("portraitSmall", u.portrait);
            m.put("relation", rel);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("relationList", list);
        return data;
    }

    /**
     * GET acc/follower/list, query begin (page, from 0), count (30): the users the caller follows,
     * latest first, as [MariFocusUserModel].
     */
    private Object followingList(Request r) {
        User me = userFor(r);
        List<User> followed = new ArrayList<>();
        for (int id : followingOf(me.uid)) if (users.containsKey(id)) followed.add(0, users.get(id));
        List<Object> list = new ArrayList<>();
        for (User u : page(followed, r.intParam("begin", 0), r.intParam("count", 30))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u.uid);
            m.put("nickname", u.nickname);
            m.put("portrait", u.portrait);
            m.put("state", presence(u));
            m.put("birthday", u.birthday);
            m.put("auth", u.host ? 2 : 0);
            m.put("areaInfo", area(u));
            m.put("charge", u.charge);
            m.put("gender", u.gender);
            m.put("followState", followState(me, u));
            m.put("likeCount", likes(u));
            list.add(m);
        }
        return list;
    }

    /** POST acc/follow, JSON {uid, state}: state 1 follows uid, 0 unfollows it. */
    private Object follow(Request r) {
        User me = userFor(r);
        int uid = r.intParam("uid", 0);
        if (!users.containsKey(uid)) throw ApiError.failed("No such user: " + uid);
        if (uid == me.uid) throw ApiError.failed("You cannot follow yourself");
        int state = r.intParam("state", -1);
        if (state == 1) following.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(uid);
        else if (state == 0) followingOf(me.uid).remove(uid);
        else throw ApiError.failed("state must be 1 (follow) or 0 (unfollow)");
        return null;
    }

    /** POST acc/active, form requestTime: heartbeat; the caller counts as online for ONLINE_MS. */
    private Object heartbeat(Request r) {
        userFor(r).lastActive = System.currentTimeMillis();
        return null;
    }

    /** POST firebasetoken/receive, form firebaseToken: the caller's push token. */
    private Object pushToken(Request r) {
        userFor(r).pushToken = r.required("firebaseToken");
        return null;
    }

    /**
     * POST base/message/personal/send, JSON {receiverId, quantity}: pays for quantity messages at
     * the config's snedMessageCharge each; answers MariSendDeductionModel {deposit = diamonds left},
     * or error 8 when the balance is too low.
     */
    private Object sendPersonalMessage(Request r) {
        User me = userFor(r);
        int to = r.intParam("receiverId", 0);
        if (!users.containsKey(to) || to == me.uid) throw ApiError.failed("No such receiver: " + to);
        int quantity = r.intParam("quantity", 0);
        if (quantity < 1) throw ApiError.failed("quantity must be at least 1");
        long cost = (long) quantity * (config.has("snedMessageCharge") ? config.get("snedMessageCharge").getAsLong() : 1);
        spend(me, to, cost);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deposit", me.remainDiamonds);
        return m;
    }

    /** POST base/statistic/af, JSON {afInfo} (attribution JSON text) or {price_currency_code}. */
    private Object attribution(Request r) {
        User u = userFor(r);
        String af = r.param("afInfo");
        String currency = r.param("price_currency_code");
        if (af == null && currency == null) throw ApiError.failed("Missing parameter: afInfo or price_currency_code");
        if (af != null) u.afInfo = af;
        if (currency != null) u.priceCurrency = currency;
        return null;
    }

    // ---------------------------------------------------------------- messages (IM through io.rong.imlib.ImCloud)

    /** A user's id at the IM cloud, as the app's conversations name it. */
    static String imId(int uid) {
        return "id-id" + uid;
    }

    /** GET base/token/rongcloud (nickname, portrait): a new chat token for the session's user. */
    private Object imToken(Request r) {
        User u = userFor(r);
        u.rcToken = "rc-" + newToken();
        io.rong.imlib.ImCloud.registerToken(u.rcToken, imId(u.uid));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.rcToken);
        return m;
    }

    /** The user whom the request's parameter [key] names; refused when there is none. */
    private User userParam(Request r, String key) {
        User u = users.get(r.intParam(key, 0));
        if (u == null) throw ApiError.failed("No such user");
        return u;
    }

    /** GET acc/chat/info (uid): the name and portrait a chat shows for a user. */
    private Object chatInfo(Request r) {
        userFor(r);
        User u = userParam(r, "uid");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("nickname", u.nickname);
        m.put("portrait", u.portrait);
        return m;
    }

    /** A text message from one user (a host answering, or the system ids 9998/9999/10000) to another, through the IM cloud. */
    public void sendText(int fromUid, int toUid, String text) {
        JsonObject json = new JsonObject();
        json.addProperty("content", text);
        User from = users.get(fromUid);
        if (from != null) {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(fromUid));
            user.addProperty("name", from.nickname);
            user.addProperty("portrait", from.portrait);
            json.add("user", user);
        }
        boolean system = fromUid == 9998 || fromUid == 9999 || fromUid == 10000;
        io.rong.imlib.ImCloud.deliver(imId(fromUid), imId(toUid),
                system ? io.rong.imlib.model.Conversation.ConversationType.SYSTEM : io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                "RC:TxtMsg", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET acc/customer/question: the FAQ questions (qid, type, content; type -1 = write to us). */
    private Object faqQuestions(Request r) {
        userFor(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : faq) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("answers");
            list.add(q);
        }
        return list;
    }

    /** GET acc/customer/answer (qid): the answers of one question (type 0 text, 3 image, 4 video, 5 voice). */
    private Object faqAnswers(Request r) {
        userFor(r);
        int qid = r.intParam("qid", 0);
        for (JsonElement e : faq) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("qid").getAsInt() == qid) return q.has("answers") ? q.get("answers") : new JsonArray();
        }
        throw ApiError.failed("No such question: " + qid);
    }

    /** POST ichat/message/send (uid, type, message): a user's message to customer service (uid 10000). */
    private Object customerMessage(Request r) {
        User u = userFor(r);
        String message = r.param("message");
        if (message == null || message.isEmpty()) throw ApiError.failed("Missing parameter: message");
        customerMessages.add(u.uid + ": " + message);
        return null;
    }

    // ---------------------------------------------------------------- gifts

    /** Gifts sent: {giftlogid, sender, receiver, gift, quantity, diamonds, awardmult, awardDiamonds}. */
    public final List<Map<String, Object>> giftLog = new ArrayList<>();
    /** The multipliers a lucky gift draws from, each equally likely (catalogue's luckyMultipliers). */
    public final List<Integer> luckyMultipliers = new ArrayList<>();

    /**
     * POST base/gift/send, form {uid (the gift), receiverId, quantity}: takes the gift's price times
     * quantity from the sender (error 8 if too few) and records it; answers MariSendGiftResult
     * {uid = the gift log id, deposit = diamonds left}.
     */
    private Object sendGift(Request r) {
        User me = userFor(r);
        Map<String, Object> log = giveGift(me, gift("uid", r.intParam("uid", 0)), r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", log.get("giftlogid"));
        m.put("deposit", me.remainDiamonds);
        return m;
    }

    /**
     * POST game/playLuckGift, form {gid, receiverId, quantity}: a lucky gift (giftType not 0), paid
     * as base/gift/send; the server draws a multiplier and credits the sender multiplier x the
     * price paid. Answers MariLuckyGiftResult {giftlogid, awardmult, awardDiamonds, remainDiamonds}.
     */
    private Object playLuckyGift(Request r) {
        User me = userFor(r);
        JsonObject gift = gift("gid", r.intParam("gid", 0));
        if (gift.get("giftType").getAsInt() == 0) throw ApiError.failed("Not a lucky gift");
        Map<String, Object> log = giveGift(me, gift, r);
        int mult = luckyMultipliers.isEmpty() ? 0 : luckyMultipliers.get(random.nextInt(luckyMultipliers.size()));
        long award = mult * (long) log.get("diamonds");
        me.remainDiamonds += award;
        log.put("awardmult", mult);
        log.put("awardDiamonds", award);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("giftlogid", log.get("giftlogid"));
        m.put("awardmult", mult);
        m.put("awardDiamonds", award);
        m.put("remainDiamonds", me.remainDiamonds);
        return m;
    }

    private JsonObject gift(String key, int id) {
        for (JsonElement e : gifts) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        throw ApiError.failed("No such gift: " + id);
    }

    private Map<String, Object> giveGift(User me, JsonObject gift, Request r) {
        int to = r.intParam("receiverId", 0);
        if (!users.containsKey(to) || to == me.uid) throw ApiError.failed("No such receiver: " + to);
        int quantity = r.intParam("quantity", 0);
        if (quantity < 1) throw ApiError.failed("quantity must be at least 1");
        long cost = (long) quantity * gift.get("diamonds").getAsLong();
        spend(me, to, cost);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("giftlogid", giftLog.size() + 1);
        log.put("sender", me.uid);
        log.put("receiver", to);
        log.put("gift", gift.get("uid").getAsInt());
        log.put("quantity", quantity);
        log.put("diamonds", cost);
        giftLog.add(log);
        return log;
    }

    /** A user sends another a gift message (YSK:GiftMsg) as the app does after base/gift/send. */
    public void sendGiftMessage(int fromUid, int toUid, int giftUid, int quantity) {
        JsonObject gift = gift("uid", giftUid), json = new JsonObject(), user = new JsonObject();
        json.addProperty("content", gift.get("name").getAsString() + " x " + quantity);
        json.addProperty("imageUrl", gift.get("icon").getAsString());
        json.addProperty("giftId", 0);
        json.addProperty("giftName", gift.get("name").getAsString());
        json.addProperty("quantity", quantity);
        json.addProperty("sendTime", "");
        user.addProperty("id", String.valueOf(fromUid));
        user.addProperty("name", users.get(fromUid).nickname);
        user.addProperty("portrait", users.get(fromUid).portrait);
        json.add("user", user);
        io.rong.imlib.ImCloud.deliver(imId(fromUid), imId(toUid), io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                "YSK:GiftMsg", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET /gifts/<name>, /ads/<name>, /payicons/<name>, /tagicons/<name> or /flags/<name>: a file of that folder beside the seed (gifts: not its catalogue). */
    private void seedFile(HttpExchange ex, Path dir) throws IOException {
        Path file = dir.resolve(ex.getRequestURI().getPath().substring(dir.getFileName().toString().length() + 2)).normalize();
        boolean found = file.startsWith(dir) && Files.isRegularFile(file) && !file.endsWith("catalogue.json");
        byte[] bytes = found ? Files.readAllBytes(file) : new byte[0];
        ex.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- user details

    /** Reports received (base/app/report): {reporter, uid, kind, path, text}. */
    public final List<Map<String, Object>> reports = new ArrayList<>();

    /**
     * GET acc/auth/detail, query uid: MariDetailsModel {uid, nickname, portrait, areaInfo, auth,
     * gender, birthday, intro, charge, followState, likeCount, tags, state, connectRate}.
     */
    private Object userDetail(Request r) {
        User me = userFor(r);
        User u = userParam(r, "uid");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("nickname", u.nickname);
        m.put("portrait", u.portrait);
        m.put("areaInfo", area(u));
        m.put("auth", u.host ? 2 : 0);
        m.put("gender", u.gender);
        m.put("birthday", u.birthday);
        m.put("intro", u.intro == null ? "" : u.intro);
        m.put("charge", u.charge);
        m.put("followState", followState(me, u));
        m.put("likeCount", likes(u));
        m.put("tags", u.extra.has("tags") ? u.extra.get("tags") : new ArrayList<>());
        m.put("state", presence(u));
        m.put("connectRate", u.connectRate);
        return m;
    }

    /** GET user/detail/other/media, query userId, page, count: the user's [MariMedia {type, path, cover}]. */
    private Object userMedia(Request r) {
        userFor(r);
        User u = userParam(r, "userId");
        List<Object> media = new ArrayList<>();
        if (u.extra.has("media")) for (JsonElement e : u.extra.getAsJsonArray("media")) media.add(e);
        return page(media, r.intParam("page", 0), r.intParam("count", 80));
    }

    /** POST base/app/report, {uid, kind, path} or a complaint {uid, kind, text}: keeps the report. */
    private Object report(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reporter", userFor(r).uid);
        m.put("uid", r.intParam("uid", 0));
        m.put("kind", r.param("kind"));
        m.put("path", r.intParam("path", 0));
        m.put("text", r.param("text"));
        synchronized (reports) { reports.add(m); }
        return null;
    }

    // ---------------------------------------------------------------- video calls

    /** A call between a user and a host: its channel, the two sides, and what it cost so far. */
    public static final class VideoCall {
        public final String channel;
        public final int caller;
        public final int callee;
        /** ringing, accepted, refused, canceled, live, ended */
        public String state = "ringing";
        /** The callee heard the invitation through the signalling service. */
        public boolean invited;
        public String key;
        public long startedAt;
        public long endedAt;
        /** Diamonds paid for the call's minutes. */
        public long cost;
        /** Minutes paid, and the userpay and renew requests had, each opening the next minute. */
        int paidMinutes, userpays, renewals;
        public int endType = -1;
        public int refuseType = -1;

        VideoCall(String channel, int caller, int callee) {
            this.channel = channel;
            this.caller = caller;
            this.callee = callee;
        }
    }

    private final Map<String, VideoCall> calls = new LinkedHashMap<>();
    private int nextChannel = 7001;
    /** Call records the app uploaded (call/video/report): uid -> [{channelId, endedAt, duration}]. */
    public final Map<Integer, List<JsonObject>> callReports = new HashMap<>();

    public synchronized VideoCall call(String channel) {
        return calls.get(channel);
    }

    /** The host of a call: the side that is a host of the server. */
    private User hostOf(VideoCall c) {
        User caller = users.get(c.caller);
        return caller != null && caller.host ? caller : users.get(c.callee);
    }

    /** The user who pays for a call: the side that is not the host. */
    private User payerOf(VideoCall c) {
        return users.get(hostOf(c).uid == c.caller ? c.callee : c.caller);
    }

    /** Charges a minute of the call (the first is 0) unless it is paid already, whichever request opened it first; error 8 when short. */
    private synchronized void payMinute(VideoCall c, int minute) {
        if (c.paidMinutes <= minute) {
            spend(payerOf(c), hostOf(c).uid, hostOf(c).charge);
            c.cost += hostOf(c).charge;
            c.paidMinutes = minute + 1;
        }
    }

    private synchronized VideoCall callOf(Request r, User me) {
        VideoCall c = calls.get(r.required("channel"));
        if (c == null || (c.caller != me.uid && c.callee != me.uid)) throw ApiError.failed("No such call");
        return c;
    }

    private synchronized VideoCall newCall(int caller, int callee) {
        VideoCall c = new VideoCall(String.valueOf(nextChannel++), caller, callee);
        calls.put(c.channel, c);
        return c;
    }

    /** MariJoinKeyModel: a new key for the call's video channel, the payer's balance, the key's expiry. */
    private Map<String, Object> joinKey(VideoCall c) {
        c.key = "rtc-" + newToken();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", c.key);
        m.put("deposit", payerOf(c).remainDiamonds);
        m.put("sustain", hostOf(c).charge == 0 ? 0 : payerOf(c).remainDiamonds / hostOf(c).charge);
        m.put("peerSustain", 0);
        m.put("expireAt", String.valueOf(System.currentTimeMillis() + 60_000));
        return m;
    }

    /** POST call/video, form uid: the caller opens a call to host uid; error 8 when a minute is more than the balance. */
    private Object requestCall(Request r) {
        User me = userFor(r);
        User host = users.get(r.intParam("uid", 0));
        if (host == null || !host.host || host.uid == me.uid) throw ApiError.failed("This user can't be called");
        if (me.remainDiamonds < host.charge) {
            throw new ApiError(ApiError.NO_BALANCE, "Not enough diamonds: " + host.charge + " a minute, " + me.remainDiamonds + " left");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channel", newCall(me.uid, host.uid).channel);
        return m;
    }

    /** POST call/video/cancel, form channel: the caller hangs up before an answer. */
    private Object cancelCall(Request r) {
        VideoCall c = callOf(r, userFor(r));
        synchronized (this) {
            if (c.state.equals("ringing") || c.state.equals("accepted")) c.state = "canceled";
        }
        io.agora.rtc.RtcChannels.leave(c.channel, hostOf(c).uid);
        return null;
    }

    /** POST call/video/refuse, form (channel, type) or JSON (channel, type, sendId, refuseType): the called side says no. */
    private Object refuseCall(Request r) {
        VideoCall c = callOf(r, userFor(r));
        synchronized (this) {
            if (c.state.equals("ringing")) c.state = "refused";
            c.refuseType = r.intParam("refuseType", r.intParam("type", 0));
        }
        return null;
    }

    /** POST call/video/join, form channel: a side joins an answered call (or answers the host's call): its key. */
    private Object joinCall(Request r) {
        User me = userFor(r);
        VideoCall c = callOf(r, me);
        synchronized (this) {
            if (c.state.equals("ringing") && c.callee == me.uid) c.state = "accepted";
            if (!c.state.equals("accepted")) throw ApiError.failed("The call has ended");
        }
        io.agora.rtc.RtcChannels.join(c.channel, hostOf(c).uid);
        return joinKey(c);
    }

    /**
     * POST call/video/create/call, form channel, key, expireAt: both sides are in the channel; the call starts. Its first
     * minute is charged here, but for a payer who never recharged (and is no host): the app pays that one's minutes (userpay).
     */
    private Object createCall(Request r) {
        VideoCall c = callOf(r, userFor(r));
        User payer = payerOf(c);
        synchronized (this) {
            if (!c.state.equals("accepted") || !r.required("key").equals(c.key)) throw ApiError.failed("The call can't start");
            boolean appPays = payer.totalInpour == 0 && !payer.host;
            if (!appPays) payMinute(c, 0);
            c.state = "live";
            c.startedAt = System.currentTimeMillis();
            hostOf(c).inCall = true;
            Map<String, Object> m = joinKey(c);
            m.put("key", c.key = r.required("key"));
            // The balance after the first minute, which the app pays for a payer who never recharged.
            if (appPays) m.put("deposit", payer.remainDiamonds - hostOf(c).charge);
            return m;
        }
    }

    /** POST call/video/userpay, form cid: the first opens minute 0, the next 1...: the payer pays it if not yet paid; error 8 when short. */
    private Object payCall(Request r) {
        User me = userFor(r);
        synchronized (this) {
            VideoCall c = calls.get(r.required("cid"));
            if (c == null || payerOf(c).uid != me.uid || !c.state.equals("live")) throw ApiError.failed("No such call");
            payMinute(c, c.userpays++);
        }
        return null;
    }

    /** POST call/video/renew, form channel, requestTime: a new key; the first renewal opens minute 1, the next 2...: paid here if not yet paid (else error 8). */
    private Object renewKey(Request r) {
        VideoCall c = callOf(r, userFor(r));
        synchronized (this) {
            if (!c.state.equals("live")) throw ApiError.failed("The call has ended");
            payMinute(c, ++c.renewals);
            return joinKey(c);
        }
    }

    /** POST call/video/end, form channel, type: the call ends; MariJoinEndModel {video, gift, callTime}. */
    private Object endCall(Request r) {
        VideoCall c = callOf(r, userFor(r));
        synchronized (this) {
            if (!c.state.equals("ended")) {
                c.endedAt = System.currentTimeMillis();
                c.endType = r.intParam("type", 0);
                if (!c.state.equals("live")) c.startedAt = c.endedAt;
                c.state = "ended";
                hostOf(c).inCall = false;
            }
        }
        io.agora.rtc.RtcChannels.leave(c.channel, hostOf(c).uid);
        long s = (c.endedAt - c.startedAt) / 1000;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video", c.cost);
        m.put("gift", 0);
        m.put("callTime", String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        return m;
    }

    /** POST call/video/report, JSON {calls: [{channelId, endedAt, duration}]}: keeps the caller's call records. */
    private Object reportCalls(Request r) {
        User me = userFor(r);
        List<JsonObject> list = new ArrayList<>();
        String calls = r.param("calls");
        if (calls != null) for (JsonElement e : JsonParser.parseString(calls).getAsJsonArray()) list.add(e.getAsJsonObject());
        synchronized (callReports) { callReports.computeIfAbsent(me.uid, k -> new ArrayList<>()).addAll(list); }
        return null;
    }

    /** GET call/magicbox/config: MariVideoAdModel {list: [{htmlUrl, boxImg, extra}]} from the config's "magicBox". */
    private Object magicBox(Request r) {
        userFor(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", config.has("magicBox") ? config.get("magicBox") : new JsonArray());
        return m;
    }

    /** GET acc/tag: the tags a partner can be rated with, [MariTag {tagId, url}], from the config's "callTags", each url made an address of this server's icon files. */
    private Object tagList(Request r) {
        userFor(r);
        JsonArray tags = config.has("callTags") ? config.getAsJsonArray("callTags").deepCopy() : new JsonArray();
        String root = baseUrl().substring(0, baseUrl().length() - "api/".length());
        for (JsonElement tag : tags) tag.getAsJsonObject().addProperty("url", root + str(tag.getAsJsonObject(), "url", ""));
        return tags;
    }

    /** POST acc/tag, form userId, tagId: rates a user with a tag, which counts in the user's details tags. */
    private synchronized Object rateUser(Request r) {
        userFor(r);
        User u = userParam(r, "userId");
        int tagId = r.intParam("tagId", 0);
        if (!(tagList(r) instanceof JsonArray) || !((JsonArray) tagList(r)).toString().contains("\"tagId\":" + tagId)) {
            throw ApiError.failed("No such tag: " + tagId);
        }
        if (!u.extra.has("tags")) u.extra.add("tags", new JsonArray());
        JsonObject tag = null;
        for (JsonElement e : u.extra.getAsJsonArray("tags")) if (e.getAsJsonObject().get("id").getAsInt() == tagId) tag = e.getAsJsonObject();
        if (tag == null) {
            tag = new JsonObject();
            tag.addProperty("id", tagId);
            tag.addProperty("count", 0);
            tag.addProperty("content", "");
            u.extra.getAsJsonArray("tags").add(tag);
        }
        tag.addProperty("count", tag.get("count").getAsInt() + 1);
        return null;
    }

    /** GET base/token/rtm: a new token of the signalling service for the session's user. */
    private Object rtmToken(Request r) {
        User u = userFor(r);
        u.rtmToken = "rtm-" + newToken();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.rtmToken);
        return m;
    }

    /** The user id (as text) of a signalling token this server issued, or null. */
    private synchronized String rtmUserOf(String token) {
        for (User u : users.values()) if (token.equals(u.rtmToken)) return String.valueOf(u.uid);
        return null;
    }

    /** The hosts' side of the signalling: invitations reach a host that is online or busy. */
    private final class HostSignals implements io.agora.rtm.RtmCloud.Peer {
        @Override
        public boolean onInvitation(String callerId, String calleeId, String channelId, String content) {
            synchronized (BackendServer.this) {
                VideoCall c = calls.get(channelId);
                User host = users.get(Integer.parseInt(calleeId));
                if (c == null || host == null || !host.host || presence(host) == 0) return false;
                c.invited = true;
                return true;
            }
        }

        @Override
        public void onCanceled(String callerId, String calleeId, String channelId) {
            synchronized (BackendServer.this) {
                VideoCall c = calls.get(channelId);
                if (c != null && c.state.equals("ringing")) c.state = "canceled";
            }
        }

        @Override
        public void onAnswered(String callerId, String calleeId, String channelId, boolean accepted, String response) {
            synchronized (BackendServer.this) {
                VideoCall c = calls.get(channelId);
                if (c != null && !accepted && c.state.equals("ringing")) c.state = "refused";
            }
        }
    }

    /**
     * Host hostUid answers the call ringing at it: accepting enters the video channel; refusing
     * answers with MariRefuseResponseModel {callStatus, message}. False when no call rings there.
     */
    public boolean answerCall(int hostUid, boolean accept) {
        VideoCall ringing = null;
        synchronized (this) {
            for (VideoCall c : calls.values()) if (c.callee == hostUid && c.invited && c.state.equals("ringing")) ringing = c;
            if (ringing == null) return false;
            ringing.state = accept ? "accepted" : "refused";
        }
        if (accept) io.agora.rtc.RtcChannels.join(ringing.channel, hostUid);
        JsonObject response = new JsonObject();
        response.addProperty("callStatus", accept ? 0 : 3);
        response.addProperty("message", accept ? "" : "Busy now");
        return io.agora.rtm.RtmCloud.answer(String.valueOf(hostUid), String.valueOf(ringing.caller), ringing.channel, accept, response.toString());
    }

    /** Host hostUid calls user userUid through the signalling service; the call's channel, or null when the user is not logged in there. */
    public String inviteUser(int hostUid, int userUid) {
        User host = users.get(hostUid);
        VideoCall c = newCall(hostUid, userUid);
        JsonObject content = new JsonObject();
        content.addProperty("uid", host.uid);
        content.addProperty("nickname", host.nickname);
        content.addProperty("portrait", host.portrait);
        c.invited = io.agora.rtm.RtmCloud.invite(String.valueOf(hostUid), String.valueOf(userUid), c.channel, content.toString());
        return c.invited ? c.channel : null;
    }

    // ---------------------------------------------------------------- recharge and VIP

    /** An order: unpaid (status 0) until paid; a paid one has credited its diamonds or VIP days. */
    static final class Order {
        long oid;
        int uid;
        boolean sub;
        int payType;
        JsonObject commodity;
        int status;
    }

    /** GET pay/payment?isSubscription=0|1: {countrys: [...]} from the seed's pay methods, each payIconPath and country's nationalFlagPath made an address of this server's files. */
    private Object payment(Request r) {
        userFor(r);
        JsonArray countrys = pay.getAsJsonArray(r.intParam("isSubscription", 0) == 1 ? "subs" : "diamonds").deepCopy();
        String root = baseUrl().substring(0, baseUrl().length() - "api/".length());
        for (JsonElement country : countrys) {
            String flag = str(country.getAsJsonObject(), "nationalFlagPath", "");
            if (!flag.isEmpty()) country.getAsJsonObject().addProperty("nationalFlagPath", root + flag);
            for (JsonElement payment : country.getAsJsonObject().getAsJsonArray("payments")) {
                JsonObject p = payment.getAsJsonObject();
                p.addProperty("payIconPath", root + str(p, "payIconPath", ""));
            }
        }
        JsonObject out = new JsonObject();
        out.add("countrys", countrys);
        return out;
    }

    /**
     * POST center/order/create(/sub): cid, payType, countryCode, channelType, referee. The commodity
     * must be sold by a payment of that payType; the order is kept unpaid, with a pay page URL.
     */
    private Object createOrder(Request r, boolean sub) {
        User u = userFor(r);
        String cid = r.required("cid");
        int payType = r.intParam("payType", -1);
        JsonObject found = null;
        for (JsonElement country : pay.getAsJsonArray(sub ? "subs" : "diamonds")) {
            for (JsonElement payment : country.getAsJsonObject().getAsJsonArray("payments")) {
                if (payment.getAsJsonObject().get("payType").getAsInt() != payType) continue;
                for (JsonElement c : payment.getAsJsonObject().getAsJsonArray("commodities")) {
                    if (cid.equals(str(c.getAsJsonObject(), sub ? "cid" : "uid", ""))) found = c.getAsJsonObject();
                }
            }
        }
        if (found == null) throw ApiError.failed("No commodity " + cid + " for pay type " + payType);
        Order o = new Order();
        o.oid = nextOid++;
        o.uid = u.uid;
        o.sub = sub;
        o.payType = payType;
        o.commodity = found;
        orders.put(o.oid, o);
        Map<String, Object> payInfo = new LinkedHashMap<>();
        payInfo.put("url", pageUrl("pay") + "?oid=" + o.oid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(sub ? "oid" : "uid", o.oid);
        m.put("totalFee", found.get("price").getAsLong());
        m.put("payInfo", payInfo);
        return m;
    }

    /** GET center/order?uid=oid,oid: [{uid: oid, status, diamonds}] for the caller's orders. */
    private Object orderStates(Request r) {
        User u = userFor(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : r.required("uid").split(",")) {
            Order o = orders.get(Long.parseLong(id.trim()));
            if (o == null || o.uid != u.uid) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", o.oid);
            m.put("status", o.status);
            m.put("diamonds", o.sub ? 0 : diamondsOf(o));
            out.add(m);
        }
        return out;
    }

    /**
     * POST pay/notice/gppay: inAppPurchaseData (the purchase JSON, whose obfuscatedProfileId is the
     * order), signature. Pays that unpaid Google Play order of the caller.
     */
    private Object googlePayNotice(Request r) {
        User u = userFor(r);
        r.required("signature");
        JsonObject purchase = JsonParser.parseString(r.required("inAppPurchaseData")).getAsJsonObject();
        Order o = orders.get(Long.parseLong(str(purchase, "obfuscatedProfileId", "0")));
        if (o == null || o.uid != u.uid || o.payType != 3 || o.status != 0) throw ApiError.failed("No unpaid order for this purchase");
        payOrder(o.oid);
        return "success";
    }

    private static long diamondsOf(Order o) {
        return Long.parseLong(str(o.commodity, "value", "0")) + (long) num(o.commodity, "bonus", 0);
    }

    /** A payment arrived for order oid (a test's own call, or a verified purchase): credits it once. */
    public synchronized void payOrder(long oid) {
        Order o = orders.get(oid);
        if (o == null || o.status == 1) return;
        o.status = 1;
        User u = users.get(o.uid);
        if (o.sub) {
            u.subsLevel = (int) num(o.commodity, "level", 1);
            u.subsEnd = Math.max(u.subsEnd, System.currentTimeMillis()) + (long) num(o.commodity, "day", 0) * 86_400_000L;
        } else {
            u.remainDiamonds += diamondsOf(o);
            u.totalInpour += o.commodity.get("price").getAsLong();
        }
        notifyPaid(o);
    }

    /**
     * Tells the order's user it is paid, as the app's server does: a text from the official system
     * id 9999 holding a system message (contentType 20 a top-up, 21 a subscription), its time in extra.
     */
    private void notifyPaid(Order o) {
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject notice = new JsonObject();
        notice.addProperty("content", o.sub ? "Your VIP is open for " + (long) num(o.commodity, "day", 0) + " days"
                : "You topped up " + diamondsOf(o) + " diamonds");
        notice.addProperty("diamondsOrRank", String.valueOf(o.sub ? 0 : diamondsOf(o)));
        notice.addProperty("sendTime", now);
        notice.addProperty("contentType", o.sub ? 21 : 20);
        JsonObject text = new JsonObject();
        text.addProperty("content", notice.toString());
        text.addProperty("extra", now);
        io.rong.imlib.ImCloud.deliver(imId(9999), imId(o.uid), io.rong.imlib.model.Conversation.ConversationType.SYSTEM,
                "RC:TxtMsg", text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The orders of uid, oldest first (for tests). */
    public synchronized List<Long> ordersOf(int uid) {
        List<Long> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid == uid) out.add(o.oid);
        return out;
    }

    /** The id (cid, or uid for diamonds) of order oid's commodity (for tests). */
    public synchronized String commodityOf(long oid) {
        Order o = orders.get(oid);
        return str(o.commodity, o.sub ? "cid" : "uid", "");
    }

    // ---------------------------------------------------------------- shared by endpoints

    /** Takes cost diamonds from u for partner `to` (error 8 if too few), adding to their intimacy. */
    public synchronized void spend(User u, int to, long cost) {
        if (u.remainDiamonds < cost) {
            throw new ApiError(ApiError.NO_BALANCE, "Not enough diamonds: " + cost + " needed, " + u.remainDiamonds + " left");
        }
        u.remainDiamonds -= cost;
        intimacy.computeIfAbsent(u.uid, k -> new HashMap<>()).merge(to, cost, Long::sum);
    }

    /** 1 online, 2 busy (in a call), 0 offline: as the home cards read MariPopularUserModel.state. */
    private static int presence(User u) {
        if (u.inCall) return 2;
        return u.online || System.currentTimeMillis() - u.lastActive < ONLINE_MS ? 1 : 0;
    }

    private Set<Integer> followingOf(int uid) {
        return following.getOrDefault(uid, Collections.emptySet());
    }

    /** MariFocusUserModel.followState: 1 = me follows u, 2 = u follows me, 3 = both, 0 = neither. */
    private int followState(User me, User u) {
        return (followingOf(me.uid).contains(u.uid) ? 1 : 0) + (followingOf(u.uid).contains(me.uid) ? 2 : 0);
    }

    /** Fans: the seeded count plus the users following u here. */
    private int likes(User u) {
        int n = u.likeCount;
        for (Set<Integer> s : following.values()) if (s.contains(u.uid)) n++;
        return n;
    }

    /** MariAreaInfoModel {country, path (flag picture)}. */
    private static Map<String, Object> area(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("country", u.country);
        m.put("path", u.flag);
        return m;
    }

    /** One MariPopularUserModel card. */
    private Map<String, Object> hostCard(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("nickname", u.nickname);
        m.put("portrait", u.portrait);
        m.put("portraitSmall", u.portrait);
        m.put("state", presence(u));
        m.put("birthday", u.birthday);
        m.put("isNew", u.isNew);
        m.put("connectRate", u.connectRate);
        m.put("auth", 2);
        m.put("areaInfo", area(u));
        m.put("bg_url", u.cover);
        m.put("link_url", "");
        m.put("ad_url", "");
        for (String k : new String[]{"item", "payItemType", "productId", "bonus", "diamonds", "time", "outside", "type"}) m.put(k, 0);
        m.put("gender", u.gender);
        m.put("charge", u.charge);
        m.put("video", u.cover.contains("png") || u.cover.contains("jpg") ? 0 : 1);
        m.put("likeCount", likes(u));
        return m;
    }

    /** Page `page` (from 0) of `count` items; empty past the end. */
    private static <T> List<T> page(List<T> all, int page, int count) {
        if (page < 0 || count < 1) throw ApiError.failed("page must be 0 or more and count 1 or more");
        long from = (long) page * count;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
    }

    // ---------------------------------------------------------------- helpers

    private User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.created = true;
        u.remainDiamonds = STARTING_DIAMONDS;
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

    private static String str(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double num(JsonObject o, String name, double fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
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

    private static final Set<String> SEED_FIELDS = Set.of("uid", "loginName", "password", "platform", "thirdId",
            "nickname", "portrait", "gender", "birthday", "host", "remainDiamonds", "totalInpour", "country", "flag",
            "charge", "cover", "likeCount", "connectRate", "isNew", "state");

    /** A seed user: MariUserInfo-like fields; state 1 = online, 2 = busy (in a call), 0 = offline. */
    private void addSeedUser(JsonObject o) {
        User u = new User();
        u.uid = o.has("uid") ? o.get("uid").getAsInt() : nextUid;
        u.loginName = text(o, "loginName");
        u.password = text(o, "password");
        u.platform = text(o, "platform");
        u.thirdId = text(o, "thirdId");
        u.nickname = str(o, "nickname", u.nickname);
        u.portrait = str(o, "portrait", u.portrait);
        u.gender = (int) num(o, "gender", u.gender);
        u.birthday = parseBirthday(text(o, "birthday"));
        u.host = o.has("host") && o.get("host").getAsBoolean();
        u.remainDiamonds = (long) num(o, "remainDiamonds", 0);
        u.totalInpour = (long) num(o, "totalInpour", 0);
        u.country = str(o, "country", u.country);
        u.flag = str(o, "flag", u.flag);
        u.cover = str(o, "cover", u.cover);
        u.charge = (int) num(o, "charge", 0);
        u.likeCount = (int) num(o, "likeCount", 0);
        u.connectRate = num(o, "connectRate", 0);
        u.isNew = o.has("isNew") && o.get("isNew").getAsBoolean();
        int state = (int) num(o, "state", 0);
        u.online = state >= 1;
        u.inCall = state == 2;
        u.loginSystem = u.loginName != null ? User.LOGIN_ACCOUNT : 0;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!SEED_FIELDS.contains(e.getKey())) u.extra.add(e.getKey(), e.getValue());
        }
        users.put(u.uid, u);
        nextUid = Math.max(nextUid, u.uid + 1);
        if (u.loginName != null) byLoginName.put(u.loginName, u);
        if (u.platform != null && u.thirdId != null) byThirdParty.put(u.platform + ":" + u.thirdId, u);
    }

    // ---------------------------------------------------------------- web pages

    /**
     * The plain HTML pages served under /h5/ (the web screens, the rank and game tabs): name -> title.
     * "paid" is where a payment page returns when paid: its script calls the app's app.goBack().
     */
    private static final Map<String, String> PAGES = Map.of("rank", "Rank", "game", "Game", "pay", "Payment",
            "paid", "Paid", "policy", "Privacy Policy", "terms", "Terms of Service");

    /** The settings of the app's config, for tests that change them (e.g. a tab's "show"). */
    public JsonObject config() {
        return config;
    }

    /** The address of the page `name` of this server, e.g. "http://127.0.0.1:<port>/h5/rank". */
    public String pageUrl(String name) {
        String base = baseUrl();
        return base.substring(0, base.length() - "api/".length()) + "h5/" + name;
    }

    private void page(HttpExchange ex) throws IOException {
        String title = PAGES.get(ex.getRequestURI().getPath().substring("/h5/".length()));
        byte[] bytes = (title == null ? "<html><head><title>Not found</title></head></html>"
                : "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                        + ("Paid".equals(title) ? "<script>app.goBack();</script>" : "") + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(title == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }


    // ---------------------------------------------------------------- mine: profile, settings, complaints

    /** Intro suggestions (acc/mood/list), from the seed. */
    private final JsonArray moods;

    /**
     * POST acc/update, a JSON body with any of portrait, nickname, gender, birthday (ms), intro,
     * isDND: changes the caller and answers its MariUserInfo. A portrait given as an object key is
     * answered as the address where it is served.
     */
    private Object updateMe(Request r) {
        User u = userFor(r);
        String portrait = r.param("portrait");
        if (portrait != null) u.portrait = portrait.startsWith("http") ? portrait : ossEndpoint(r) + "/" + portrait;
        if (r.param("nickname") != null) u.nickname = r.param("nickname");
        if (r.param("gender") != null) u.gender = r.intParam("gender", u.gender);
        if (r.param("birthday") != null) u.birthday = parseBirthday(r.param("birthday"));
        if (r.param("intro") != null) u.intro = r.param("intro");
        if (r.param("isDND") != null) u.dnd = Boolean.parseBoolean(r.param("isDND"));
        return myBaseInfo(r);
    }

    /** GET acc/mood/list, query begin, count: [MariIntroductionBean] of the seed's moods. */
    private Object moodList(Request r) {
        User u = userFor(r);
        List<Object> list = new ArrayList<>();
        int begin = Math.max(0, r.intParam("begin", 0));
        int end = Math.min(moods.size(), begin + r.intParam("count", 100));
        for (int i = begin; i < end; i++) {
            JsonElement e = moods.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mlid", i + 1);
            m.put("userId", u.uid);
            m.put("text", e.getAsString());
            m.put("type", 0);
            m.put("limits", 0);
            m.put("extra", "");
            m.put("updatedAt", 0);
            m.put("createdAt", 0);
            list.add(m);
        }
        return list;
    }

    /** POST acc/search, form text: [MariSearchUserInfo] of the users whose uid is text or whose nickname holds it. */
    private Object searchUsers(Request r) {
        userFor(r);
        String text = r.required("text").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!String.valueOf(u.uid).equals(text) && !u.nickname.toLowerCase(Locale.ROOT).contains(text)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u.uid);
            m.put("nickname", u.nickname);
            m.put("portrait", u.portrait);
            m.put("auth", u.host ? 2 : 0);
            list.add(m);
        }
        return list;
    }

    // ---------------------------------------------------------------- uploads (OSS stand-in)

    /** Uploaded files by object key; the OSS upload stand-in (app.core.upload.UploadTask) puts them. */
    private final Map<String, byte[]> ossObjects = new HashMap<>();

    /** The address objects are put to and served from: http://<this server>/oss. */
    private static String ossEndpoint(Request r) {
        return "http://" + r.header("Host") + "/oss";
    }

    /** POST base/oss/upload/apply, form public: MariAliyunKey {endpoint, bucket, expire (s), path}; the caller uploads under path. */
    private Object uploadKey(Request r) {
        User u = userFor(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("endpoint", ossEndpoint(r));
        m.put("bucket", "true".equals(r.param("public")) ? "public" : "private");
        m.put("expire", "3600");
        m.put("path", "user/" + u.uid);
        return m;
    }

    /** PUT /oss/<key> stores the body under key; GET /oss/<key> answers it (404 if none). */
    private void ossObject(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        if (ex.getRequestMethod().equalsIgnoreCase("PUT")) {
            bytes = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                ossObjects.put(key, bytes);
            }
            bytes = new byte[0];
        } else {
            synchronized (this) {
                bytes = ossObjects.get(key);
            }
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
        }
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The stored bytes of an uploaded object, or null (for tests). */
    public synchronized byte[] ossObject(String key) {
        return ossObjects.get(key);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        try {
            String rawPath = ex.getRequestURI().getPath();
            if (rawPath.startsWith("/oss/")) {
                ossObject(ex, rawPath.substring(5));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = ex.getRequestMethod().toUpperCase();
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
