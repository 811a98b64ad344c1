// Stand-in for the charging API's home and user-tab endpoints: operators and their bulletins, the
// home config, the user's current charges, wallets and messages (kept in EvchargeApi.User.state by
// the files that start charges, top up wallets or post messages).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeApi {

    /** The operator's switch for the home tab's daily popup (is_uncharge_pop: the lucky draw); off unless set. */
    public static volatile boolean unchargePop;
    /** The operator's switch for the welfare guide on the home tab (is_pop_user_guid); off unless set. */
    public static volatile boolean userGuide;
    /** The operator's device types whose started charge opens the charge result screen (skip_device_type: 0 none, 1 or 2 that type, 3 all). */
    public static volatile int skipDeviceType;

    /** The user's charge records (the client's ChargeRecordInfoBean fields); a "status" of 1 or 2 is running. */
    public static List<JsonObject> charges(EvchargeApi.User user) {
        return list(user, "charges");
    }

    /** The user's wallets (UserWalletResultItemBean fields), one per operator the user has money with. */
    public static List<JsonObject> wallets(EvchargeApi.User user) {
        return list(user, "wallets");
    }

    /** The user's messages (MessageBean fields); msg_info hands each out once. */
    public static List<JsonObject> messages(EvchargeApi.User user) {
        return list(user, "messages");
    }

    /** The user's wallet at an operator, made empty (zero balances) on first use, e.g. by a top-up. */
    public static JsonObject wallet(EvchargeApi api, EvchargeApi.User user, String operationCode) {
        List<JsonObject> wallets = wallets(user);
        synchronized (wallets) {
            for (JsonObject w : wallets) {
                if (w.get("operation_code").getAsString().equals(operationCode)) {
                    return w;
                }
            }
            JsonObject o = api.operators.get(operationCode);
            JsonObject w = new JsonObject();
            w.addProperty("operation_code", operationCode);
            w.addProperty("operation_name", o.get("operation_name").getAsString());
            w.addProperty("operation_short", o.get("operation_short").getAsString());
            w.addProperty("total_balance", "0.00");
            w.addProperty("direct_balance", "0.00");
            w.addProperty("given_balance", "0.00");
            w.addProperty("month_card", 0);
            w.addProperty("electric_card", 0);
            w.addProperty("refund_status", 0);
            wallets.add(w);
            return w;
        }
    }

    /** Posts a message to the user, e.g. when a charge ends. */
    public static void postMessage(EvchargeApi.User user, String title, String detail, long businessId) {
        List<JsonObject> messages = messages(user);
        JsonObject m = new JsonObject();
        m.addProperty("message_id", messages.size() + 1);
        m.addProperty("user_id", user.id);
        m.addProperty("info_level", 1);
        m.addProperty("message_title", title);
        m.addProperty("message_detail", detail);
        m.addProperty("business_id", businessId);
        m.addProperty("message_status", 0);
        m.addProperty("undelivered", true);
        m.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        m.addProperty("update_time", m.get("create_time").getAsString());
        messages.add(m);
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> list(EvchargeApi.User user, String key) {
        return (List<JsonObject>) user.state.computeIfAbsent(key, k -> new CopyOnWriteArrayList<JsonObject>());
    }

    HomeApi(EvchargeApi api) {
        api.endpoint("/evcharge/e/v1/operations", (user, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : api.operators.values()) {
                JsonObject item = o.deepCopy();
                item.remove("bulletin");
                list.add(item);
            }
            return list;
        });
        api.endpoint("/evcharge/e/v1/get_bulletin", (user, f) -> operator(api, f).getAsJsonObject("bulletin"));
        api.endpoint("/evcharge/e/v1/homeConfig", (user, f) -> {
            JsonObject c = new JsonObject();
            c.addProperty("operation_code", api.operators.keySet().iterator().next());
            c.addProperty("bgp", "");
            c.addProperty("is_pop_user_guid", userGuide);
            c.addProperty("skip_device_type", skipDeviceType);
            c.addProperty("is_uncharge_pop", unchargePop);
            c.addProperty("is_charging_pop", false);
            c.addProperty("is_complete_charge_pop", false);
            c.addProperty("interval_time", 1800);
            for (String link : new String[] {"lottery_link", "jd_thrift_link", "tb_thrift_link", "mt_thrift_link", "elm_thrift_link"}) {
                c.addProperty(link, api.baseUrl + "/h5/" + link);
            }
            return c;
        });
        api.endpoint("/evcharge/e/v1/user_charge_status", (user, f) -> {
            JsonArray running = new JsonArray();
            for (JsonObject c : charges(EvchargeApi.signedIn(user))) {
                // A battery cabinet's charge also counts while the battery is still locked in (seat_status 1).
                if (c.get("status").getAsInt() <= 2 || c.has("seat_status") && c.get("seat_status").getAsInt() == 1) {
                    running.add(c);
                }
            }
            return running;
        });
        api.endpoint("/evcharge/e/v1/user_wallets", (user, f) -> {
            JsonArray list = new JsonArray();
            wallets(EvchargeApi.signedIn(user)).forEach(list::add);
            return list;
        });
        api.endpoint("/evcharge/e/v1/unionpay_discount/inform", (user, f) -> {
            JsonObject o = operator(api, f);
            JsonObject info = new JsonObject();
            info.addProperty("title", o.get("operation_short").getAsString() + "云闪付优惠");
            info.addProperty("instructions_desc", "使用云闪付支付每月可享优惠");
            info.addProperty("per_month_times", "3");
            info.addProperty("reduced_amount", "1.00");
            info.addProperty("total_reduced_amount", "0.00");
            return info;
        });
        api.endpoint("/evcharge/e/v1/msg_info", (user, f) -> {
            JsonArray fresh = new JsonArray();
            // Each message goes out once (still unread: message_status 0 until the user reads it).
            for (JsonObject m : messages(EvchargeApi.signedIn(user))) {
                if (m.remove("undelivered") != null) {
                    fresh.add(m.deepCopy());
                }
            }
            return fresh;
        });
    }

    private static JsonObject operator(EvchargeApi api, JsonObject fields) throws StandInServer.ServerError {
        JsonObject o = api.operators.get(EvchargeApi.text(fields, "operation_code"));
        if (o == null) {
            throw new StandInServer.ServerError(20, "运营商不存在");
        }
        return o;
    }

    static void addOperators(Map<String, JsonObject> into) {
        String[][] rows = {
            {"OP001", "绿源充电科技有限公司", "绿源充电", "绿源充电站点遍布全城，扫码即充。", "绿源充电服务升级，夜间充电更优惠。"},
            {"OP002", "快充能源服务有限公司", "快充能源", "快充能源提供小区电动车充电服务。", "快充能源部分站点检修，请选择附近站点。"},
        };
        for (String[] r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("operation_code", r[0]);
            o.addProperty("operation_name", r[1]);
            o.addProperty("operation_short", r[2]);
            o.addProperty("logo", "");
            o.addProperty("operation_desc", r[3]);
            JsonObject bulletin = new JsonObject();
            bulletin.addProperty("bulletin_type", 0);
            bulletin.addProperty("title", r[2] + "公告");
            bulletin.addProperty("content", r[4]);
            o.add("bulletin", bulletin);
            into.put(r[0], o);
        }
    }
}
