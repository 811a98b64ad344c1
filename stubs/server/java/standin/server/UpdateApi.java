// Stand-in for the update server the update check asks (SettingsHolder.CHECK_API): it keeps the released
// versions per package and offers the newest one above the version the client sends (forced when the
// client is below the release's lowest supported version); it serves the apk files of the releases.
// Releases are published and withdrawn through /api/v1/update/publish and /api/v1/update/withdraw.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class UpdateApi {
    static final int NO_UPDATE = 120001;
    static final int UNKNOWN_PACKAGE = 120002;

    private static final class Release {
        long taskId;
        int versionCode;
        String versionName;
        String notes;
        int minVersion;
        byte[] apk;
        String md5;
    }

    private final String baseUrl;
    private final AtomicLong taskIds = new AtomicLong(1000);
    /** package name -> version code -> release */
    private final Map<String, TreeMap<Integer, Release>> releases = new ConcurrentHashMap<>();

    UpdateApi(StandInServer server) {
        baseUrl = server.baseUrl();
        publish("com.renledor.evc", 182, "1.0.182", "修复已知问题", 0);
        server.server.createContext("/api/v1/update/check", exchange -> json(exchange, this::check));
        server.server.createContext("/api/v1/update/publish", exchange -> json(exchange, this::publish));
        server.server.createContext("/api/v1/update/withdraw", exchange -> json(exchange, this::withdraw));
        server.server.createContext("/api/v1/update/apk/", this::apk);
    }

    private interface JsonHandler {
        JsonObject handle(JsonObject request);
    }

    private static void json(HttpExchange exchange, JsonHandler handler) throws IOException {
        JsonObject response;
        try {
            String body = new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            response = handler.handle(JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            response = new JsonObject();
            response.addProperty("code", 400);
            response.addProperty("msg", "bad request: " + e);
        }
        StandInServer.send(exchange, 200, response.toString());
    }

    private synchronized Release publish(String pkg, int versionCode, String versionName, String notes, int minVersion) {
        Release r = new Release();
        r.taskId = taskIds.incrementAndGet();
        r.versionCode = versionCode;
        r.versionName = versionName;
        r.notes = notes;
        r.minVersion = minVersion;
        // The apk's bytes stand for the package; its size and MD5 are what the client checks.
        r.apk = ("PK" + pkg + ":" + versionCode + ":").repeat(2048).getBytes(StandardCharsets.UTF_8);
        try {
            r.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(r.apk)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        releases.computeIfAbsent(pkg, k -> new TreeMap<>()).put(versionCode, r);
        return r;
    }

    /** {package_name, version_code, version_name, content, min_version} */
    private JsonObject publish(JsonObject request) {
        Release r = publish(request.get("package_name").getAsString(), request.get("version_code").getAsInt(),
                request.get("version_name").getAsString(), request.get("content").getAsString(),
                request.has("min_version") ? request.get("min_version").getAsInt() : 0);
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("task_id", r.taskId);
        return response;
    }

    /** {package_name, version_code} */
    private synchronized JsonObject withdraw(JsonObject request) {
        TreeMap<Integer, Release> kept = releases.get(request.get("package_name").getAsString());
        boolean removed = kept != null && kept.remove(request.get("version_code").getAsInt()) != null;
        JsonObject response = new JsonObject();
        response.addProperty("code", removed ? 0 : 404);
        return response;
    }

    /** The newest release above the sent version_code, or code 120001 (none) / 120002 (package unknown). */
    private synchronized JsonObject check(JsonObject request) {
        String pkg = request.get("package_name").getAsString();
        int versionCode = request.get("version_code").getAsInt();
        JsonObject response = new JsonObject();
        response.addProperty("interval", 0);
        TreeMap<Integer, Release> kept = releases.get(pkg);
        if (kept == null || kept.isEmpty()) {
            response.addProperty("code", UNKNOWN_PACKAGE);
            response.addProperty("msg", "unknown package");
            return response;
        }
        Release r = kept.lastEntry().getValue();
        if (r.versionCode <= versionCode) {
            response.addProperty("code", NO_UPDATE);
            response.addProperty("msg", "up to date");
            return response;
        }
        JsonObject data = new JsonObject();
        data.addProperty("task_id", r.taskId);
        data.addProperty("package_name", pkg);
        data.addProperty("version_code", r.versionCode);
        data.addProperty("version_name", r.versionName);
        data.addProperty("title", "发现新版本");
        data.addProperty("content", r.notes);
        data.addProperty("file_size", r.apk.length);
        data.addProperty("file_md5", r.md5);
        data.addProperty("download_url", baseUrl + "/api/v1/update/apk/" + pkg + "/" + r.versionCode);
        data.addProperty("signature", request.has("signature") ? request.get("signature").getAsString() : "");
        data.addProperty("update_type", 1);
        data.addProperty("force_update", versionCode < r.minVersion ? 1 : 0);
        response.addProperty("code", 0);
        response.addProperty("msg", "ok");
        response.add("data", data);
        return response;
    }

    /** GET /api/v1/update/apk/{package}/{version}, with "Range: bytes=n-" resuming. */
    private void apk(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/api/v1/update/apk/".length()).split("/");
        Release r = null;
        synchronized (this) {
            TreeMap<Integer, Release> kept = parts.length == 2 ? releases.get(parts[0]) : null;
            if (kept != null) {
                try {
                    r = kept.get(Integer.parseInt(parts[1]));
                } catch (NumberFormatException ignored) {
                    // not a version: 404 below
                }
            }
        }
        if (r == null) {
            StandInServer.send(exchange, 404, "no such apk");
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(r.apk.length, Integer.parseInt(range.substring(6, range.length() - 1)));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, r.apk.length == from ? -1 : r.apk.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(r.apk, from, r.apk.length - from);
        }
    }
}
