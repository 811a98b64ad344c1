// Stand-in for the module server's account endpoints (login, logout, WeChat bind) that the account
// layer (com.syvotia.task.AccountHttpApi) posts in the module server's AES envelope. Accounts are
// kept per app and user name; a login hands out a new token, a logout ends it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class AccountApi {

    private static final class Account {
        int id;
        int appId;
        String username;
        String openId;
        String nickName;
        String headerImg;
        String registeredTime;
        String token;
    }

    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    private final Map<Integer, Account> byId = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    AccountApi(StandInServer server) {
        server.server.createContext("/msapi/v1/account/login", exchange -> server.handleModule(exchange, this::login));
        server.server.createContext("/msapi/v1/account/logout", exchange -> server.handleModule(exchange, this::logout));
        server.server.createContext("/msapi/v1/account/bind-wechat", exchange -> server.handleModule(exchange, this::bindWechat));
    }

    /** Finds or creates the account of the user name (isNew 1 when created) and opens a session. */
    private synchronized JsonElement login(JsonObject envelope) throws StandInServer.ServerError {
        JsonObject request = envelope.getAsJsonObject("data");
        String username = text(request, "username");
        if (username.isEmpty()) {
            throw new StandInServer.ServerError(110001, "username is empty");
        }
        int appId = request.get("appId").getAsInt();
        Account account = byName.get(appId + "/" + username);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account();
            account.id = nextId.incrementAndGet();
            account.appId = appId;
            account.username = username;
            account.registeredTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            byName.put(appId + "/" + username, account);
            byId.put(account.id, account);
        }
        if (!text(request, "openId").isEmpty()) {
            account.openId = text(request, "openId");
        }
        if (!text(request, "nickName").isEmpty()) {
            account.nickName = text(request, "nickName");
        }
        if (!text(request, "headerImg").isEmpty()) {
            account.headerImg = text(request, "headerImg");
        }
        account.token = UUID.randomUUID().toString();

        JsonObject data = new JsonObject();
        data.addProperty("accountId", account.id);
        data.addProperty("token", account.token);
        data.addProperty("isNew", isNew ? 1 : 0);
        data.addProperty("appId", account.appId);
        data.addProperty("registeredTime", account.registeredTime);
        data.addProperty("nickName", account.nickName != null ? account.nickName : account.username);
        data.addProperty("headerImg", account.headerImg != null ? account.headerImg : "");
        data.addProperty("username", account.username);
        data.addProperty("age", 0);
        data.addProperty("sex", 0);
        return data;
    }

    /** Ends the session of the envelope's account; the token must be the one its login handed out. */
    private synchronized JsonElement logout(JsonObject envelope) throws StandInServer.ServerError {
        Account account = session(envelope);
        account.token = null;
        JsonObject data = new JsonObject();
        data.addProperty("accountId", account.id);
        return data;
    }

    /** Binds the WeChat openId to the logged-in account. */
    private synchronized JsonElement bindWechat(JsonObject envelope) throws StandInServer.ServerError {
        Account account = session(envelope);
        String openId = text(envelope.getAsJsonObject("data"), "openId");
        if (openId.isEmpty()) {
            throw new StandInServer.ServerError(110002, "openId is empty");
        }
        account.openId = openId;
        JsonObject data = new JsonObject();
        data.addProperty("accountId", account.id);
        data.addProperty("openId", openId);
        return data;
    }

    private Account session(JsonObject envelope) throws StandInServer.ServerError {
        Account account = byId.get(envelope.has("accountId") ? envelope.get("accountId").getAsInt() : -1);
        String token = text(envelope, "token");
        if (account == null || account.token == null || !account.token.equals(token)) {
            throw new StandInServer.ServerError(110003, "not logged in");
        }
        return account;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
