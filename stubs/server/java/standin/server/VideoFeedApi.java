// Stand-in for the video feed's backends: the feed's module config (module 6 of /msapi/v1/module-strategy) and the CM config naming the
// content solution (the strategy's cmConfig), and the feed's reports (/msapi/v1/report/duration, encou-packet, random-packet) kept per
// account.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoFeedApi {

    /** The content solution the server hands out: 798 ByteDance draw feed, 751 Kuaishou content page, anything else none. */
    public static volatile int solution = 798;
    /** The position of the feed in the CM config (the module config's adConfig.advPositionId). */
    static final String FEED_POSITION = "6_infoflow_adv_401";

    /** Seconds of video watched, coins of red envelopes: per account id. */
    private static final Map<Integer, Long> watched = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> envelopeCoins = new ConcurrentHashMap<>();

    public VideoFeedApi(StandInServer server) {
        server.moduleConfigs.put(6, envelope -> moduleConfig());
        server.cmConfig = envelope -> new JsonPrimitive(cmConfig(FEED_POSITION).toString());
        server.server.createContext("/msapi/v1/report/duration", exchange -> server.handleModule(exchange, this::duration));
        server.server.createContext("/msapi/v1/report/encou-packet", exchange -> server.handleModule(exchange, this::envelopeReward));
        server.server.createContext("/msapi/v1/report/random-packet", exchange -> server.handleModule(exchange, this::envelopeReward));
    }

    public static long watchedSeconds(int accountId) {
        return watched.getOrDefault(accountId, 0L);
    }

    public static int envelopeCoins(int accountId) {
        return envelopeCoins.getOrDefault(accountId, 0);
    }

    /** The feed module's strategy: ids, the feed's position, its tasks (time-trial, reward video, shake envelope) and the bottom banner pit. */
    private static JsonElement moduleConfig() {
        return JsonParser.parseString("{\"moduleStrategyId\":61,\"taskStrategyId\":62,"
                + "\"adConfig\":{\"advPositionId\":\"" + FEED_POSITION + "\"},"
                + "\"infoflowTasks\":["
                + "{\"type\":1,\"taskId\":601,\"perSeconds\":5,\"commonCoinList\":[10,20,30],\"secondsLater\":5,\"coin\":20,\"circleLimit\":3},"
                + "{\"type\":2,\"taskId\":602,\"coin\":100,\"circleStart\":1,\"circleInterval\":3,\"adConfigs\":[]},"
                + "{\"type\":5,\"taskId\":605,\"showRate\":100,\"showInterval\":0,\"secondsLater\":1,\"clickSize\":2,\"commonCoinList\":[5,8,12]}],"
                + "\"adConfigs\":[{\"pitId\":\"6_native_adv_303\",\"advPosId\":\"vdofd_bottom_banner\",\"intervalSeconds\":10,\"showRate\":100}]}");
    }

    /** The CM config for one position: its adsense is the solution set on the server. */
    private static JsonObject cmConfig(String position) {
        JsonObject content = new JsonObject();
        JsonObject adsense = new JsonObject();
        if (solution == 798) {
            adsense.addProperty("ads_name", "toutiaosp");
            content.addProperty("adsense_appid", "dp_" + position);
            content.addProperty("partner", "evc");
            content.addProperty("secure_key", Integer.toHexString(position.hashCode()));
            content.addProperty("pangolin_code_bit", "draw_" + position);
            content.addProperty("appid", "dp_app_" + position);
        } else if (solution == 751) {
            adsense.addProperty("ads_name", "kuaishousp");
            content.addProperty("adsense_appid", "ks_app_" + position);
            content.addProperty("content_entry_id", String.valueOf(Math.abs(position.hashCode())));
            content.addProperty("video_type", "VER");
        } else {
            adsense.addProperty("ads_name", "none");
        }
        adsense.add("adsense_content", content);
        JsonArray adsenses = new JsonArray();
        adsenses.add(adsense);
        JsonObject pos = new JsonObject();
        pos.addProperty("pos_id", position);
        pos.add("adsenses", adsenses);
        JsonArray positions = new JsonArray();
        positions.add(pos);
        JsonObject cm = new JsonObject();
        cm.addProperty("next_time", "3600");
        cm.add("pos_ids", positions);
        return cm;
    }

    /** A span of watching: adds its seconds to the account's total; answers the total. */
    private JsonElement duration(JsonObject envelope) throws StandInServer.ServerError {
        JsonObject report = envelope.getAsJsonObject("data");
        long seconds = report.has("progress") ? report.get("progress").getAsLong() : 0;
        if (seconds < 1 || report.get("moduleId").getAsInt() != 6) {
            throw new StandInServer.ServerError(400, "no watching time");
        }
        long total = watched.merge(report.get("accountId").getAsInt(), seconds, Long::sum);
        JsonObject data = new JsonObject();
        data.addProperty("progress", total);
        return data;
    }

    /** An opened red envelope: credits its coins to the account; answers the coins and the account's envelope total. */
    private JsonElement envelopeReward(JsonObject envelope) throws StandInServer.ServerError {
        JsonObject report = envelope.getAsJsonObject("data");
        int coin = report.has("coin") ? report.get("coin").getAsInt() : 0;
        if (coin < 1 || !report.has("taskId")) {
            throw new StandInServer.ServerError(400, "no reward");
        }
        int total = envelopeCoins.merge(report.get("accountId").getAsInt(), coin, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("coin", coin);
        data.addProperty("total", total);
        return data;
    }
}
