// Stand-in for the app's REST backend (the jycloud-jiayi service), which can't be had here. It
// serves on 127.0.0.1 exactly the endpoints the app calls, from an in-memory store loaded from
// backend/data.json, and plays the SMS gateway by logging the codes it makes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class BackendServer {

    private static final String PREFIX = "/jycloud-jiayi";
    /** Routes that need a live session token in X-Token. */
    private static final Set<String> SESSION_ROUTES = new HashSet<>(Arrays.asList(
            "GET /user/userInfo", "GET /agreement/manage/getPrivacyReadStatus",
            "GET /school/headMaster/getSchoolInfo", "POST /user/student/checkPwd",
            "PUT /user/student/updatePwdPhoneNum", "PUT /userDetail/updateUserDetailInfo", "PUT /notice/bind",
            "POST /schoolTradeCash/headmaster/getAllSchoolCommission"));

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final SecureRandom random = new SecureRandom();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    /** Codes sent per phone, and the phones whose code was checked and not yet used. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> checkedPhones = new HashSet<>();
    /** Push device token bound per user id. */
    private final Map<String, String> deviceTokens = new HashMap<>();
    /** Request targets (path and query) in the order served, as a server's access log keeps them. */
    private final List<String> accessLog = new ArrayList<>();

    static class Store {
        List<Account> users;
        Map<String, String> banners;
        Version latestVersion;
    }

    static class Account {
        String userId, loginName, password, type, realName, mobilePhone, signature, headImgUrl,
                schoolType, curGrade, token;
        boolean invalid;
        Boolean privacyRead;
        List<School> schools;
        Earnings earnings;
    }

    static class School {
        String id, schoolName, effectiveStartTime, expireTime;
        boolean invalid;
        BigDecimal commission, withdrawAmount, realWithdrawAmount;
    }

    static class Earnings {
        String rate, commissionStatus, nextBalanceDate;
        Double realRate;
    }

    static class Version {
        int version;
        String notice, appkUrl;
    }

    static class Reply {
        final boolean success;
        final String message, statusCode;
        final Object data;

        Reply(boolean success, String statusCode, String message, Object data) {
            this.success = success;
            this.statusCode = statusCode;
            this.message = message;
            this.data = data;
        }
    }

    private BackendServer(Store store) throws IOException {
        this.store = store;
        // Port 0 lets the system pick a free port on the loopback address, so the real port is
        // known only from port() or baseUrl() after creation.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Loads a fresh store from backend/data.json, binds 127.0.0.1 on a free port and starts. */
    public static BackendServer start() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            // Each start reads the data file afresh and keeps the store only in memory, so changes
            // made through the routes last as long as this server does.
            Store store = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            BackendServer server = new BackendServer(store);
            server.http.start();
            System.out.println("[backend] listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String password(String loginName) {
        return find(x -> x.loginName, loginName).password;
    }

    public synchronized String phone(String loginName) {
        return find(x -> x.loginName, loginName).mobilePhone;
    }

    public synchronized String signature(String loginName) {
        return find(x -> x.loginName, loginName).signature;
    }

    /** The account's live session token, null once logged out. */
    public synchronized String token(String loginName) {
        return find(x -> x.loginName, loginName).token;
    }

    public synchronized String boundDeviceToken(String userId) {
        return deviceTokens.get(userId);
    }

    public synchronized List<String> accessLog() {
        return new ArrayList<>(accessLog);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                accessLog.add(ex.getRequestURI().toString());
            }
            String path = ex.getRequestURI().getPath();
            String apk = store.latestVersion.appkUrl;
            if ("GET".equals(ex.getRequestMethod()) && path.equals(URI.create(absolute(apk)).getPath())) {
                // The download path answers with a short UTF-8 text naming the version, not an
                // installable package, although the content type still announces one.
                byte[] bytes = ("stand-in package, version " + store.latestVersion.version).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/vnd.android.package-archive", bytes);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && store.banners.containsValue(path)) {
                // A plain one-colour picture stands in for the banner art.
                BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
                return;
            }
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(body(ex));
            Reply reply;
            synchronized (this) {
                reply = path.startsWith(PREFIX)
                        ? route(ex.getRequestMethod(), path.substring(PREFIX.length()), p, ex.getRequestHeaders().get("X-Token"))
                        : null;
            }
            if (reply == null) {
                send(ex, 404, "application/json;charset=UTF-8", gson.toJson(fail("NOT_FOUND", "接口不存在")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(String method, String path, Map<String, String> p, List<String> tokens) {
        String key = method + " " + path;
        if ("POST".equals(method) && path.matches("/[A-Za-z_]+/login")) {
            Account a = find(x -> x.loginName, p.get("loginName"));
            String type = path.substring(1, path.length() - "/login".length());
            if (a == null || !a.type.equalsIgnoreCase(type) || !a.password.equals(p.get("password"))) {
                return fail("LOGIN_FAILED", "用户名或密码错误");
            }
            // The session token is a random UUID without dashes that never expires in this stub;
            // only another login replaces it and only DELETE /logout clears it.
            a.token = UUID.randomUUID().toString().replace("-", "");
            return ok(userJson(a));
        }
        if (key.startsWith("GET /showBanner/getBanner/")) {
            String url = store.banners.get(path.substring("/showBanner/getBanner/".length()));
            if (url == null) {
                return fail("NOT_FOUND", "未找到轮播图");
            }
            Map<String, String> banner = new HashMap<>();
            banner.put("bannerUrl", absolute(url));
            return ok(banner);
        }
        Account me = null;
        for (Account a : store.users) {
            if (a.token != null && tokens != null && tokens.contains(a.token)) {
                me = a;
            }
        }
        String phone = p.get("phone");
        switch (key) {
            case "DELETE /logout":
                if (me != null) {
                    me.token = null;
                }
                return ok(null);
            case "GET /register/checkPhone":
                return find(x -> x.mobilePhone, phone) != null ? fail("EXIST_PHONE", "该手机号已注册") : new Reply(true, "OK", "该手机号未注册", null);
            case "PUT /register/sendSmsCode":
                if (phone == null || phone.isEmpty()) {
                    return fail("ERROR", "手机号不能为空");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                checkedPhones.remove(phone);
                // The code is only written to standard output here and reaches no phone, so a
                // caller reads it back through lastSmsCode.
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                return ok(null);
            case "POST /register/chkSmsCode":
                if (smsCodes.get(phone) == null) {
                    return fail("ERROR", "请先获取验证码");
                }
                if (!smsCodes.get(phone).equals(p.get("smsCode"))) {
                    return fail("ERROR", "验证码错误");
                }
                checkedPhones.add(phone);
                return ok(null);
            case "PUT /appVersion/getLatest":
                Version v = store.latestVersion;
                if (v.version <= Integer.parseInt(p.get("version"))) {
                    return ok(null);
                }
                Map<String, Object> latest = new LinkedHashMap<>();
                latest.put("version", v.version);
                latest.put("notice", v.notice);
                latest.put("appkUrl", absolute(v.appkUrl));
                return ok(latest);
            case "PUT /user/student/updatePwdPhoneNum":
                if (p.get("id") == null) {
                    Account owner = find(x -> x.mobilePhone, p.get("mobilePhone"));
                    if (owner == null) {
                        return fail("ERROR", "该手机号未注册");
                    }
                    if (!useCheckedPhone(owner.mobilePhone)) {
                        return fail("ERROR", "请先验证手机号");
                    }
                    owner.password = p.get("password");
                    return ok(null);
                }
                break;
            default:
                break;
        }
        if (!SESSION_ROUTES.contains(key)) {
            return null;
        }
        if (me == null) {
            return fail("NOT_LOGIN", "登录已失效，请重新登录");
        }
        switch (key) {
            case "GET /user/userInfo":
                return ok(userJson(me));
            case "GET /agreement/manage/getPrivacyReadStatus":
                return ok(me.privacyRead);
            case "GET /school/headMaster/getSchoolInfo":
                List<JsonObject> schools = new ArrayList<>();
                if (me.schools != null) {
                    for (School s : me.schools) {
                        schools.add(without(s, "commission", "withdrawAmount", "realWithdrawAmount"));
                    }
                }
                return ok(schools);
            default:
                break;
        }
        // The remaining routes act on the account named by the id or userId parameter.
        Account target = find(x -> x.userId, p.containsKey("id") ? p.get("id") : p.get("userId"));
        if (target == null) {
            return fail("ERROR", "用户不存在");
        }
        switch (key) {
            case "POST /user/student/checkPwd":
                return ok(target.password.equals(p.get("password")));
            case "PUT /user/student/updatePwdPhoneNum":
                String newPhone = p.get("mobilePhone");
                if (newPhone != null) {
                    Account owner = find(x -> x.mobilePhone, newPhone);
                    if (owner != null && owner != target) {
                        return fail("EXIST_PHONE", "该手机号已注册");
                    }
                    if (!useCheckedPhone(newPhone)) {
                        return fail("ERROR", "请先验证手机号");
                    }
                    target.mobilePhone = newPhone;
                }
                if (p.get("password") != null) {
                    target.password = p.get("password");
                }
                return ok(null);
            case "PUT /userDetail/updateUserDetailInfo":
                if (p.containsKey("description")) {
                    target.signature = p.get("description");
                }
                return ok(null);
            case "PUT /notice/bind":
                deviceTokens.put(target.userId, p.get("token"));
                return ok(null);
            case "POST /schoolTradeCash/headmaster/getAllSchoolCommission":
                return ok(commission(target));
            default:
                return null;
        }
    }

    /** Sums the head master's per-school cash; the balance is what was earned less what was withdrawn. */
    private Map<String, Object> commission(Account a) {
        BigDecimal earned = BigDecimal.ZERO.setScale(2), withdrawn = earned, realWithdrawn = earned;
        if (a.schools != null) {
            for (School s : a.schools) {
                earned = earned.add(s.commission);
                withdrawn = withdrawn.add(s.withdrawAmount);
                realWithdrawn = realWithdrawn.add(s.realWithdrawAmount);
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("amount", earned.subtract(withdrawn));
        c.put("commission", earned);
        c.put("withdrawAmount", withdrawn);
        c.put("realWithdrawAmount", realWithdrawn);
        if (a.earnings != null) {
            c.put("rate", a.earnings.rate);
            c.put("realRate", a.earnings.realRate);
            c.put("commissionStatus", a.earnings.commissionStatus);
            c.put("nextBalanceDate", a.earnings.nextBalanceDate);
        }
        return c;
    }

    private boolean useCheckedPhone(String phone) {
        if (!checkedPhones.remove(phone)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject userJson(Account a) {
        return without(a, "password", "schools", "earnings");
    }

    private JsonObject without(Object bean, String... names) {
        JsonObject o = gson.toJsonTree(bean).getAsJsonObject();
        for (String name : names) {
            o.remove(name);
        }
        return o;
    }

    /** The account whose field holds the value, or null. */
    private Account find(Function<Account, String> field, String value) {
        for (Account a : store.users) {
            if (field.apply(a).equals(value)) {
                return a;
            }
        }
        return null;
    }

    /** Resolves a path from the data file against this server, for URLs the app fetches as they are. */
    private String absolute(String url) {
        return url.startsWith("http") ? url : baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static Reply ok(Object data) {
        return new Reply(true, "OK", "操作成功", data);
    }

    private static Reply fail(String statusCode, String message) {
        return new Reply(false, statusCode, message, null);
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    /** POST/PUT bodies: the app's JSON object of strings, or a plain form. */
    private static Map<String, String> body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            return params(text);
        }
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
