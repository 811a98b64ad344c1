// Stand-in for the charging API (/evcharge/e/v1/*, /evcharge/r/v1/*): the envelope the client reads
// ({"code","message","payload"}, code "0" on success), the accounts with their tokens, and the login
// endpoints. Other files of this package add their paths with endpoint(path, handler).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class EvchargeApi {

    /** Answers one path: returns the payload (null for none) or throws ServerError with the code. */
    public interface Handler {
        JsonElement handle(User user, JsonObject fields) throws StandInServer.ServerError;
    }

    /** An account, found by the token the client sends (query "token" or the JSON body's "token"). */
    public static final class User {
        public final int id;
        /** Changes by bind_mobile (the user's new number, checked by a code sent to it). */
        public volatile String mobile;
        public String token;
        public String nickName = "";
        public String headUrl = "";
        public int sex;
        public int age;
        public String birthday = "";
        /** As the client reads need_bind (UserInfoManager.getWalletCount): 0 while no WeChat is bound. */
        public int needBind;
        /** Area state other files keep per user (wallets, charges, messages ...). */
        public final Map<String, Object> state = new ConcurrentHashMap<>();

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        public String userNo() {
            return "U" + (100000 + id);
        }
    }

    private static volatile EvchargeApi current;
    private final Map<String, Handler> endpoints = new ConcurrentHashMap<>();
    private final Map<String, User> byMobile = new ConcurrentHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    /** The last login code issued per mobile (the "SMS"). */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, Integer> moduleAccounts = new ConcurrentHashMap<>();
    private final Map<Integer, String> moduleTokens = new ConcurrentHashMap<>();
    /** The operators the server knows, by operation_code (HomeApi's list; each with its bulletin). */
    public final Map<String, JsonObject> operators = Collections.synchronizedMap(new LinkedHashMap<>());
    public final String baseUrl;
    /** Accounts of the earlier platform not moved yet, by mobile: {operation_code holding the balance, operator it may move to, balance}. */
    public final Map<String, String[]> oldAccounts = new ConcurrentHashMap<>();
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    EvchargeApi(StandInServer server) {
        current = this;
        baseUrl = server.baseUrl();
        HomeApi.addOperators(operators);
        server.server.createContext("/evcharge/", this::handle);
        // The module server's account login, which the charging login calls after it (LoginProxy.directLogin).
        server.server.createContext("/msapi/v1/account/login", exchange -> server.handleModule(exchange, this::moduleLogin));
        server.server.createContext("/msapi/v1/account/logout", exchange -> server.handleModule(exchange, this::moduleLogout));
        endpoint("/evcharge/e/v1/verify_code_login", (user, f) -> issueCode(text(f, "mobile")));
        endpoint("/evcharge/e/v1/verify_code", (user, f) -> issueCode(text(f, "phone_num")));
        endpoint("/evcharge/e/v1/bind_mobile", (user, f) -> {
            User u = signedIn(user);
            String mobile = text(f, "phone_num");
            checkCode(mobile, text(f, "verify_code"));
            if (byMobile.putIfAbsent(mobile, u) != null) {
                throw new StandInServer.ServerError(12, "该手机号已被绑定");
            }
            byMobile.remove(u.mobile);
            u.mobile = mobile;
            return userInfo(u);
        });
        endpoint("/evcharge/e/v1/login_mobile", (user, f) -> {
            String mobile = text(f, "mobile");
            checkCode(mobile, text(f, "verify_code"));
            User u = byMobile.computeIfAbsent(mobile, m -> new User(ids.incrementAndGet(), m));
            return login(u);
        });
        endpoint("/evcharge/e/v1/login_flash", (user, f) -> {
            // Without a one-key token this renews the session of the token sent.
            if (user == null) {
                throw new StandInServer.ServerError(401, "请先登录");
            }
            return login(user);
        });
        endpoint("/evcharge/e/v1/find_migrate_user", (user, f) -> migrationInfo(text(f, "mobile")));
        endpoint("/evcharge/e/v1/migrate_user", (user, f) -> {
            User u = signedIn(user);
            String[] old = oldAccounts.get(u.mobile);
            if (old == null || !old[0].equals(text(f, "operation_code"))) {
                throw new StandInServer.ServerError(30, "没有可迁移的账户");
            }
            // sync_money 2 moves the balance to the offered operator, else it stays with its own.
            String to = "2".equals(text(f, "sync_money")) && old[1].equals(text(f, "white_operation_code")) ? old[1] : old[0];
            JsonObject wallet = HomeApi.wallet(this, u, to);
            for (String field : new String[] {"total_balance", "direct_balance"}) {
                wallet.addProperty(field, new BigDecimal(wallet.get(field).getAsString()).add(new BigDecimal(old[2])).toPlainString());
            }
            oldAccounts.remove(u.mobile);
            return null;
        });
        endpoint("/evcharge/e/v1/userinfo", (user, f) -> userInfo(signedIn(user)));
        endpoint("/evcharge/e/v1/upd_userinfo", (user, f) -> {
            User u = signedIn(user);
            // The client always sends sex (an int): 0 when only the birthday changes.
            if (f.has("sex") && f.get("sex").getAsInt() > 0) {
                u.sex = f.get("sex").getAsInt();
            }
            if (f.has("birthday")) {
                u.birthday = text(f, "birthday");
            }
            if (f.has("nick_name")) {
                u.nickName = text(f, "nick_name");
            }
            return userInfo(u);
        });
        // The client's event reports (analytics.ServerReporter): kept in the order they came.
        endpoint("/evcharge/r/v1/w/user", (user, f) -> {
            reports.add(f);
            return null;
        });
        new HomeApi(this);
    }

    /** Module accounts by user name (the charging account's open_id): an id and a new token per login. */
    private JsonElement moduleLogin(JsonObject envelope) throws StandInServer.ServerError {
        JsonObject request = envelope.getAsJsonObject("data");
        String username = text(request, "username");
        if (username.isEmpty()) {
            throw new StandInServer.ServerError(100, "username is empty");
        }
        boolean isNew = !moduleAccounts.containsKey(username);
        int accountId = moduleAccounts.computeIfAbsent(username, n -> 1000 + moduleAccounts.size() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("accountId", accountId);
        String token = "M" + accountId + "-" + Long.toHexString(ThreadLocalRandom.current().nextLong());
        moduleTokens.put(accountId, token);
        data.addProperty("token", token);
        data.addProperty("isNew", isNew ? 1 : 0);
        data.add("appId", envelope.get("appId"));
        data.addProperty("username", username);
        data.addProperty("nickName", text(request, "nickName"));
        data.addProperty("headerImg", text(request, "headerImg"));
        return data;
    }

    /** Ends the module account's session (its token is dropped). */
    private JsonElement moduleLogout(JsonObject envelope) throws StandInServer.ServerError {
        JsonObject request = envelope.getAsJsonObject("data");
        if (!request.has("accountId") || moduleTokens.remove(request.get("accountId").getAsInt()) == null) {
            throw new StandInServer.ServerError(101, "not logged in");
        }
        JsonObject data = new JsonObject();
        data.add("accountId", request.get("accountId"));
        return data;
    }

    /** The server this file belongs to, for tests that read what the server sent by "SMS". */
    public static EvchargeApi current() {
        return current;
    }

    /** The code last sent to the mobile, or null. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Adds a path (an exact path, e.g. "/evcharge/e/v1/user_wallets"). */
    public void endpoint(String path, Handler handler) {
        endpoints.put(path, handler);
    }

    public User userByMobile(String mobile) {
        return byMobile.get(mobile);
    }

    public static User signedIn(User user) throws StandInServer.ServerError {
        if (user == null) {
            throw new StandInServer.ServerError(401, "登录已失效，请重新登录");
        }
        return user;
    }

    public static String text(JsonObject fields, String name) {
        JsonElement e = fields.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonElement issueCode(String mobile) throws StandInServer.ServerError {
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.ServerError(10, "手机号格式错误");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[stand-in SMS] code for " + mobile + ": " + code);
        return JsonNull.INSTANCE;
    }

    void checkCode(String mobile, String code) throws StandInServer.ServerError {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new StandInServer.ServerError(11, "验证码错误");
        }
        codes.remove(mobile);
    }

    private JsonObject login(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
        }
        u.token = "T" + u.id + "-" + Long.toHexString(ThreadLocalRandom.current().nextLong());
        byToken.put(u.token, u);
        JsonObject p = userInfo(u);
        p.addProperty("token", u.token);
        p.add("migrationInfo", migrationInfo(u.mobile));
        return p;
    }

    /** migrate_status 1 while the mobile has an account of the earlier platform to move. */
    private JsonObject migrationInfo(String mobile) {
        String[] old = oldAccounts.get(mobile);
        JsonObject migration = new JsonObject();
        migration.addProperty("migrate_status", old == null ? 0 : 1);
        migration.addProperty("operation_code", old == null ? "" : old[0]);
        JsonArray white = new JsonArray();
        if (old != null) {
            JsonObject o = new JsonObject();
            o.addProperty("white_operation_code", old[1]);
            o.addProperty("white_operation_short", operators.get(old[1]).get("operation_short").getAsString());
            white.add(o);
        }
        migration.add("white_operation", white);
        return migration;
    }

    private static JsonObject userInfo(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", u.id);
        p.addProperty("user_no", u.userNo());
        p.addProperty("open_id", "open-" + u.userNo());
        p.addProperty("nick_name", u.nickName);
        p.addProperty("head_url", u.headUrl);
        p.addProperty("sex", u.sex);
        p.addProperty("age", u.age);
        p.addProperty("birthday", u.birthday);
        p.addProperty("mobile", u.mobile);
        p.addProperty("is_real_user", true);
        p.addProperty("need_bind", u.needBind);
        return p;
    }

    /** Fields are the query parameters plus, for a JSON body, its members (form bodies too). */
    private void handle(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().trim();
            JsonObject fields = new JsonObject();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            byte[] raw = StandInServer.readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart")) {
                body = new String(raw, StandardCharsets.ISO_8859_1);
            }
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    fields.add(e.getKey(), e.getValue());
                }
            } else if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart")) {
                parseParts(exchange.getRequestHeaders().getFirst("Content-Type"), body, fields);
            } else if (!body.isEmpty()) {
                parseForm(body, fields);
            }
            Handler handler = endpoints.get(path);
            if (handler == null) {
                throw new StandInServer.ServerError(404, "no such endpoint " + path);
            }
            User user = byToken.get(text(fields, "token"));
            JsonElement payload = handler.handle(user, fields);
            response.addProperty("code", "0");
            response.addProperty("message", "ok");
            response.add("payload", payload == null ? JsonNull.INSTANCE : payload);
        } catch (StandInServer.ServerError e) {
            response.addProperty("code", String.valueOf(e.code));
            response.addProperty("message", e.getMessage());
        } catch (Exception e) {
            response.addProperty("code", "400");
            response.addProperty("message", "bad request: " + e);
        }
        StandInServer.send(exchange, 200, response.toString());
    }

    /** A multipart form: text parts as fields; a file part as its file name, with "<name>_size" its byte count. */
    private static void parseParts(String contentType, String body, JsonObject into) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                into.addProperty(name.group(1), file.group(1));
                into.addProperty(name.group(1) + "_size", content.length());
            } else {
                into.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String query, JsonObject into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A parameter repeated with other values (a list, e.g. charge_ids) keeps them all, comma-separated;
            // one sent twice alike (the token as a query and in the map) stays one value.
            String had = into.has(key) ? into.get(key).getAsString() : null;
            into.addProperty(key, had == null || had.equals(value) ? value : had + "," + value);
        }
    }
}
