// Stand-in for the module server's game side: the game module's config (module 10: the game SDK
// entry, the game tasks with the treasure box countdown, the game cards with each account's task
// progress) and the game reports (/msapi/v1/report/game-number, game-duration, game-welfare,
// game-receive, and hover-box for module 10). Daily rewards, card task progress and the box
// countdown are kept per account in memory; the coins go to the account's ledger (the welfare area).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GameApi {
    static final int MODULE_STRATEGY_ID = 10;
    static final int TASK_STRATEGY_ID = 1001;

    // Game tasks by type: 5 play time, 6 game starts, 9 home insert ad, 10 treasure box.
    static final int TIME_TASK = 501, TIME_COIN = 30, TIME_LIMIT = 3;
    static final int NUM_TASK = 601, NUM_COIN = 10, NUM_LIMIT = 5;
    static final int BOX_TASK = 1001, BOX_COIN = 50, BOX_CD = 300;
    /** The card tasks: one game card, whose task is done after one level of play (unit 3). */
    static final String CARD_GAME = "g1002";
    static final int CARD_TASK = 2001, CARD_COIN = 40, CARD_LIMIT = 1;

    private final StandInServer server;
    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();

    static final class Account {
        LocalDate day = LocalDate.now();
        int timeRewards;
        int numRewards;
        long boxOpenedAt;
        int cardProgress;
        int cardStatus;

        /** Daily counters start again on a new day. */
        Account today() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                timeRewards = 0;
                numRewards = 0;
            }
            return this;
        }

        int boxRemain() {
            long passed = (System.currentTimeMillis() - boxOpenedAt) / 1000;
            return boxOpenedAt == 0 || passed >= BOX_CD ? 0 : (int) (BOX_CD - passed);
        }
    }

    GameApi(StandInServer server) {
        this.server = server;
        server.moduleConfigs.put(10, this::gameConfig);
        report("game-number", this::gameNumber);
        report("game-duration", this::gameDuration);
        report("game-welfare", this::gameWelfare);
        report("game-receive", this::gameReceive);
        server.hoverBoxes.put(10, this::hoverBox);
    }

    private void report(String name, StandInServer.ModuleHandler handler) {
        server.server.createContext("/msapi/v1/report/" + name, exchange -> server.handleModule(exchange, handler));
    }

    private Account account(JsonObject envelope) {
        return accounts.computeIfAbsent(envelope.get("accountId").getAsInt(), id -> new Account()).today();
    }

    private JsonElement gameConfig(JsonObject envelope) {
        Account account = account(envelope);
        JsonObject config = new JsonObject();
        config.addProperty("moduleStrategyId", MODULE_STRATEGY_ID);
        config.addProperty("taskStrategyId", TASK_STRATEGY_ID);
        JsonArray advTasks = new JsonArray();
        JsonObject sdk = new JsonObject();
        sdk.addProperty("type", 7);
        sdk.addProperty("advAppId", "standin-games");
        sdk.addProperty("advHost", server.baseUrl());
        advTasks.add(sdk);
        config.add("advTasks", advTasks);
        JsonArray tasks = new JsonArray();
        tasks.add(task(TIME_TASK, 5, TIME_COIN, TIME_LIMIT));
        tasks.add(task(NUM_TASK, 6, NUM_COIN, NUM_LIMIT));
        JsonObject insert = task(901, 9, 0, 0);
        insert.add("adConfigs", adConfigs("10_insert_adv_203", 9203));
        tasks.add(insert);
        JsonObject box = task(BOX_TASK, 10, BOX_COIN, 0);
        box.addProperty("cd", BOX_CD);
        box.addProperty("remainCd", account.boxRemain());
        box.add("adConfigs", adConfigs("10_video_adv_102", 9102));
        tasks.add(box);
        config.add("gameTasks", tasks);
        JsonObject card = new JsonObject();
        card.addProperty("gameId", CARD_GAME);
        card.addProperty("gameName", "Runner");
        card.addProperty("taskNum", "1");
        JsonObject cardTask = new JsonObject();
        cardTask.addProperty("taskId", CARD_TASK);
        cardTask.addProperty("moduleId", 10);
        cardTask.addProperty("unit", 3);
        cardTask.addProperty("coin", CARD_COIN);
        cardTask.addProperty("limits", CARD_LIMIT);
        cardTask.addProperty("mainTitle", "Play " + CARD_LIMIT + " round");
        cardTask.addProperty("progress", account.cardProgress);
        cardTask.addProperty("status", account.cardStatus);
        JsonArray cardTasks = new JsonArray();
        cardTasks.add(cardTask);
        card.add("tasks", cardTasks);
        JsonArray cards = new JsonArray();
        cards.add(card);
        config.add("gameCards", cards);
        return config;
    }

    private static JsonObject task(int taskId, int type, int coin, int limits) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("type", type);
        task.addProperty("coin", coin);
        task.addProperty("limits", limits);
        return task;
    }

    private static JsonArray adConfigs(String modulePosId, long advPositionId) {
        JsonObject ad = new JsonObject();
        ad.addProperty("modulePosId", modulePosId);
        ad.addProperty("advPositionId", advPositionId);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        return ads;
    }

    /** Credits the coins to the account's ledger; coinRemain is its balance after that. */
    private JsonObject reward(JsonObject envelope, int coin) {
        JsonObject data = new JsonObject();
        data.addProperty("coin", coin);
        data.addProperty("coinRemain", server.welfare.credit(envelope.get("accountId").getAsInt(), coin, "玩游戏"));
        return data;
    }

    private static JsonObject data(JsonObject envelope) {
        return envelope.getAsJsonObject("data");
    }

    /** A game start: the start reward until the day's limit, else nothing (coin 0). */
    private JsonElement gameNumber(JsonObject envelope) throws StandInServer.ServerError {
        Account account = account(envelope);
        if (data(envelope).get("taskId").getAsInt() != NUM_TASK) {
            throw new StandInServer.ServerError(404, "no such task");
        }
        synchronized (account) {
            if (account.numRewards >= NUM_LIMIT) {
                return reward(envelope, 0);
            }
            account.numRewards++;
            return reward(envelope, NUM_COIN);
        }
    }

    /** A game played for more than 30 s: the time reward until the day's limit. */
    private JsonElement gameDuration(JsonObject envelope) throws StandInServer.ServerError {
        Account account = account(envelope);
        JsonObject request = data(envelope);
        if (request.get("taskId").getAsInt() != TIME_TASK) {
            throw new StandInServer.ServerError(404, "no such task");
        }
        synchronized (account) {
            if (request.get("duration").getAsInt() <= 30 || account.timeRewards >= TIME_LIMIT) {
                return reward(envelope, 0);
            }
            account.timeRewards++;
            return reward(envelope, TIME_COIN);
        }
    }

    /** Card task progress; the task is done (status 1) once its limit is reached. */
    private JsonElement gameWelfare(JsonObject envelope) throws StandInServer.ServerError {
        Account account = account(envelope);
        JsonObject request = data(envelope);
        if (request.get("taskId").getAsInt() != CARD_TASK) {
            throw new StandInServer.ServerError(404, "no such task");
        }
        synchronized (account) {
            if (account.cardStatus == 0) {
                account.cardProgress = Math.min(CARD_LIMIT, account.cardProgress + request.get("progress").getAsInt());
                account.cardStatus = account.cardProgress >= CARD_LIMIT ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("progress", account.cardProgress);
            data.addProperty("status", account.cardStatus);
            return data;
        }
    }

    /** Claims a done card task's reward once. */
    private JsonElement gameReceive(JsonObject envelope) throws StandInServer.ServerError {
        Account account = account(envelope);
        if (data(envelope).get("taskId").getAsInt() != CARD_TASK) {
            throw new StandInServer.ServerError(404, "no such task");
        }
        synchronized (account) {
            if (account.cardStatus != 1) {
                throw new StandInServer.ServerError(403, account.cardStatus == 2 ? "reward already received" : "task not done");
            }
            account.cardStatus = 2;
            return reward(envelope, CARD_COIN);
        }
    }

    /** Opens the treasure box when its countdown has run out; the countdown then starts again. */
    private JsonElement hoverBox(JsonObject envelope) throws StandInServer.ServerError {
        Account account = account(envelope);
        if (data(envelope).get("taskId").getAsInt() != BOX_TASK) {
            throw new StandInServer.ServerError(404, "no such task");
        }
        synchronized (account) {
            if (account.boxRemain() > 0) {
                throw new StandInServer.ServerError(403, "box opens in " + account.boxRemain() + " s");
            }
            account.boxOpenedAt = System.currentTimeMillis();
            return reward(envelope, BOX_COIN);
        }
    }
}
