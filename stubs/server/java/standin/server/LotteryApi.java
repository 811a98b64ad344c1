// Stand-in for the charging API's lucky draw endpoints: the prize grid and the user's chances
// (lotteryConfig; the day's first draw is free), the draw (lottery: the server picks a prize of the grid by its ratio), the
// user's lottery records, the WeChat transfers of cash prizes, the winners marquee, and the
// welfare guide's coins (addCoin). Chances, records, transfers and coins are kept per user in
// EvchargeApi.User.state. Answers use the {code, message, payload} envelope.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.EvchargeApi.User;
import standin.server.StandInServer.ServerError;

public final class LotteryApi {

    /** Prize types as the client shows them: 1 coins, 2 coupon, 3 WeChat cash (amounts in fen). */
    static final int COINS = 1, COUPON = 2, CASH = 3;
    /** The grid, in item_id order (item_id = index + 1): name, type, amount, quantity, ratio. */
    private static final Object[][] GRID = {
            {"100金币", COINS, 0, 100, 30}, {"0.3元红包", CASH, 30, 1, 10}, {"2元充电券", COUPON, 200, 1, 5},
            {"50金币", COINS, 0, 50, 30}, {"1元红包", CASH, 100, 1, 5}, {"200金币", COINS, 0, 200, 10},
            {"5元充电券", COUPON, 500, 1, 2}, {"10元红包", CASH, 1000, 1, 1}};
    /** The odds of each grid item (its ratio), as the operator configures them; at first the grid's own. */
    private static int[] ratios = defaultRatios();
    /** Draws a new account has per day. */
    public static final int DAILY_CHANCES = 3;
    /** Transfer records per page of lottery/wechar-transfer-records. */
    static final int PAGE_SIZE = 10;
    /** Coins the welfare guide gives (addCoin). */
    static final int GUIDE_COINS = 100;

    /** Every draw of every user, newest last, for the winners marquee. */
    private static final List<JsonObject> winners = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ids = new AtomicInteger();

