// Stand-in for the charging API's help endpoints: the help centre's questions, the common-problem
// page, problem reports and feedback with their uploaded pictures, kept per user in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HelpApi {

    /** The help centre's questions: {question, answer, is_top}. */
    private static final String[][] QUESTIONS = {
        {"扫码后无法充电怎么办？", "请确认插头已插好，并在充电页查看插座状态；仍无法充电请联系客服。", "1"},
        {"充电费用如何计算？", "按所选时长或实际用电量计费，结束后多余费用退回钱包。", "1"},
        {"如何申请退款？", "在我的-钱包中选择运营商钱包，点击退款并按提示提交。", "0"},
        {"充电中途断电怎么办？", "系统会自动结算已充电量，未使用的费用退回钱包。", "0"},
    };

    /** Uploaded pictures by name (served back under /uploads/). */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** The user's problem reports (the client's ResultFeedbackListBean fields), newest last. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> reports(EvchargeApi.User user) {
        return (List<JsonObject>) user.state.computeIfAbsent("help_reports", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** Everything else users sent from the feedback screens (the request fields, with "path"). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> feedback(EvchargeApi.User user) {
        return (List<JsonObject>) user.state.computeIfAbsent("help_feedback", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    HelpApi(StandInServer server) {
        EvchargeApi api = EvchargeApi.current();
        server.server.createContext("/evcharge/e/v1/file_upload", this::upload);
        server.server.createContext("/uploads/", this::serveUpload);
        api.endpoint("/evcharge/e/v1/abnormal_feedback", (user, f) -> {
            EvchargeApi.User u = EvchargeApi.signedIn(user);
            if (EvchargeApi.text(f, "question_codes").isEmpty() || EvchargeApi.text(f, "question_detail").isEmpty()) {
                throw new StandInServer.ServerError(30, "请填写问题描述");
            }
            JsonObject r = new JsonObject();
            for (String key : new String[] {"device_flag", "question_codes", "question_detail"}) {
                r.addProperty(key, EvchargeApi.text(f, key));
            }
            r.addProperty("charge_id", f.has("charge_id") ? f.get("charge_id").getAsLong() : 0);
            r.add("image_list", f.has("image_list") && f.get("image_list").isJsonArray() ? f.get("image_list") : new JsonArray());
            r.addProperty("remarks", "");
            r.addProperty("status", 0);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            r.addProperty("create_at", now);
            r.addProperty("update_at", now);
            reports(u).add(r);
            return null;
        });
        api.endpoint("/evcharge/e/v1/abnormal_feedback_info", (user, f) -> {
            JsonArray list = new JsonArray();
            reports(EvchargeApi.signedIn(user)).forEach(list::add);
            return list;
        });
        api.endpoint("/evcharge/e/v1/help/save_issue_feedback", (user, f) -> keep(user, f, "issue", "/help/save_issue_feedback"));
        api.endpoint("/evcharge/e/v1/question_feedback", (user, f) -> keep(user, f, "question_detail", "/question_feedback"));
        api.endpoint("/evcharge/e/v1/help/question_answer", (user, f) -> {
            JsonObject p = new JsonObject();
            JsonArray top = new JsonArray();
            JsonArray all = new JsonArray();
            for (String[] q : QUESTIONS) {
                JsonObject item = new JsonObject();
                item.addProperty("question", q[0]);
                item.addProperty("answer", q[1]);
                item.addProperty("is_top", Integer.parseInt(q[2]));
                item.addProperty("icon", "");
                (q[2].equals("1") ? top : all).add(item);
            }
            p.add("question_answer_top_list", top);
            p.add("question_answer_list", all);
            return p;
        });
    }

    private static JsonElement keep(EvchargeApi.User user, JsonObject fields, String textField, String path) throws StandInServer.ServerError {
        EvchargeApi.User u = EvchargeApi.signedIn(user);
        if (EvchargeApi.text(fields, textField).trim().isEmpty()) {
            throw new StandInServer.ServerError(30, "请填写问题描述");
        }
        JsonObject kept = fields.deepCopy();
        kept.remove("token");
        kept.addProperty("path", path);
        feedback(u).add(kept);
        return null;
    }

    /** A multipart upload: the "file" part is kept under a name made from its bytes; payload {file_url}. */
    private void upload(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        byte[] body = StandInServer.readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String token = query.startsWith("token=") ? java.net.URLDecoder.decode(query.substring(6).split("&")[0], StandardCharsets.UTF_8) : null;
        boolean signedIn = EvchargeApi.current().userByToken(token) != null;
        int name = text.indexOf("filename=\"");
        if (!signedIn || name < 0) {
            response.addProperty("code", signedIn ? "31" : "401");
            response.addProperty("message", signedIn ? "没有文件" : "登录已失效，请重新登录");
        } else {
            String boundary = text.substring(0, text.indexOf("\r\n"));
            int start = text.indexOf("\r\n\r\n", name) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            byte[] file = java.util.Arrays.copyOfRange(body, start, end);
            String fileName = text.substring(name + 10, text.indexOf('"', name + 10));
            String stored;
            try {
                stored = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(file)).substring(0, 12) + "-" + fileName;
            } catch (Exception e) {
                throw new IOException(e);
            }
            uploads.put(stored, file);
            JsonObject payload = new JsonObject();
            payload.addProperty("file_url", "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/uploads/" + stored);
            response.addProperty("code", "0");
            response.addProperty("message", "ok");
            response.add("payload", payload);
        }
        StandInServer.send(exchange, 200, response.toString());
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        byte[] file = uploads.get(exchange.getRequestURI().getPath().substring("/uploads/".length()));
        if (file == null) {
            StandInServer.send(exchange, 404, "no such file");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }
}
