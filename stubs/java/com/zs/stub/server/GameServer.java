/*
 * Stand-in for the game's server, for the tests and the start. No such server is served to this
 * project, so this plain one answers every HttpContract URL on this machine: the JSON methods the
 * app posts through net.Http, and the pages its WebViews open (agreement, customer service, pay
 * page, the H5 game page). It keeps what it is told in memory and answers from that.
 *
 * Requests: net.Http posts its parameters form-encoded to URLs such as
 * "<host>?method=user.init", "<host>partner/order" or "<host>game/?ct=Games&ac=getPartnerPayStatus";
 * pages come as GET URLs built by Http.buildUrl (signed) or Http.buildH5Url (unsigned).
 * A request is routed by its "method" query parameter, else by "ac", else "ct", else its path
 * (then the first path segment). The methods themselves are in ServerMethods.
 *
 * Sign: Http signs every parameter it sends except "sign" itself: the TreeMap-sorted
 * "k1=v1&k2=v2..." plus ZsSDKConfig.KEY, MD5, lowercase hex. The URL's own routing parameters
 * (method, ct, ac) are not among them. JSON methods must carry a matching sign; pages are checked
 * when they carry one (buildH5Url adds none).
 */
package com.zs.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zs.sdk.framework.config.ZsSDKConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameServer {

    /** Query parameters that belong to the URL itself (HttpContract) and are not signed. */
    static final Set<String> ROUTING_KEYS = new HashSet<>(Arrays.asList("method", "ct", "ac"));

    /** What a route answers with. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    // ------------------------------------------------------------------ records

    /** One account the server knows. Test code may change any field. */
    public static final class Account {
        public final String name;
        public final String uid;
        /** MD5 of the password, lowercase hex, as the app sends it; null: no password login. */
        public String passwordMd5;
        /** The password in clear when the server made or was given it (getRandUser, addAccount). */
        public String password;
        /** "1" account, "2" mobile, "3" guest, "5" TapTap (UserData's types). */
        public String userType = "1";
        public String phone = "";
        public String nickName = "";
        public String specialUser = "0";
        public int userStatus = 1;
        /** "0" not verified, "1" verified, "2" verified as a minor; "1" by default. */
        public String idCheck = "1";
        /** What the app must do when idCheck is not "1": "0" nothing, "1"/"2" ask for it. */
        public String openIdCheck = "0";
        public String trueName = "";
        public String idNo = "";
        public String qq = "";
        public String weixin = "";
        public String email = "";
        /** curfew.status: 1 may play, 0 may not (login is refused by the app with curfewTips). */
        public int curfewStatus = 1;
        public String curfewTips = "";
        /** true: the real-name check has not answered yet (editIdCheck answers 119). */
        public boolean idCheckPending;
        /** Non-null: every login of this account is refused with this message. */
        public String refuseLogin;
        /** Device id a guest account belongs to (guestLogin's zs_device). */
        public String device;
        /** Third-party id (openLogin). */
        public String openId;
        /** A TapTap account's ids (openLogin, open_type tap), answered as tap_unionid and tapObjId when set. */
        public String tapUnionId;
        public String tapObjId;
        /** sdk_tokens issued to this account and still valid. */
        public final Set<String> sdkTokens = new LinkedHashSet<>();
        public String lastSdkToken;
        public String lastToken;
        public int logins;

        Account(String name, String uid) {
            this.name = name;
            this.uid = uid;
        }

        public boolean bindsPhone() {
            return phone != null && !phone.isEmpty();
        }

        /** Sets the password from clear text, stored as the app sends it (MD5, lowercase hex). */
        public Account setPassword(String clear) {
            this.password = clear;
            this.passwordMd5 = clear == null ? null : md5Hex(clear, StandardCharsets.UTF_8);
            return this;
        }

        @Override
        public String toString() {
            return "Account{" + name + ", uid=" + uid + ", type=" + userType + ", id_check=" + idCheck + "}";
        }
    }

    /** One order, made by pay.order or partner/order. */
    public static final class Order {
        public final String orderNo;
        public final String userId;
        /** "pay.order" or "partner/order". */
        public final String route;
        /** Every parameter the order request carried. */
        public final Map<String, String> params;
        /** The channel chosen on the pay page (pay.pay's pay_channel), null before. */
        public String payChannel;
        /** Only test code marks an order paid (markPaid). */
        public boolean paid;
        public int checks;

        Order(String orderNo, String userId, String route, Map<String, String> params) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.route = route;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        public String money() {
            return params.getOrDefault("money", "");
        }

        @Override
        public String toString() {
            return "Order{" + orderNo + ", user=" + userId + ", money=" + money() + ", paid=" + paid + "}";
        }
    }

    /** A pay channel offered with each order; ico_url is served by this server unless set. */
    public static final class PayChannel {
        public final String name;
        public final String pay;
        public String icoUrl;

        public PayChannel(String name, String pay) {
            this.name = name;
            this.pay = pay;
        }
    }

    /** One request as received. */
    public static final class Call {
        public final GameServer server;
        /** The route key: "user.login", "getPartnerPayStatus", "goUrl", "partner/order", ... */
        public final String route;
        /** The path without its leading "/": "", "game/", "partner/order", "53kf.html", ... */
        public final String path;
        public final String httpMethod;
        /** Every received parameter, query and body (routing keys and sign included). */
        public final Map<String, String> params;
        /** The parameters the sign covers (sorted). */
        public final Map<String, String> signed;
        public final boolean signPresent;
        public final boolean signOk;

        Call(GameServer server, String route, String path, String httpMethod, Map<String, String> params,
             Map<String, String> signed, boolean signPresent, boolean signOk) {
            this.server = server;
            this.route = route;
            this.path = path;
            this.httpMethod = httpMethod;
            this.params = Collections.unmodifiableMap(params);
            this.signed = Collections.unmodifiableMap(signed);
            this.signPresent = signPresent;
            this.signOk = signOk;
        }

        /** The parameter, or "" when it was not sent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public boolean has(String key) {
            String v = params.get(key);
            return v != null && !v.isEmpty();
        }
    }

    /** An answer: status, content type, bytes. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(JSONObject o) {
            return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** {"state":1,"message":"ok","data":data} (data left out when null). */
        public static Reply ok(Object data) {
            JSONObject o = new JSONObject();
            try {
                o.put("state", 1);
                o.put("message", "ok");
                if (data != null) {
                    o.put("data", data);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return json(o);
        }

        /** {"state":0,"message":message}. */
        public static Reply fail(String message) {
            return fail(null, message);
        }

        /** {"state":0,"code":code,"message":message} (code left out when null). */
        public static Reply fail(String code, String message) {
            JSONObject o = new JSONObject();
            try {
                o.put("state", 0);
                if (code != null) {
                    o.put("code", code);
                }
                o.put("message", message);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return json(o);
        }

        public static Reply html(String title, String bodyHtml) {
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>" + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n"
                    + bodyHtml + "\n</body></html>\n";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound(String what) {
            return new Reply(404, "text/plain; charset=utf-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ state

    private final int port;
    private final HttpServer http;
    private final ExecutorService executor;

    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes whose requests must carry a valid sign (the JSON methods). */
    private final Set<String> signedRoutes = new HashSet<>();

    final SecureRandom random = new SecureRandom();
    private boolean initOk = true;
    private String initFailMessage = "初始化失败";
    private final Map<String, Object> initData = Collections.synchronizedMap(new LinkedHashMap<>());
    private int isZsPay = 0;
    private int payPartnerOut = 0;
    private int partnerPayType = 2;
    private boolean payNeedsIdCheck = false;
    /** The game's discount factor pay.order answers as game_discount; null: none. */
    public volatile String gameDiscount;
    private final List<PayChannel> payChannels = Collections.synchronizedList(new ArrayList<>());
    String gameTitle = "H5 game (stand-in)";

    final Map<String, Account> accountsByName = new LinkedHashMap<>();
    final Map<String, Account> accountsByUid = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Carrier one-key login tokens and the phone each stands for (phoneAuthLogin). */
    final Map<String, String> phoneAuthTokens = new HashMap<>();
    /** Names handed out by getRandUser, not registered yet, with the clear password offered. */
    final Map<String, String> reservedNames = new HashMap<>();
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<Map<String, String>>> requests = new LinkedHashMap<>();
    private final List<String> signRefused = Collections.synchronizedList(new ArrayList<>());
    private final List<String> unhandled = Collections.synchronizedList(new ArrayList<>());
    private int nextUid = 10001;
    private int nextOrder = 1;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        defaults();
        ServerMethods.install(this);
    }

    /** Starts a server on 127.0.0.1:port (0: a free port). */
    public static GameServer start(int port) {
        try {
            GameServer s = new GameServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("game server stand-in: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:<port>/", the form HD_URLV2 takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    private void defaults() {
        initOk = true;
        initData.clear();
        initData.put("show_privacy", "1");
        initData.put("show_float_win", "1");
        initData.put("service_qq", "10000");
        initData.put("service_kf", baseUrl() + "53kf.html?ct=goUrl");
        initData.put("service_gzh", "game_service");
        initData.put("service_phone", "400-000-0000");
        initData.put("service_time", "9:00-18:00");
        initData.put("game_group_name", "game group");
        initData.put("h5_url", baseUrl() + "game.html");
        initData.put("h5_test_url", "");
        initData.put("partner_out", 0);
        initData.put("ad_sdk_type", "none");
        isZsPay = 0;
        payPartnerOut = 0;
        partnerPayType = 2;
        payNeedsIdCheck = false;
        payChannels.clear();
        payChannels.add(new PayChannel("微信支付", "wechath5pay"));
        payChannels.add(new PayChannel("支付宝支付", "alipaywap"));
    }

    /** Forgets everything it was told and goes back to its first answers (routes stay). */
    public synchronized void reset() {
        defaults();
        accountsByName.clear();
        accountsByUid.clear();
        orders.clear();
        smsCodes.clear();
        phoneAuthTokens.clear();
        reservedNames.clear();
        events.clear();
        requests.clear();
        signRefused.clear();
        unhandled.clear();
    }

    // ------------------------------------------------------------------ routes

    /** Adds or replaces a JSON method; its requests must carry a valid sign. */
    public synchronized void handle(String route, Handler handler) {
        routes.put(route, handler);
        signedRoutes.add(route);
    }

    /** Adds or replaces a page or file; a sign is checked only when the request carries one. */
    public synchronized void page(String route, Handler handler) {
        routes.put(route, handler);
        signedRoutes.remove(route);
    }

    // ------------------------------------------------------------------ settings for test code

    /** false: user.init answers {"state":0,"message":...}. */
    public synchronized void setInitState(boolean ok) {
        initOk = ok;
    }

    public synchronized void setInitState(boolean ok, String failMessage) {
        initOk = ok;
        initFailMessage = failMessage;
    }

    public synchronized boolean initState() {
        return initOk;
    }

    synchronized String initFailMessage() {
        return initFailMessage;
    }

    /** The live data user.init answers (show_privacy, show_float_win, service_*, h5_url, partner_out, ad_sdk_type "none" | "up_pay_100" | "up_pay_50" | "up_pay_70", ...). */
    public Map<String, Object> initData() {
        return initData;
    }

    /** What getPartnerPayStatus answers (data.is_zs_pay, data.partner_out); 0 and 0 at first. */
    public synchronized void setPayStatus(int isZsPay, int partnerOut) {
        this.isZsPay = isZsPay;
        this.payPartnerOut = partnerOut;
    }

    synchronized int isZsPay() {
        return isZsPay;
    }

    synchronized int payPartnerOut() {
        return payPartnerOut;
    }

    /** partner/order's data.payType: 2 (the default) sends the app to the pay page. */
    public synchronized void setPartnerPayType(int payType) {
        this.partnerPayType = payType;
    }

    synchronized int partnerPayType() {
        return partnerPayType;
    }

    /** true: pay.order refuses (code "991") a user whose id_check is not "1". */
    public synchronized void setPayNeedsIdCheck(boolean needs) {
        this.payNeedsIdCheck = needs;
    }

    synchronized boolean payNeedsIdCheck() {
        return payNeedsIdCheck;
    }

    /** The live list of pay channels each order offers. */
    public List<PayChannel> payChannels() {
        return payChannels;
    }

    public synchronized void setGameTitle(String title) {
        this.gameTitle = title;
    }

    // ------------------------------------------------------------------ accounts

    /** A new account with this name and clear password (user type "1", id_check "1"). */
    public synchronized Account addAccount(String name, String password) {
        if (accountsByName.containsKey(name)) {
            throw new IllegalArgumentException("account exists: " + name);
        }
        Account a = newAccount(name);
        a.setPassword(password);
        return a;
    }

    /** The account of that name, or null. Its fields may be changed freely. */
    public synchronized Account account(String name) {
        return accountsByName.get(name);
    }

    public synchronized Account accountByUid(String uid) {
        return accountsByUid.get(uid);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accountsByName.values());
    }

    /** Makes every sdk_token issued to this account invalid (tokenLogin then refuses it). */
    public synchronized void revokeTokens(String name) {
        Account a = accountsByName.get(name);
        if (a != null) {
            a.sdkTokens.clear();
        }
    }

    synchronized Account newAccount(String name) {
        String uid = String.valueOf(nextUid++);
        Account a = new Account(name, uid);
        accountsByName.put(name, a);
        accountsByUid.put(uid, a);
        a.password = reservedNames.remove(name);
        return a;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ orders

    synchronized Order newOrder(String userId, String route, Map<String, String> params) {
        String no = String.format("ZS%d%05d", System.currentTimeMillis() / 1000, nextOrder++);
        Order o = new Order(no, userId, route, params);
        orders.put(no, o);
        return o;
    }

    public synchronized Order order(String orderNo) {
        return orders.get(orderNo);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** The latest order, or null. */
    public synchronized Order lastOrder() {
        Order last = null;
        for (Order o : orders.values()) {
            last = o;
        }
        return last;
    }

    /** The billing stand-in's only way to pay: pay.check answers status 1 from then on. */
    public synchronized void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderNo);
        }
        o.paid = true;
    }

    // ------------------------------------------------------------------ sms

    /** The last code sent to this phone (sendSmsCode), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The carrier's one-key login: this access token stands for this phone (used once). */
    public synchronized void addPhoneAuthToken(String token, String phone) {
        phoneAuthTokens.put(token, phone);
    }

    // ------------------------------------------------------------------ what was received

    /** Every user.log request's parameters, oldest first (events and role reports alike). */
    public List<Map<String, String>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The user.log reports whose "event" (else "type") is this name, oldest first. */
    public List<Map<String, String>> events(String name) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : events()) {
            String n = e.containsKey("event") ? e.get("event") : e.get("type");
            if (name.equals(n)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The names of the user.log reports ("event", else "type"), oldest first. */
    public List<String> eventNames() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : events()) {
            out.add(e.containsKey("event") ? e.get("event") : e.get("type"));
        }
        return out;
    }

    void addEvent(Map<String, String> params) {
        events.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
    }

    /** The parameters of the last request on this route (e.g. "user.init", "goUrl"), or null. */
    public synchronized Map<String, String> lastRequest(String route) {
        List<Map<String, String>> l = requests.get(route);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Every request's parameters on this route, oldest first (refused ones included). */
    public synchronized List<Map<String, String>> requests(String route) {
        List<Map<String, String>> l = requests.get(route);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public synchronized int requestCount(String route) {
        List<Map<String, String>> l = requests.get(route);
        return l == null ? 0 : l.size();
    }

    /** The routes of the requests refused for their sign, oldest first. */
    public List<String> signRefused() {
        synchronized (signRefused) {
            return new ArrayList<>(signRefused);
        }
    }

    /** The routes asked for that have no handler, oldest first. */
    public List<String> unhandled() {
        synchronized (unhandled) {
            return new ArrayList<>(unhandled);
        }
    }

    // ------------------------------------------------------------------ plumbing

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = serve(ex);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = new Reply(500, "application/json; charset=utf-8",
                    ("{\"state\":0,\"message\":\"server error: " + String.valueOf(t).replace("\"", "'") + "\"}")
                            .getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        path = path == null ? "" : pctDecode(path, false);
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        Map<String, String> body = new LinkedHashMap<>();
        if ("POST".equals(ex.getRequestMethod())) {
            body = parseForm(readAll(ex.getRequestBody()));
        }

        Map<String, String> all = new LinkedHashMap<>(query);
        all.putAll(body);
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!ROUTING_KEYS.contains(e.getKey())) {
                signed.put(e.getKey(), e.getValue());
            }
        }
        signed.putAll(body);
        String sign = signed.remove("sign");

        String route = routeOf(path, query);
        boolean signOk = sign != null && signMatches(signed, sign);

        Handler handler;
        boolean mustSign;
        synchronized (this) {
            handler = routes.get(route);
            if (handler == null && !query.containsKey("method") && !query.containsKey("ac") && !query.containsKey("ct")) {
                int slash = path.indexOf('/');
                String first = slash < 0 ? path : path.substring(0, slash);
                if (routes.containsKey(first)) {
                    route = first;
                    handler = routes.get(first);
                }
            }
            mustSign = signedRoutes.contains(route);
            requests.computeIfAbsent(route, k -> new ArrayList<>()).add(Collections.unmodifiableMap(all));
        }
        if (handler == null) {
            unhandled.add(route);
            System.err.println("[game server stand-in] no handler for " + route + " (" + ex.getRequestURI() + ")");
            return new Reply(404, "application/json; charset=utf-8",
                    ("{\"state\":0,\"message\":\"unknown method: " + route.replace("\"", "'") + "\"}")
                            .getBytes(StandardCharsets.UTF_8));
        }
        if ((mustSign || sign != null) && !signOk) {
            signRefused.add(route);
            return Reply.fail("sign error");
        }
        Call call = new Call(this, route, path, ex.getRequestMethod(), all, signed, sign != null, signOk);
        synchronized (this) {
            return handler.handle(call);
        }
    }

    static String routeOf(String path, Map<String, String> query) {
        String m = query.get("method");
        if (m != null && !m.isEmpty()) {
            return m;
        }
        String ac = query.get("ac");
        if (ac != null && !ac.isEmpty()) {
            return ac;
        }
        String ct = query.get("ct");
        if (ct != null && !ct.isEmpty()) {
            return ct;
        }
        String p = path;
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** Http's rule, over what arrived: sorted "k=v&..." + ZsSDKConfig.KEY, MD5, lowercase hex. */
    static boolean signMatches(Map<String, String> signed, String sign) {
        String src = signSource(signed);
        String want = sign.toLowerCase();
        // Http hashes String.getBytes() (the platform charset); the app runs in this same JVM.
        return want.equals(md5Hex(src, StandardCharsets.UTF_8)) || want.equals(md5Hex(src, Charset.defaultCharset()));
    }

    /** The text Http signs for these parameters: "k1=v1&k2=v2..." (sorted by key) + ZsSDKConfig.KEY. */
    public static String signSource(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || "sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb + ZsSDKConfig.KEY;
    }

    /** The sign Http would put on these parameters (for test code making its own requests). */
    public static String sign(Map<String, String> params) {
        return md5Hex(signSource(params), StandardCharsets.UTF_8);
    }

    static String md5Hex(String s, Charset cs) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(cs));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query text as Http.buildUrl and Request.buildUrl write it (values URL-encoded): "%XX" is decoded, "+" is a space. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.put(pctDecode(k, true), pctDecode(v, true));
        }
        return out;
    }

    /** A form body as Request.getRequestBody writes it (URLEncoder, UTF-8). */
    static Map<String, String> parseForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Decodes "%XX" sequences as UTF-8; a "%" not followed by two hex digits stays as it is. */
    static String pctDecode(String s, boolean plusIsSpace) {
        if (s.indexOf('%') < 0 && !(plusIsSpace && s.indexOf('+') >= 0)) {
            return s;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bytes.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                bytes.write(b, 0, b.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JSONArray of the pay channels, each {name, pay, ico_url}. */
    synchronized JSONArray payChannelJson() throws Exception {
        JSONArray arr = new JSONArray();
        synchronized (payChannels) {
            for (PayChannel c : payChannels) {
                JSONObject o = new JSONObject();
                o.put("name", c.name);
                o.put("pay", c.pay);
                o.put("ico_url", c.icoUrl != null ? c.icoUrl : baseUrl() + "icon/" + c.pay + ".png");
                arr.put(o);
            }
        }
        return arr;
    }

    /** The data user.init answers, as JSON. */
    JSONObject initDataJson() throws Exception {
        JSONObject o = new JSONObject();
        synchronized (initData) {
            for (Map.Entry<String, Object> e : initData.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
        }
        return o;
    }
}