    LotteryApi(StandInServer server) {
        EvchargeApi api = EvchargeApi.current();
        api.endpoint("/evcharge/e/v1/lotteryConfig", (user, f) -> config(EvchargeApi.signedIn(user)));
        api.endpoint("/evcharge/e/v1/lottery", (user, f) -> draw(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/lotteryRecord", (user, f) -> {
            JsonObject p = new JsonObject();
            JsonArray list = new JsonArray();
            List<JsonObject> records = records(EvchargeApi.signedIn(user), "lotteryRecords");
            for (int i = records.size() - 1; i >= 0; i--) {
                list.add(records.get(i));
            }
            p.add("lottery_record", list);
            return p;
        });
        api.endpoint("/evcharge/e/v1/lottery/wechar-transfer-records", (user, f) -> transfers(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/lottery/rotation_records", (user, f) -> rotation());
        api.endpoint("/evcharge/e/v1/addCoin", (user, f) -> addCoin(EvchargeApi.signedIn(user), f));
    }

    private static int[] defaultRatios() {
        int[] r = new int[GRID.length];
        for (int i = 0; i < GRID.length; i++) {
            r[i] = (Integer) GRID[i][4];
        }
        return r;
    }

    /** Configures the odds of the grid's items (item_id order); none given: back to the grid's own. */
    public static void setRatios(int... r) {
        ratios = r.length == 0 ? defaultRatios() : r.clone();
    }

    /** The draws the user has left today (DAILY_CHANCES at the start of each day). */
    public static int chances(User user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(user.state.get("lotteryDay"))) {
            user.state.put("lotteryDay", today);
            user.state.put("lotteryChances", DAILY_CHANCES);
        }
        return (Integer) user.state.get("lotteryChances");
    }

    /** Sets the user's draws left today (a day's draws used up elsewhere). */
    public static void setChances(User user, int chances) {
        chances(user);
        user.state.put("lotteryChances", chances);
    }

    /** A draw the user made elsewhere (another device): what the lottery endpoint does. */
    public static JsonElement drawFor(User user) throws ServerError {
        return draw(user, new JsonObject());
    }

    /** The user's coins won by draws and guides. */
    public static int coins(User user) {
        return (Integer) user.state.getOrDefault("lotteryCoins", 0);
    }

    /** The user's lottery records, oldest first. */
    public static List<JsonObject> records(User user) {
        return records(user, "lotteryRecords");
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> records(User user, String key) {
        return (List<JsonObject>) user.state.computeIfAbsent(key, k -> new CopyOnWriteArrayList<JsonObject>());
    }

    private static JsonObject item(int index) {
        Object[] g = GRID[index];
        JsonObject item = new JsonObject();
        item.addProperty("item_id", index + 1);
        item.addProperty("name", (String) g[0]);
        item.addProperty("type", (Integer) g[1]);
        item.addProperty("amount", (Integer) g[2]);
        item.addProperty("quantity", (Integer) g[3]);
        item.addProperty("ratio", ratios[index]);
        item.addProperty("icon", "");
        return item;
    }

    private static JsonElement config(User user) {
        JsonObject p = new JsonObject();
        JsonArray items = new JsonArray();
        StringBuilder rule = new StringBuilder("1. 每天可抽奖" + DAILY_CHANCES + "次，次日重置。\n2. 奖品：");
        for (int i = 0; i < GRID.length; i++) {
            items.add(item(i));
            rule.append(i == 0 ? "" : "、").append(GRID[i][0]);
        }
        rule.append("。\n3. 红包奖励将转入绑定的微信零钱。");
        p.add("lottery_items", items);
        p.addProperty("lottery_limit", chances(user));
        // The day's first draw is free (no reward video): on while the user has drawn nothing today and has draws left.
        p.addProperty("free_lottery_switch", drawnToday(user) == 0 && chances(user) > 0);
        p.addProperty("lottery_rule", rule.toString());
        return p;
    }

    /** Picks a prize of the grid weighted by its ratio, counts the draw and records the prize. */
    private static synchronized JsonElement draw(User user, JsonObject f) throws ServerError {
        int left = chances(user);
        if (left <= 0) {
            throw new ServerError(42, "今日抽奖次数已用完");
        }
        int total = 0;
        for (int r : ratios) {
            total += r;
        }
        int roll = ThreadLocalRandom.current().nextInt(total);
        int index = 0;
        while (roll >= ratios[index]) {
            roll -= ratios[index];
            index++;
        }
        user.state.put("lotteryChances", left - 1);
        JsonObject prize = item(index);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject record = new JsonObject();
        record.addProperty("user_id", user.id);
        record.addProperty("item_id", index + 1);
        record.addProperty("name", prize.get("name").getAsString());
        record.addProperty("type", prize.get("type").getAsInt());
        record.addProperty("amount", prize.get("amount").getAsInt());
        record.addProperty("lottery_quantity", prize.get("quantity").getAsInt());
        record.addProperty("operation_code", EvchargeApi.text(f, "operation_code"));
        record.addProperty("create_at", now);
        records(user, "lotteryRecords").add(record);
        if (prize.get("type").getAsInt() == COINS) {
            user.state.put("lotteryCoins", coins(user) + prize.get("quantity").getAsInt());
        } else if (prize.get("type").getAsInt() == CASH) {
            JsonObject transfer = new JsonObject();
            transfer.addProperty("create_at", now);
            transfer.addProperty("amount", String.format("%.2f", prize.get("amount").getAsInt() / 100f));
            transfer.addProperty("account_to", "微信零钱");
            transfer.addProperty("status", 1);
            records(user, "cashTransfers").add(transfer);
        }
        JsonObject winner = new JsonObject();
        winner.addProperty("mobile", user.mobile.substring(0, 3) + "****" + user.mobile.substring(7));
        winner.addProperty("name", prize.get("name").getAsString());
        winners.add(winner);
        JsonObject p = new JsonObject();
        p.addProperty("hit_item_id", index + 1);
        p.addProperty("quantity", prize.get("quantity").getAsInt());
        p.addProperty("type", prize.get("type").getAsInt());
        p.addProperty("remaining_count", left - 1);
        return p;
    }

    /** The user's draws today. */
    private static int drawnToday(User user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int n = 0;
        for (JsonObject record : records(user)) {
            n += record.get("create_at").getAsString().startsWith(today) ? 1 : 0;
        }
        return n;
    }

    /** The user's WeChat transfers, newest first, page_index from 1. */
    private static JsonElement transfers(User user, JsonObject f) {
        List<JsonObject> all = new ArrayList<>(records(user, "cashTransfers"));
        java.util.Collections.reverse(all);
        String pageText = EvchargeApi.text(f, "page_index");
        int page = Math.max(1, pageText.isEmpty() ? 1 : Integer.parseInt(pageText));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        p.add("records", list);
        return p;
    }

    /** The latest winners of all users; before anyone has won, the prizes on offer. */
    private static JsonElement rotation() {
        JsonArray list = new JsonArray();
        for (int i = winners.size() - 1; i >= 0 && list.size() < 20; i--) {
            list.add("恭喜" + winners.get(i).get("mobile").getAsString() + "抽中" + winners.get(i).get("name").getAsString());
        }
        if (list.size() == 0) {
            for (Object[] g : GRID) {
                list.add("幸运抽奖奖品：" + g[0]);
            }
        }
        return list;
    }

    /** The welfare guide's coins: once per user and event type. */
    private static JsonElement addCoin(User user, JsonObject f) throws ServerError {
        String event = EvchargeApi.text(f, "event_type");
        if (event.isEmpty()) {
            throw new ServerError(10, "event_type is empty");
        }
        if (user.state.putIfAbsent("coinEvent:" + event, ids.incrementAndGet()) != null) {
            throw new ServerError(43, "奖励已领取");
        }
        user.state.put("lotteryCoins", coins(user) + GUIDE_COINS);
        JsonObject p = new JsonObject();
        p.addProperty("coin", GUIDE_COINS);
        p.addProperty("total_coin", coins(user));
        return p;
    }
}
