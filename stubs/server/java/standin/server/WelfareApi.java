// Stand-in for the module server's welfare side: the account (1), sign (2), task (3) and withdraw (5)
// module configs served by module-strategy, and the welfare reports (sign, receive, hover box, sign
// remind, invite code, novice rewards, day withdraw, withdraw apply) with the coin and withdraw
// records. Its accounts are the one coin ledger: the game and scratch areas credit them. State lives in memory per account id (the envelope's accountId); request bodies are the
// client's HashMap.toString() form, which the client's envelope already parsed leniently into "data".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WelfareApi {

    static final int EX_RATE = 10000;
    /** Coins of the seven days of a sign cycle; the extra (video) reward of a day is twice its coins. */
    static final int[] SIGN_COINS = {100, 200, 300, 400, 500, 600, 1000};
    static final int NOVICE_COIN = 3000;
    static final int BOX_COIN = 50;
    static final int BOX_CD = 600;
    static final int VIDEO_LIMIT = 5;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * taskId -> {taskTypeId, moduleId, coin, start hour, end hour, title}; type 16 is claimable inside its hours.
     * Types the task list has no branch for (1, 2, 11 here) open their module; 1 and 2 are the app's video
     * viewing and news reading types (ConfigData.TaskTypeId), 11 a game type it does not name.
     */
    static final Object[][] TASKS = {
            {1, 3, 5, 100, 0, 0, "提现一次"},
            {2, 17, 3, 500, 0, 0, "填写邀请码"},
            {3, 10, 3, 100, 0, 0, "开启签到提醒"},
            {4, 20, 3, 200, 0, 0, "设置壁纸"},
            {11, 7, 3, 100, VIDEO_LIMIT, 0, "看视频赚金币"},
            {12, 19, 3, 100, 0, 0, "开启常用提醒"},
            {13, 16, 3, 50, 0, 11, "上午领金币"},
            {14, 16, 3, 50, 12, 23, "下午领金币"},
            {15, 1, 4, 100, 0, 0, "刮刮卡"},
            {16, 11, 10, 100, 0, 0, "玩游戏赚金币"},
            {17, 2, 7, 100, 0, 0, "看资讯赚金币"},
            {18, 1, 6, 100, 0, 0, "刷视频赚金币"},
    };
    static final int NEW_USER_TASKS = 4;

    /** Withdraw items: withdrawId, money in hundredths, coins needed, sign days needed, once only. */
    static final int[][] WITHDRAWS = {{1, 30, 3000, 0, 1}, {2, 100, 10000, 2, 0}, {3, 500, 50000, 7, 0},
            {4, 1000, 100000, 14, 0}, {5, 2000, 200000, 30, 0}, {6, 5000, 500000, 60, 0}};

    static final class Account {
        int coinRemain;
        int coinTotal;
        int coinToday;
        LocalDate coinDay = LocalDate.now();
        int moneyWithdraw;
        int signDays;
        LocalDate lastSign;
        int signProgress;
        boolean noviceReceived;
        int noviceVideos;
        int dayWithdrawProgress;
        /** Set by a WeChat binding, which this host cannot make (WeChat is not installed). */
        boolean wechatBound;
        long boxOpenAt;
        final Map<Integer, Integer> taskStatus = new HashMap<>();
        final Map<Integer, LocalDate> claimedOn = new HashMap<>();
        final List<JsonObject> coinRecords = new ArrayList<>();
        final List<JsonObject> withdrawRecords = new ArrayList<>();
        final List<Integer> appliedOnce = new ArrayList<>();

        void rollDay() {
            if (!coinDay.equals(LocalDate.now())) {
                coinDay = LocalDate.now();
                coinToday = 0;
            }
        }

        void credit(int coin, String title) {
            rollDay();
            coinRemain += coin;
            coinTotal += coin;
            coinToday += coin;
            JsonObject r = new JsonObject();
            r.addProperty("taskTitle", title);
            r.addProperty("coinTime", LocalDateTime.now().format(TIME));
            r.addProperty("coin", "+" + coin);
            coinRecords.add(0, r);
        }

        /** Consecutive days: a day missed starts the count again. */
        int signDays() {
            if (lastSign != null && lastSign.isBefore(LocalDate.now().minusDays(1))) {
                signDays = 0;
                lastSign = null;
            }
            return signDays;
        }

        boolean signedToday() {
            return LocalDate.now().equals(lastSign);
        }
    }

    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    private static volatile WelfareApi current;

    WelfareApi(StandInServer server) {
        current = this;
        for (int moduleId : new int[]{1, 2, 3, 5}) {
            server.moduleConfigs.put(moduleId, envelope -> moduleData(envelope, moduleId));
        }
        report(server, "/msapi/v1/report/sign", this::sign);
        report(server, "/msapi/v1/report/receive", this::receive);
        server.hoverBoxes.put(3, handler(this::hoverBox));
        report(server, "/msapi/v1/report/sign-remind", this::signRemind);
        report(server, "/msapi/v1/report/welfare-video", this::welfareVideo);
        report(server, "/msapi/v1/report/invite-code", this::inviteCode);
        report(server, "/msapi/v1/report/novice-reward-coin", this::noviceReward);
        report(server, "/msapi/v1/report/novice-welfare-video", this::noviceVideo);
        report(server, "/msapi/v1/report/alone-withdraw-task", this::dayWithdraw);
        report(server, "/msapi/v1/report/withdraw-apply", this::withdrawApply);
        report(server, "/msapi/v1/coin/records", (a, d) -> page(a.coinRecords, d));
        report(server, "/msapi/v1/withdraw/records", (a, d) -> page(a.withdrawRecords, d));
    }

    interface Report {
        JsonElement handle(Account account, JsonObject data) throws StandInServer.ServerError;
    }

    private void report(StandInServer server, String path, Report report) {
        server.server.createContext(path, exchange -> server.handleModule(exchange, handler(report)));
    }

    private StandInServer.ModuleHandler handler(Report report) {
        return envelope -> {
            JsonObject data = envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : new JsonObject();
            synchronized (this) {
                return report.handle(account(envelope), data);
            }
        };
    }

    /** The ledger the other areas (game, scratch) pay into: credits the coins (none: only reads) and returns the balance. */
    synchronized int credit(int accountId, int coin, String title) {
        Account a = accounts.computeIfAbsent(accountId, k -> new Account());
        if (coin > 0) {
            a.credit(coin, title);
        }
        return a.coinRemain;
    }

    /** The account's WeChat is bound (as a binding made earlier on a phone with WeChat left it). */
    public static void bindWechat(int accountId) {
        synchronized (current) {
            current.accounts.computeIfAbsent(accountId, k -> new Account()).wechatBound = true;
        }
    }

    private Account account(JsonObject envelope) throws StandInServer.ServerError {
        int id = envelope.has("accountId") ? envelope.get("accountId").getAsInt() : 0;
        if (id <= 0) {
            throw new StandInServer.ServerError(401, "请先登录");
        }
        return accounts.computeIfAbsent(id, k -> new Account());
    }

    /** The data module-strategy serves for the welfare modules, computed for the asking account. */
    private JsonElement moduleData(JsonObject envelope, int moduleId) {
        int id = envelope.has("accountId") ? envelope.get("accountId").getAsInt() : 0;
        synchronized (this) {
            Account a = id > 0 ? accounts.computeIfAbsent(id, k -> new Account()) : null;
            return moduleId == 1 ? accountConfig(a) : moduleId == 2 ? signConfig(a)
                    : moduleId == 3 ? taskConfig(a) : withdrawConfig(a);
        }
    }

    private static JsonObject accountConfig(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("exRate", EX_RATE);
        if (a != null) {
            a.rollDay();
            o.addProperty("coinRemain", a.coinRemain);
            o.addProperty("price", String.format("%.2f", a.coinRemain * 1.0 / EX_RATE));
            o.addProperty("coinToday", a.coinToday);
            o.addProperty("coinTotal", a.coinTotal);
            o.addProperty("moneyWithdraw", a.moneyWithdraw);
        }
        return o;
    }

    /** Today's slot of the seven-day cycle is marked isSignDay; its progress is 0 unsigned, 1 signed, 2 extra taken. */
    private static JsonObject signConfig(Account a) {
        int days = a == null ? 0 : a.signDays();
        boolean signed = a != null && a.signedToday();
        int today = signed ? (days - 1) % 7 : days % 7;
        JsonArray tasks = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("coin", SIGN_COINS[i]);
            t.addProperty("incentiveCoin", SIGN_COINS[i] * 2);
            t.addProperty("isSignDay", i == today ? 1 : 0);
            t.addProperty("progress", i < today ? 1 : i == today && signed ? a.signProgress : 0);
            tasks.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("moduleStrategyId", 2);
        o.addProperty("taskStrategyId", 201);
        o.addProperty("signDays", days);
        o.addProperty("nextCoin", SIGN_COINS[(today + 1) % 7]);
        o.add("signTasks", tasks);
        o.add("adConfigs", new JsonArray());
        return o;
    }

    private static JsonObject taskConfig(Account a) {
        JsonArray newCard = new JsonArray();
        JsonArray dayCard = new JsonArray();
        for (int i = 0; i < TASKS.length; i++) {
            Object[] t = TASKS[i];
            int taskId = (int) t[0];
            int type = (int) t[1];
            JsonObject o = new JsonObject();
            o.addProperty("taskId", taskId);
            o.addProperty("taskTypeId", type);
            o.addProperty("moduleId", (int) t[2]);
            o.addProperty("mainTitle", (String) t[6]);
            o.addProperty("subTitle", "+" + t[3]);
            o.addProperty("buttonTitle", type == 16 ? "领取" : "去完成");
            o.addProperty("coin", (int) t[3]);
            o.addProperty("status", a == null ? 0 : status(a, t));
            o.addProperty("limits", (int) t[4]);
            o.addProperty("limitsMax", (int) t[5]);
            o.addProperty("unit", type);
            (i < NEW_USER_TASKS ? newCard : dayCard).add(o);
        }
        JsonArray cards = new JsonArray();
        cards.add(card("新手任务", 1, 7, newCard));
        cards.add(card("日常任务", 2, 0, dayCard));
        JsonObject o = new JsonObject();
        o.addProperty("cd", BOX_CD);
        long left = a == null ? 0 : Math.max(0, (a.boxOpenAt - System.currentTimeMillis()) / 1000);
        o.addProperty("remainCd", (int) left);
        o.addProperty("coin", BOX_COIN);
        o.addProperty("moduleStrategyId", 3);
        o.addProperty("taskStrategyId", 301);
        o.add("adConfigs", new JsonArray());
        o.add("taskCards", cards);
        return o;
    }

    private static JsonObject card(String title, int type, int remainDays, JsonArray tasks) {
        JsonObject c = new JsonObject();
        c.addProperty("cardTitle", title);
        c.addProperty("cardType", type);
        c.addProperty("remainDays", remainDays);
        c.add("tasks", tasks);
        return c;
    }

    /** 0 to do, 1 done and claimable, 2 claimed; daily tasks (7, 16) count per day. */
    private static int status(Account a, Object[] t) {
        int taskId = (int) t[0];
        int type = (int) t[1];
        if (type == 7 || type == 16) {
            boolean today = LocalDate.now().equals(a.claimedOn.get(taskId));
            if (type == 16) {
                return today ? 2 : 0;
            }
            return today && a.taskStatus.getOrDefault(taskId, 0) >= (int) t[4] ? 2 : 0;
        }
        if (type == 3 && !a.withdrawRecords.isEmpty()) {
            return a.taskStatus.getOrDefault(taskId, 1);
        }
        return a.taskStatus.getOrDefault(taskId, 0);
    }

    private static Object[] task(int taskId) throws StandInServer.ServerError {
        for (Object[] t : TASKS) {
            if ((int) t[0] == taskId) {
                return t;
            }
        }
        throw new StandInServer.ServerError(130001, "任务不存在");
    }

    private static int intOf(JsonObject d, String key) throws StandInServer.ServerError {
        if (!d.has(key)) {
            throw new StandInServer.ServerError(400, "缺少参数 " + key);
        }
        return d.get(key).getAsInt();
    }

    private static JsonObject result(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("coinRemain", a.coinRemain);
        o.addProperty("coinToday", a.coinToday);
        o.addProperty("exRate", EX_RATE);
        return o;
    }

    /** progress 1 signs the next day (taskId = days + 1); progress 2 takes today's extra reward (taskId = days). */
    private JsonElement sign(Account a, JsonObject d) throws StandInServer.ServerError {
        int progress = intOf(d, "progress");
        int days = a.signDays();
        if (progress == 1) {
            if (a.signedToday()) {
                throw new StandInServer.ServerError(120001, "今天已签到");
            }
            if (intOf(d, "taskId") != days + 1) {
                throw new StandInServer.ServerError(120002, "签到天数不符");
            }
            a.signDays = days + 1;
            a.lastSign = LocalDate.now();
            a.signProgress = 1;
            a.credit(SIGN_COINS[days % 7], "签到");
        } else if (progress == 2) {
            if (!a.signedToday() || a.signProgress != 1 || intOf(d, "taskId") != days) {
                throw new StandInServer.ServerError(120003, "今天没有可领的额外奖励");
            }
            a.signProgress = 2;
            a.credit(SIGN_COINS[(days - 1) % 7] * 2, "签到额外奖励");
        } else {
            throw new StandInServer.ServerError(400, "progress 不对");
        }
        return result(a);
    }

    /** Claims a task: type 16 inside its hours, type 20 once reported set, others once done (status 1). */
    private JsonElement receive(Account a, JsonObject d) throws StandInServer.ServerError {
        Object[] t = task(intOf(d, "taskId"));
        int taskId = (int) t[0];
        int type = (int) t[1];
        int status = status(a, t);
        if (status == 2) {
            throw new StandInServer.ServerError(130002, "已领取");
        }
        if (type == 16) {
            int hour = LocalDateTime.now().getHour();
            if (hour < (int) t[4] || hour > (int) t[5]) {
                throw new StandInServer.ServerError(130003, "不在领取时间内");
            }
            a.claimedOn.put(taskId, LocalDate.now());
        } else if (status != 1 && type != 20) {
            throw new StandInServer.ServerError(130004, "任务未完成");
        } else {
            a.taskStatus.put(taskId, 2);
        }
        a.credit((int) t[3], (String) t[6]);
        return result(a);
    }

    private JsonElement hoverBox(Account a, JsonObject d) throws StandInServer.ServerError {
        if (a.boxOpenAt > System.currentTimeMillis()) {
            throw new StandInServer.ServerError(130005, "宝箱还没开");
        }
        a.boxOpenAt = System.currentTimeMillis() + BOX_CD * 1000L;
        a.credit(BOX_COIN, "开宝箱");
        return result(a);
    }

    /** Sign reminder and notification tasks are done when reported: status 1 with the coins given. */
    private JsonElement signRemind(Account a, JsonObject d) throws StandInServer.ServerError {
        Object[] t = task(intOf(d, "taskId"));
        JsonObject o = new JsonObject();
        if (a.taskStatus.getOrDefault((int) t[0], 0) != 0) {
            o.addProperty("status", 0);
            return o;
        }
        a.taskStatus.put((int) t[0], 2);
        a.credit((int) t[3], (String) t[6]);
        o.addProperty("status", 1);
        return o;
    }

    private JsonElement welfareVideo(Account a, JsonObject d) throws StandInServer.ServerError {
        Object[] t = task(intOf(d, "taskId"));
        int taskId = (int) t[0];
        if (!LocalDate.now().equals(a.claimedOn.get(taskId))) {
            a.claimedOn.put(taskId, LocalDate.now());
            a.taskStatus.put(taskId, 0);
        }
        int done = a.taskStatus.get(taskId);
        if (done >= (int) t[4]) {
            throw new StandInServer.ServerError(130006, "今天的视频已看完");
        }
        a.taskStatus.put(taskId, done + 1);
        a.credit((int) t[3], (String) t[6]);
        return result(a);
    }

    /** The invite task becomes claimable once; a second report is refused with the server's message. */
    private JsonElement inviteCode(Account a, JsonObject d) throws StandInServer.ServerError {
        if (a.taskStatus.getOrDefault(2, 0) != 0) {
            throw new StandInServer.ServerError(140001, "邀请奖励已领取过");
        }
        a.taskStatus.put(2, 1);
        return new JsonObject();
    }

    private JsonElement noviceReward(Account a, JsonObject d) throws StandInServer.ServerError {
        if (a.noviceReceived) {
            throw new StandInServer.ServerError(150001, "新手奖励已领取");
        }
        a.noviceReceived = true;
        a.credit(NOVICE_COIN, "新手奖励");
        JsonObject o = result(a);
        o.addProperty("coinToday", NOVICE_COIN);
        return o;
    }

    private JsonElement noviceVideo(Account a, JsonObject d) throws StandInServer.ServerError {
        if (a.noviceVideos >= 8) {
            throw new StandInServer.ServerError(150002, "新手视频已看完");
        }
        a.noviceVideos++;
        JsonObject o = new JsonObject();
        o.addProperty("progress", a.noviceVideos);
        o.addProperty("limit", 8);
        o.addProperty("status", a.noviceVideos >= 8 ? 1 : 0);
        return o;
    }

    private JsonElement dayWithdraw(Account a, JsonObject d) throws StandInServer.ServerError {
        if (a.dayWithdrawProgress >= 3) {
            throw new StandInServer.ServerError(150003, "今日提现任务已完成");
        }
        a.dayWithdrawProgress++;
        JsonObject o = new JsonObject();
        o.addProperty("progress", a.dayWithdrawProgress);
        o.addProperty("limits", 3);
        return o;
    }

    /**
     * Unmet conditions come back as an error title with the module that earns coins (3, tasks);
     * met conditions without a bound WeChat account are refused with 160009; else the coins go.
     */
    private JsonElement withdrawApply(Account a, JsonObject d) throws StandInServer.ServerError {
        int withdrawId = intOf(d, "withdrawId");
        int[] w = null;
        for (int[] item : WITHDRAWS) {
            if (item[0] == withdrawId) {
                w = item;
            }
        }
        if (w == null) {
            throw new StandInServer.ServerError(160001, "提现档位不存在");
        }
        JsonObject o = new JsonObject();
        int met = 0;
        for (JsonElement c : conditions(a, w)) {
            met += c.getAsJsonObject().get("isFinish").getAsInt();
        }
        if (met < conditions(a, w).size()) {
            o.addProperty("errorTitle", "提现条件未达成");
            o.addProperty("statusTitle", "再去做做任务吧");
            o.addProperty("buttonTitle", "去赚金币");
            o.addProperty("moduleId", 3);
            o.addProperty("taskCount", conditions(a, w).size());
            o.addProperty("finishTaskCount", met);
            return o;
        }
        if (!a.wechatBound) {
            throw new StandInServer.ServerError(160009, "请先绑定微信");
        }
        a.coinRemain -= w[2];
        a.moneyWithdraw += w[1];
        if (w[4] == 1) {
            a.appliedOnce.add(withdrawId);
        }
        JsonObject r = new JsonObject();
        r.addProperty("amount", String.valueOf(w[1])); // in hundredths, as the records list reads it
        r.addProperty("status", 0);
        r.addProperty("updatedAt", LocalDateTime.now().format(TIME));
        a.withdrawRecords.add(0, r);
        o.addProperty("statusTitle", "提现申请已提交");
        return o;
    }

    private static JsonArray conditions(Account a, int[] w) {
        JsonArray sets = new JsonArray();
        int coins = a == null ? 0 : a.coinRemain;
        sets.add(condition("金币满" + w[2], String.valueOf(coins), String.valueOf(w[2]), coins >= w[2]));
        if (w[3] > 0) {
            int days = a == null ? 0 : a.signDays();
            sets.add(condition("连续签到" + w[3] + "天", String.valueOf(days), String.valueOf(w[3]), days >= w[3]));
        }
        return sets;
    }

    private static JsonObject condition(String text, String state, String limits, boolean finished) {
        JsonObject c = new JsonObject();
        c.addProperty("condition", text);
        c.addProperty("conditionState", state);
        c.addProperty("limits", limits);
        c.addProperty("isFinish", finished ? 1 : 0);
        return c;
    }

    private static JsonObject withdrawConfig(Account a) {
        JsonArray items = new JsonArray();
        for (int[] w : WITHDRAWS) {
            JsonObject o = new JsonObject();
            o.addProperty("withdrawId", w[0]);
            o.addProperty("money", w[1]);
            o.addProperty("title", w[2] + "金币");
            o.addProperty("subscript", w[4] == 1 ? "新人专享" : "");
            o.addProperty("isApply", a != null && a.appliedOnce.contains(w[0]) ? 0 : 1);
            o.add("withdrawSets", conditions(a, w));
            items.add(o);
        }
        JsonObject day = new JsonObject();
        day.addProperty("id", 1);
        day.addProperty("taskTypeId", 21);
        day.addProperty("isWithdraw", a != null && a.dayWithdrawProgress >= 3 ? 1 : 0);
        day.addProperty("limits", 3);
        day.addProperty("progress", a == null ? 0 : a.dayWithdrawProgress);
        day.addProperty("withdrawMoney", 0.3f);
        JsonObject novice = new JsonObject();
        novice.addProperty("coin", NOVICE_COIN);
        novice.addProperty("money", NOVICE_COIN * 100 / EX_RATE);
        novice.addProperty("limit", 8);
        novice.addProperty("progress", a == null ? 0 : a.noviceVideos);
        JsonObject o = new JsonObject();
        o.addProperty("moduleStrategyId", 5);
        o.addProperty("taskStrategyId", 501);
        // A visitor has no new-user reward to take; an account has one until it is received.
        o.addProperty("isReceive", a == null || a.noviceReceived ? 1 : 0);
        o.add("adConfigs", new JsonArray());
        o.add("withdraws", items);
        o.add("dayWithdraw", day);
        o.add("noviceWelfareVideo", novice);
        return o;
    }

    private static JsonElement page(List<JsonObject> records, JsonObject d) throws StandInServer.ServerError {
        int page = Math.max(1, intOf(d, "page"));
        int size = Math.max(1, intOf(d, "pageSize"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            items.add(records.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", records.size());
        o.add("items", items);
        return o;
    }
}
