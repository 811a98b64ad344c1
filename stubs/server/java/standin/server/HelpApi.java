// Stand-in for the charging API's help endpoints: the help centre's questions, problem reports and
// feedback, kept per user in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HelpApi {

    /** The help centre's questions: {question, answer, is_top}. */
    private static final String[][] QUESTIONS = {
        {"扫码后无法充电怎么办？", "请确认插头已插好，并在充电页查看插座状态；仍无法充电请联系客服。", "1"},
        {"充电费用如何计算？", "按所选时长或实际用电量计费，结束后多余费用退回钱包。", "1"},
        {"如何申请退款？", "在我的-钱包中选择运营商钱包，点击退款并按提示提交。", "0"},
        {"充电中途断电怎么办？", "系统会自动结算已充电量，未使用的费用退回钱包。", "0"},
    };

    /** The user's problem reports (the client's ResultFeedbackListBean fields), newest last. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> reports(EvchargeApi.User user) {
        return (List<JsonObject>) user.state.computeIfAbsent("help_reports", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** What users sent from the settings feedback screen (the request fields). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> feedback(EvchargeApi.User user) {
        return (List<JsonObject>) user.state.computeIfAbsent("help_feedback", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** The addresses of the pictures the user uploaded. */
    @SuppressWarnings("unchecked")
    public static List<String> uploads(EvchargeApi.User user) {
        return (List<String>) user.state.computeIfAbsent("help_uploads", k -> new CopyOnWriteArrayList<String>());
    }

    HelpApi(EvchargeApi api) {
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
        // A picture for a report or feedback (multipart "file"): the address it is kept under.
        api.endpoint("/evcharge/e/v1/file_upload", (user, f) -> {
            EvchargeApi.User u = EvchargeApi.signedIn(user);
            if (!f.has("file_size") || f.get("file_size").getAsInt() == 0) {
                throw new StandInServer.ServerError(31, "请选择图片");
            }
            List<String> files = uploads(u);
            files.add(api.baseUrl + "/evcharge/files/" + u.userNo() + "/" + (files.size() + 1) + "-" + EvchargeApi.text(f, "file"));
            JsonObject p = new JsonObject();
            p.addProperty("file_url", files.get(files.size() - 1));
            return p;
        });
        api.endpoint("/evcharge/e/v1/question_feedback", (user, f) -> keep(user, f, "question_detail"));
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

    private static JsonElement keep(EvchargeApi.User user, JsonObject fields, String textField) throws StandInServer.ServerError {
        EvchargeApi.User u = EvchargeApi.signedIn(user);
        if (EvchargeApi.text(fields, textField).trim().isEmpty()) {
            throw new StandInServer.ServerError(30, "请填写问题描述");
        }
        JsonObject kept = fields.deepCopy();
        kept.remove("token");
        feedback(u).add(kept);
        return null;
    }
}
