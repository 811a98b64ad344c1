// Stand-in for the app's backends (the config/module server, later the charging API): a small JDK
// HttpServer on 127.0.0.1 that answers the endpoints the app's jobs call, with the envelopes and
// encodings the client reads and writes, keeping its state in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    final HttpServer server;
    private final String aesKey;
    /** Strategy data version per app id; raised when a module list is served for the first time. */
    private final Map<Integer, Long> strategyVersions = new ConcurrentHashMap<>();
    /** Area handlers' module configs (moduleId -> data computed from the request) and the ad SDK config (cmConfig). */
    final Map<Integer, ModuleHandler> moduleConfigs = new ConcurrentHashMap<>();
    ModuleHandler cmConfig;
    /** The treasure box reports of /msapi/v1/report/hover-box by the area's moduleId: the game's (10), else the welfare one (3). */
    final Map<Integer, ModuleHandler> hoverBoxes = new ConcurrentHashMap<>();
    /** The coin ledger of every account: the welfare area's accounts, which the game and scratch areas credit. */
    WelfareApi welfare;

    private StandInServer(String aesKey) throws IOException {
        this.aesKey = aesKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool()); // a slow connection does not hold up the others
        server.createContext("/msapi/v1/module-strategy", exchange -> handleModule(exchange, this::moduleStrategy));
        server.createContext("/msapi/v1/system/avail", exchange -> handleModule(exchange, this::systemAvail));
        server.createContext("/msapi/v1/report/hover-box", exchange -> handleModule(exchange, envelope -> {
            JsonElement data = envelope.get("data");
            boolean game = data != null && data.isJsonObject() && data.getAsJsonObject().has("moduleId")
                    && data.getAsJsonObject().get("moduleId").getAsInt() == 10;
            return hoverBoxes.get(game ? 10 : 3).handle(envelope);
        }));
        new VideoFeedApi(this);
        new EvchargeApi(this);
        new HelpApi(EvchargeApi.current());
        new NewsApi(this);
        new UpdateApi(this);
        new GameApi(this);
        welfare = new WelfareApi(this);
        new ScratchApi(this);
        new ChargeApi(this);
        new StationApi(this);
        new WalletApi(this);
        new LotteryApi(this);
    }

    /** Starts on a free port of 127.0.0.1; aesKey is the key constant the client uses (ConfigData.AES_KEY). */
    public static StandInServer start(String aesKey) throws IOException {
        StandInServer s = new StandInServer(aesKey);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    interface ModuleHandler {
        /** Returns the response data for the decrypted request envelope, or throws ServerError. */
        JsonElement handle(JsonObject envelope) throws ServerError;
    }

    static final class ServerError extends Exception {
        final int code;

        ServerError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The module server's bodies: AES/ECB/PKCS5 with the shared key, Base64; {"code","msg","data"} inside. */
    void handleModule(HttpExchange exchange, ModuleHandler handler) throws IOException {
        JsonObject response = new JsonObject();
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject envelope = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, body)).getAsJsonObject();
            response.add("data", handler.handle(envelope));
            response.addProperty("code", 0);
            response.addProperty("msg", "ok");
        } catch (ServerError e) {
            response.addProperty("code", e.code);
            response.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            response.addProperty("code", 400);
            response.addProperty("msg", "bad request: " + e);
        }
        try {
            send(exchange, 200, aes(Cipher.ENCRYPT_MODE, response.toString()));
        } catch (Exception e) {
            send(exchange, 500, e.toString());
        }
    }

    /** Full request (moduleId 0): one entry per module the client lists; else the one module asked for. */
    private JsonElement moduleStrategy(JsonObject envelope) throws ServerError {
        JsonObject request = envelope.getAsJsonObject("data");
        int appId = envelope.get("appId").getAsInt();
        int moduleId = request.get("moduleId").getAsInt();
        JsonArray modules = new JsonArray();
        for (JsonElement m : request.getAsJsonArray("modules")) {
            int id = m.getAsJsonObject().get("moduleId").getAsInt();
            if (moduleId != 0 && id != moduleId) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("moduleId", id);
            JsonObject config = moduleConfigs.containsKey(id) ? moduleConfigs.get(id).handle(envelope).getAsJsonObject() : new JsonObject();
            config.addProperty("moduleVer", m.getAsJsonObject().has("moduleVer") ? m.getAsJsonObject().get("moduleVer").getAsInt() : 0);
            entry.add("moduleData", config);
            modules.add(entry);
        }
        if (modules.size() == 0) {
            throw new ServerError(404, "no such module");
        }
        JsonObject data = new JsonObject();
        data.add("moduleData", modules);
        data.addProperty("cmConfig", cmConfig == null ? "" : cmConfig.handle(envelope).getAsString());
        data.addProperty("isNew", request.has("isInit") && request.get("isInit").getAsInt() == 1 ? 1 : 0);
        data.addProperty("isCheckLogin", 0);
        data.addProperty("timestamp", strategyVersions.computeIfAbsent(appId, k -> System.currentTimeMillis() / 1000));
        return data;
    }

    /** A forced refresh is asked when the client's strategy timestamp is older than the served one. */
    private JsonElement systemAvail(JsonObject envelope) {
        JsonObject request = envelope.getAsJsonObject("data");
        long served = strategyVersions.getOrDefault(request.get("appId").getAsInt(), 0L);
        JsonObject data = new JsonObject();
        data.addProperty("enabled", request.get("timestamp").getAsLong() < served);
        data.addProperty("priority", served);
        return data;
    }

    private String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
