// Stand-in for the charging API's station endpoints (/evcharge/e/v1/...): where the piles stand,
// the piles near a location (charge_stations, of one operator when asked), the piles a user has
// charged at (used_charge_pile) with their distance from where the user is, and an operator's
// details (operationDetail: its pay and billing modes are those of its piles). The piles, their
// sockets and the charges are ChargeApi's; distances are computed from the latitude and longitude
// the client sends.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StationApi {
    /** Where each pile stands (latitude, longitude). */
    static final Map<String, double[]> SITES = Map.of(
            "10001", new double[] {30.2741, 120.1551},
            "10002", new double[] {30.2795, 120.1630});
    /** "Nearby" is within this many kilometres. */
    static final double NEARBY_KM = 5;

    StationApi(StandInServer server) {
        EvchargeApi api = EvchargeApi.current();
        api.endpoint("/evcharge/e/v1/charge_stations", (user, f) -> nearby(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/used_charge_pile", (user, f) -> used(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/operationDetail", (user, f) -> operator(api, EvchargeApi.text(f, "operation_code")));
    }

    /** A test run cannot wait for the piles' clock: the user's charges as if started the given minutes earlier. */
    public static void backdateCharges(String mobile, long minutes) {
        ChargeApi.backdate(EvchargeApi.current().userByMobile(mobile), minutes);
    }

    /** The piles free again: every running charge ends (the tests of a run share this server and its sockets). */
    public static void endRunningCharges() {
        ChargeApi.endRunning();
    }

    private static double[] location(JsonObject f) throws StandInServer.ServerError {
        try {
            return new double[] {Double.parseDouble(EvchargeApi.text(f, "lat")), Double.parseDouble(EvchargeApi.text(f, "lng"))};
        } catch (NumberFormatException e) {
            throw new StandInServer.ServerError(2, "no location");
        }
    }

    /** Great-circle distance in kilometres. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static int free(ChargeApi.Pile pile) {
        int free = 0;
        for (int s : pile.socketState) {
            free += s == 1 ? 1 : 0;
        }
        return free;
    }

    /** The piles the user has charged at, newest charge first, with the time of that charge. */
    private static Map<String, String> usedBy(EvchargeApi.User user) {
        Map<String, String> used = new LinkedHashMap<>();
        List<JsonObject> charges = new ArrayList<>(HomeApi.charges(user));
        for (int i = charges.size() - 1; i >= 0; i--) {
            used.putIfAbsent(EvchargeApi.text(charges.get(i), "device_uniq_no"), EvchargeApi.text(charges.get(i), "begin_time"));
        }
        return used;
    }

    /** The fields both station lists carry. */
    private static JsonObject pile(ChargeApi.Pile pile, double distance) {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", pile.id);
        o.addProperty("device_uniq_no", pile.no);
        o.addProperty("device_name", pile.community + " " + pile.no);
        o.addProperty("operation_code", pile.operator);
        o.addProperty("operation_short", pile.operatorShort);
        o.addProperty("fee_method", 1);
        o.add("time_fee", ChargeApi.timeFee(pile));
        o.addProperty("distance", String.format("%.2f", distance));
        return o;
    }

    /** Piles within NEARBY_KM of the location sent (of one operator when operation_code is sent), nearest first. */
    private JsonElement nearby(EvchargeApi.User user, JsonObject f) throws StandInServer.ServerError {
        double[] here = location(f);
        String operator = EvchargeApi.text(f, "operation_code");
        Map<String, String> used = usedBy(user);
        List<JsonObject> found = new ArrayList<>();
        for (ChargeApi.Pile p : ChargeApi.current.piles.values()) {
            if (!SITES.containsKey(p.no)) {
                continue; // a pile with no known site is on no map
            }
            double distance = km(here, SITES.get(p.no));
            if (distance <= NEARBY_KM && (operator.isEmpty() || operator.equals(p.operator))) {
                JsonObject o = pile(p, distance);
                double[] site = SITES.get(p.no);
                o.addProperty("community_name", p.community);
                o.addProperty("price", p.pricePerHour);
                o.addProperty("lat", String.valueOf(site[0]));
                o.addProperty("lng", String.valueOf(site[1]));
                o.addProperty("portNum", p.socketState.length);
                o.addProperty("portIdleNum", free(p));
                o.addProperty("used", used.containsKey(p.no));
                o.addProperty("last_used", used.containsKey(p.no) ? 1 : 0);
                found.add(o);
            }
        }
        found.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.get("distance").getAsString())));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    /** The piles the user has charged at, with their distance from the location sent. */
    private JsonElement used(EvchargeApi.User user, JsonObject f) throws StandInServer.ServerError {
        double[] here = location(f);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : usedBy(user).entrySet()) {
            ChargeApi.Pile p = ChargeApi.current.piles.get(e.getKey());
            if (p != null && SITES.containsKey(p.no)) {
                JsonObject o = pile(p, km(here, SITES.get(p.no)));
                o.addProperty("site_name", p.community);
                o.addProperty("begin_time", e.getValue());
                o.addProperty("port_free_num", free(p));
                o.addProperty("port_used_num", p.socketState.length - free(p));
                list.add(o);
            }
        }
        return list;
    }

    /** The operator's details; its pay and billing modes are those its piles offer. */
    private JsonElement operator(EvchargeApi api, String code) throws StandInServer.ServerError {
        JsonObject known = api.operators.get(code);
        if (known == null) {
            throw new StandInServer.ServerError(2, "no such operator");
        }
        JsonObject detail = known.deepCopy();
        detail.remove("bulletin");
        JsonArray payModes = new JsonArray();
        JsonArray billingModes = new JsonArray();
        for (ChargeApi.Pile p : ChargeApi.current.piles.values()) {
            if (p.operator.equals(code) && payModes.size() == 0) {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("pay_mode", 1);
                wallet.addProperty("pay_mode_name", "钱包支付");
                payModes.add(wallet);
                JsonObject byTime = new JsonObject();
                byTime.addProperty("billing_mode", 1);
                byTime.addProperty("billing_mode_name", "按时长计费");
                billingModes.add(byTime);
            }
        }
        detail.add("support_pay_mode_list", payModes);
        detail.add("support_billing_mode_list", billingModes);
        detail.addProperty("has_charge_insure", 0);
        detail.addProperty("charge_insure_short", "");
        detail.add("operation_image_list", new JsonArray());
        return detail;
    }
}
