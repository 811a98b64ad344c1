/*
 * Turns the module config JSON text into state on AdConfigRegistry. parseModuleConfig is the entry
 * point: it stores the strategy ids, passes the nested cmConfig string and adConfig.advPositionId
 * to parseCmConfig, then walks infoflowTasks by type, and registers ad pit configs through
 * parseAdConfigs and a top-level adConfigs list. parseCmConfig picks the pos_ids entry matching
 * the ad position and gives its adsenses to parseKuaishou or parseByteDance. These fill a registry
 * config and return the solution id. On success parseCmConfig also saves an expiry time in MMKV.
 * JSON errors leave every public method unchecked through sneakyThrow.
 */
package bricks.videofeed;

import android.text.TextUtils;

import com.syvotia.common.utils.AppSpec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrira.lib.xutils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    public static final String TAG = "f";
    /**
     * Try to parse CM config only under conditions,
     * 1. cmConfig is not empty
     * 2. next-time config parameter exist
     * 3. ads_name is "kuaishousp" or "toutiaosp"
     * 4. config params MUST exist
     *
     * @param cmConfig    config from CM
     * @param infoflowPos the infoflow ad position
     * @return true: parse success, else false.
     */
    public boolean parseCmConfig(String cmConfig, String infoflowPos) throws JSONException {
        // A null or empty cmConfig returns false before any parsing, so neither the registry nor
        // MMKV is touched.
        if (TextUtils.isEmpty(cmConfig)) {
            return false;
        }
        if (FeedUtils.isDebugMode()) {
            FeedUtils.logLongMessage("CMConfig", cmConfig);
        }
        try {
            // Text that isn't a JSON object throws JSONException, which the outer catch rethrows
            // unchecked.
            JSONObject jsonObject = new JSONObject(cmConfig);
            if (!jsonObject.has("next_time")) {
                return false;
            }

            // getString also accepts a numeric next_time, giving its text; the number is parsed
            // only at the end, after a solution has been stored.
            String nextTimeStr = jsonObject.getString("next_time");

            if (!jsonObject.has("pos_ids")) {
                return false;
            }
            JSONArray items = jsonObject.getJSONArray("pos_ids");
            int itemCount = items.length();
            // An empty pos_ids array means there is no position to match.
            if (itemCount < 1) {
                return false;
            }
            boolean foundItem = false;
            // The first entry whose pos_id text equals infoflowPos wins, and later duplicates are
            // ignored. A numeric pos_id 123 matches "123" because getString yields its text. A
            // null infoflowPos never matches.
            for (int i = 0; i < itemCount; i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.has("pos_id") && item.getString("pos_id").equals(infoflowPos)) {
                    foundItem = true;
                    // From here on jsonObject is the matched entry, so adsenses is read from
                    // inside it and not from the root object.
                    jsonObject = item;
                    break;
                }
            }

            if (!foundItem) {
                return false;
            }
            if (!jsonObject.has(ADSENSES_LABEL)) {
                return false;
            }
            JSONArray adsenses = jsonObject.getJSONArray(ADSENSES_LABEL);
            int adsenseCount = adsenses.length();
            if (adsenseCount < 1) {
                return false;
            }

            // Stays -1 until some adsense parses completely.
            int action = PARSE_DEFAULT;
            // Example: adsenses [{ads_name:"other"}, {ads_name:"kuaishousp", complete content}].
            // The first entry leaves action at -1. The second returns 751, and the loop stops.
            for (int j = 0; j < adsenseCount; j++) {
                JSONObject adsense = adsenses.getJSONObject(j);
                // An entry without ads_name aborts the whole parse with false, even if a later
                // entry would match. An earlier entry that parsed fully has already ended the
                // loop.
                if (!adsense.has("ads_name")) {
                    return false;
                }
                String adsName = adsense.getString("ads_name");
                // Names other than the two known flows leave action unchanged. A flow whose
                // content is incomplete sets it back to -1, and the loop goes on.
                if (TextUtils.equals(KS_FLOW, adsName)) {
                    action = parseKuaishou(adsense);
                } else if (TextUtils.equals(TT_FLOW, adsName)) {
                    action = parseByteDance(adsense);
                }
                // A positive value is a solution id (751 or 798). Parsing stops at the first
                // adsense that fills the registry.
                if (action > 0) {
                    break;
                }
            }
            // Covers both no known ads_name and known names with incomplete content.
            if (action == PARSE_DEFAULT) {
                LogUtils.error(TAG, "No match config found.", new Object[0]);
                return false;
            }
            try {
                // next_time is in seconds. Example: "3600" stores now plus 3,600,000 ms, one hour
                // ahead. Non-numeric text only prints the stack trace; true is still returned
                // because the registry was already written.
                long nextTime = Long.parseLong(nextTimeStr);
                MMKV mmkv = MMKV.defaultMMKV();
                // Without an MMKV instance no expiry is saved, but the result is still true.
                if (mmkv != null) {
                    mmkv.encode("vdofd_feed_external_config_expired_time",
                            System.currentTimeMillis() + nextTime * 1000);
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }

            return true;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static final String ADSENSES_LABEL = "adsenses";
    // Parse results double as the solution ids stored in the registry.
    private static final int PARSE_DEFAULT = -1;
    /**
     * 798 and 751 are also the solution values checked in FeedDrawListener and set in
     * KuaishouInitializer.
     */
    private static final int PARSE_BYTE_DANCE = 798;
    private static final int PARSE_KS = 751;
    /**
     * Written to config.orientation: 100 for style "HOR", 101 for every other style.
     */
    private static final int ORIENTATION_HORIZONTAL = 100;
    private static final int ORIENTATION_VERTICAL = 101;

    /**
     * Requires adsense_content with adsense_appid, content_entry_id and a non-empty video_type. If
     * any is missing it returns -1 before the registry is touched.
     */
    private int parseKuaishou(JSONObject adsense) throws JSONException {
        if (!adsense.has(CONTENT_LABEL)) {
            return PARSE_DEFAULT;
        }
        JSONObject content = adsense.getJSONObject(CONTENT_LABEL);
        if (!content.has(AD_APP_ID_LABEL)) {
            return PARSE_DEFAULT;
        }
        String appId = content.getString(AD_APP_ID_LABEL);
        if (!content.has(CONTENT_ENTRY_ID_LABEL)) {
            return PARSE_DEFAULT;
        }
        String posId = content.getString(CONTENT_ENTRY_ID_LABEL);

        String style;
        int orientation;
        // style is assigned only when the key exists, because of short-circuit evaluation. An
        // empty value is rejected like a missing one.
        if (!content.has(VIDEO_TYPE_LABEL)
                || TextUtils.isEmpty(style = content.getString(VIDEO_TYPE_LABEL))) {
            return PARSE_DEFAULT;
        }

        LogUtils.info(TAG, "cmConfig: solution[%1$s], appId[%2$s], posId[%3$s], style[%4$s]",
                new Object[]{"KuaiShou", appId, posId, style});
        // The String switch is case-sensitive, so "hor" or any unknown style falls through to
        // vertical along with "VER".
        switch (style) {
            case "HOR":
                orientation = ORIENTATION_HORIZONTAL;
                break;
            case "VER":
            default:
                orientation = ORIENTATION_VERTICAL;
                break;
        }
        // Stays empty unless FeedSettings.useAppChannel is set.
        String channel = "";
        AdConfigRegistry registry = AdConfigRegistry.getInstance();
        if (FeedSettings.useAppChannel) {
            channel = AppSpec.getAppChannel();
        }
        // The object returned by configure is the one whose fields are filled. The Kuaishou path
        // sets no partner, secure key or adAppId.
        AdConfigRegistry config = registry.configure(channel, "unknown_mid", false);
        config.solutionId = PARSE_KS;
        config.appId = appId;
        config.posId = posId;
        config.orientation = orientation;
        return PARSE_KS;
    }

    private static final String AD_APP_ID_LABEL = "adsense_appid";
    private static final String CONTENT_ENTRY_ID_LABEL = "content_entry_id";
    private static final String VIDEO_TYPE_LABEL = "video_type";
    private static final String KS_FLOW = "kuaishousp";
    private static final String TT_FLOW = "toutiaosp";
    private static final String CONTENT_LABEL = "adsense_content";
    /*
     * 1. adsense_appid
     * 2. pangolin_code_bit
     * 3. appid
     * 4. partner
     * 5. secure_key
     * */
    private static final String PARTER_NAME_LABEL = "partner";
    private static final String SECURE_KEY_LABEL = "secure_key";
    private static final String PANGOLIN_CODE_BIT_LABEL = "pangolin_code_bit";
    private static final String APPID_LABEL = "appid";
    /**
     * Holds the same key text as AD_APP_ID_LABEL; each parser reads its own constant.
     */
    private static final String AD_APPID_LABEL = "adsense_appid";

    /**
     * Needs five keys in adsense_content: adsense_appid, partner, secure_key, pangolin_code_bit
     * and appid, checked in that order. Any missing key returns -1 with the registry untouched.
     * Unlike the Kuaishou path, no orientation is set.
     */
    private int parseByteDance(JSONObject adsense) throws JSONException {
        LogUtils.debug(TAG, "parseByteDance:" + adsense, new Object[0]);
        if (!adsense.has(CONTENT_LABEL)) {
            return PARSE_DEFAULT;
        }
        JSONObject content = adsense.getJSONObject(CONTENT_LABEL);
        if (!content.has(AD_APPID_LABEL)) {
            return PARSE_DEFAULT;
        }
        String adAppId = content.getString(AD_APPID_LABEL);
        if (!content.has(PARTER_NAME_LABEL)) {
            return PARSE_DEFAULT;
        }
        String partnerName = content.getString(PARTER_NAME_LABEL);

        if (!content.has(SECURE_KEY_LABEL)) {
            return PARSE_DEFAULT;
        }
        String mKey = content.getString(SECURE_KEY_LABEL);

        if (!content.has(PANGOLIN_CODE_BIT_LABEL)) {
            return PARSE_DEFAULT;
        }
        String posId = content.getString(PANGOLIN_CODE_BIT_LABEL);
        if (!content.has(APPID_LABEL)) {
            return PARSE_DEFAULT;
        }
        String appId = content.getString(APPID_LABEL);

        // The secure key is logged as a fixed "***" mask, while the other values appear as read.
        LogUtils.info(TAG, "cmConfig: solution[%1$s], appId[%2$s], appKey[%3$s], posId[%4$s], adAppId[%5$s], partnerName[%6$s]",
                new Object[]{"ByteDance", appId, "***", posId, adAppId, partnerName});
        String channel = "";
        AdConfigRegistry registry = AdConfigRegistry.getInstance();
        if (FeedSettings.useAppChannel) {
            channel = AppSpec.getAppChannel();
        }
        // posId takes the pangolin_code_bit value, and appId and adAppId come from two different
        // keys.
        AdConfigRegistry config = registry.configure(channel, "unknown_mid", false);
        config.partner = partnerName;
        config.solutionId = PARSE_BYTE_DANCE;
        config.appId = appId;
        config.secureKey = mKey;
        config.posId = posId;
        config.adAppId = adAppId;
        return PARSE_BYTE_DANCE;
    }

    /**
     * Returns nothing. Null or empty input only logs. Each required top-level key that is missing
     * logs and returns at that point, but values stored on the registry before that step stay in
     * place.
     */
    public void parseModuleConfig(String moduleConfig) throws JSONException {

        if (moduleConfig == null || moduleConfig.length() < 1) {
            LogUtils.error(TAG, "ModuleConfig is null. The module won't work well.", new Object[0]);
            return;
        }
        if (FeedUtils.isDebugMode()) {
            FeedUtils.logLongMessage(TAG, moduleConfig);
        }
        JSONObject config;
        int moduleStrategyId;
        int taskStrategyId;
        int taskId;
        int circleStart;
        int coin;
        int circleInterval;
        int transType;
        JSONObject adConfig;
        String advPositionId;
        int showInterval;
        int perSeconds;
        String cmConfig;
        try {
            config = new JSONObject(moduleConfig);
            if (!config.has("moduleStrategyId")) {
                LogUtils.error(TAG, "moduleStrategyId" + " not exits.", new Object[0]);
                return;
            }
            // getInt throws if the value can't be read as an int. The id goes into the registry at
            // once, so a later early return still leaves it set.
            moduleStrategyId = config.getInt("moduleStrategyId");
            AdConfigRegistry.getInstance().moduleStrategyId = moduleStrategyId;
            if (!config.has("taskStrategyId")) {
                LogUtils.error(TAG, "taskStrategyId" + " not exits.", new Object[0]);
                return;
            }
            taskStrategyId = config.getInt("taskStrategyId");
            AdConfigRegistry.getInstance().taskStrategyId = taskStrategyId;

            if (!config.has("adConfig")) {
                LogUtils.error(TAG, "adConfig" + " not exits.", new Object[0]);
                return;
            }
            adConfig = config.getJSONObject("adConfig");
            if (!adConfig.has("advPositionId")) {
                LogUtils.error(TAG, "advPositionId" + " not exits.", new Object[0]);
                return;
            }
            advPositionId = adConfig.getString("advPositionId");

            if (!config.has("cmConfig")) {
                LogUtils.error(TAG, "cmConfig" + " not exits.", new Object[0]);
                return;
            }
            cmConfig = config.getString("cmConfig");
            // The boolean result isn't checked. If no pos_ids entry matches, the solution fields
            // keep their previous values and task parsing still runs.
            parseCmConfig(cmConfig, advPositionId);

            if (!config.has("infoflowTasks")) {
                LogUtils.error(TAG, "infoflowTasks" + " not exits.", new Object[0]);
                return;
            }
            // The raw text is stored first; if the value is not an array, getJSONArray then
            // throws, with the text already saved.
            String infoflowTasks = config.getString("infoflowTasks");
            AdConfigRegistry.getInstance().infoflowTasks = infoflowTasks;
            JSONArray arrayInfoflwoTasks = config.getJSONArray("infoflowTasks");
            int taskCount = arrayInfoflwoTasks.length();
            for (int i = 0; i < taskCount; i++) {


                JSONObject item = arrayInfoflwoTasks.getJSONObject(i);
                // Items without a type are skipped silently.
                if (!item.has("type"))
                    continue;
                LogUtils.info(TAG, "item:" + item, new Object[0]);
                transType = item.getInt("type");

                // In each case a missing field logs and abandons only this item. The break leaves
                // the switch and the loop moves on to the next task.
                switch (transType) {
                    case 1:
                        if (!item.has("taskId")) {
                            LogUtils.error(TAG, "taskId" + " not exits.", new Object[0]);

                        } else {
                            taskId = item.getInt("taskId");
                            if (!item.has("perSeconds")) {
                                LogUtils.error(TAG, "perSeconds" + " not exits.", new Object[0]);
                            } else {
                                perSeconds = item.getInt("perSeconds");
                                if (!item.has("commonCoinList")) {
                                    LogUtils.error(TAG, "commonCoinList" + " not exits.", new Object[0]);
                                } else {
                                    JSONArray coins = item.getJSONArray("commonCoinList");
                                    int len = coins.length();
                                    if (len < 1) {
                                        LogUtils.error(TAG, "commonCoinList" + " length is 0.", new Object[0]);
                                    } else {
                                        // Each coin is read with getInt, so a non-numeric entry
                                        // throws and ends the whole parse.
                                        int[] rewardList = new int[len];
                                        for (int k = 0; k < len; k++) {
                                            rewardList[k] = coins.getInt(k);
                                        }
                                        LogUtils.info(TAG, "normalRedEnv: singleLoopSec[%1$d], rewardList[%2$s]",
                                                new Object[]{perSeconds, new Gson().toJson(rewardList)});
                                        // Each valid type 1 item replaces the registry's red
                                        // envelope config, so the last one wins.
                                        RedEnvelopeConfig config00 = new RedEnvelopeConfig();

                                        AdConfigRegistry.getInstance().redEnvelopeConfig = config00;
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        if (!item.has("taskId")) {
                            LogUtils.error(TAG, "taskId" + " not exits.", new Object[0]);
                        } else {
                            taskId = item.getInt("taskId");
                            if (!item.has("coin")) {
                                LogUtils.error(TAG, "coin" + " not exits.", new Object[0]);
                            } else {
                                coin = item.getInt("coin");
                                if (!item.has("circleStart")) {
                                    LogUtils.error(TAG, "circleStart" + " not exits.", new Object[0]);
                                } else {
                                    circleStart = item.getInt("circleStart");
                                    if (!item.has("circleInterval")) {
                                        LogUtils.error(TAG, "circleInterval" + " not exits.", new Object[0]);
                                    } else {
                                        circleInterval = item.getInt("circleInterval");
                                        if (!item.has("adConfigs")) {
                                            LogUtils.error(TAG, "adConfigs" + " not exits.", new Object[0]);
                                        } else {
                                            // Pit configs are registered before the reward video
                                            // config is stored. If adConfigs is a JSON array,
                                            // getString passes its JSON text on to Gson.
                                            parseAdConfigs(item.getString("adConfigs"));
                                            LogUtils.info(TAG, "rewardVideo: taskId[%1$d], rewardVideoCoin[%2$d], firstShow[%3$d], intervalShow[%4$d]",
                                                    new Object[]{taskId, coin, circleStart, circleInterval});
                                            RewardVideoConfig config1 = new RewardVideoConfig();

                                            AdConfigRegistry.getInstance().rewardVideoConfig = config1;

                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Types 3 and 4 share the same checks; the type number appears only in the
                    // log.
                    case 3:
                    case 4:
                        if (!item.has("taskId")) {
                            LogUtils.error(TAG, "taskId" + " not exits.", new Object[0]);
                        } else {
                            taskId = item.getInt("taskId");
                            if (!item.has("showInterval")) {
                                LogUtils.error(TAG, "showInterval" + " not exits.", new Object[0]);
                            } else {
                                showInterval = item.getInt("showInterval");
                                if (!item.has("adConfigs")) {
                                    LogUtils.error(TAG, "adConfigs" + " not exits.", new Object[0]);
                                } else {
                                    parseAdConfigs(item.getString("adConfigs"));
                                    LogUtils.info(TAG, "illustrationAd[%1$d]:  delayShowIllustration[%2$d], taskId[%3$d]",
                                            new Object[]{transType, showInterval, taskId});

                                    AdConfigRegistry.getInstance();
                                }
                            }
                        }
                        break;
                    case 5:
                        // The whole item is read with Gson. Malformed text makes Gson throw its
                        // own unchecked exception, which the JSONException catch does not handle.
                        TypeFiveConfig five = new Gson().fromJson(item.toString(), TypeFiveConfig.class);
                        AdConfigRegistry.getInstance();
                        if (!item.has("adConfigs")) {
                            LogUtils.error(TAG, "adConfigs" + " not exits.", new Object[0]);
                        } else {
                            parseAdConfigs(item.getString("adConfigs"));

                        }
                        break;
                    // Unknown types are ignored.
                    default:
                        break;
                }
            }

            // Top-level pits are handled like parseAdConfigs but run after all tasks, so for a
            // shared pit id the top-level entry is put last.
            if (config.has("adConfigs")) {
                String adConfigs = config.getString("adConfigs");
                if (!TextUtils.isEmpty(adConfigs)) {

                    LogUtils.debug(TAG, "AdConfigs:" + adConfigs, new Object[0]);
                    Gson gson = new Gson();
                    List<AdPitConfig> configs = gson.fromJson(adConfigs, new TypeToken<List<AdPitConfig>>() {
                    }.getType());
                    if (configs != null) {
                        for (AdPitConfig config1 : configs) {
                            AdConfigRegistry.getInstance();
                            if (config1 != null && !TextUtils.isEmpty(config1.getPitId())) {
                                AdConfigRegistry.adPitConfigs.put(config1.getPitId(), config1);
                            }
                        }
                    }
                }
            }

            // The full pit map is dumped only in debug mode.
            if (FeedUtils.isDebugMode()) {
                Gson gson = new Gson();
                AdConfigRegistry.getInstance();
                LogUtils.info(TAG, "AdPitConfigs:" + gson.toJson(AdConfigRegistry.adPitConfigs), new Object[0]);
            }

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * A null or empty string returns without changes. Otherwise the text is parsed as a JSON array
     * of AdPitConfig, and each entry with a non-empty pit id is put under that id. Null entries
     * and blank ids are skipped, and a later entry with the same id is put over the earlier one.
     * The text "null" gives a null list and returns.
     */
    public final void parseAdConfigs(String item) {
        LogUtils.debug(TAG, "add ad pit?", new Object[0]);
        if (TextUtils.isEmpty(item)) {
            return;
        }
        LogUtils.debug(TAG, "add ad pit!", new Object[0]);
        Gson gson = new Gson();
        List<AdPitConfig> configs = gson.fromJson(item, new TypeToken<List<AdPitConfig>>() {
        }.getType());
        if (configs == null) {
            return;
        }
        for (AdPitConfig config : configs) {
            AdConfigRegistry.getInstance();
            if (config != null && !TextUtils.isEmpty(config.getPitId())) {
                AdConfigRegistry.adPitConfigs.put(config.getPitId(), config);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw in front of the
        // call.
        throw (T) thrown;
    }
}
