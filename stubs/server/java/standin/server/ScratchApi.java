// Stand-in for the module server's scratch-card side: the scratch module's (4) config as the
// module strategy serves it, the winners ranking and the scratch report. It keeps per account the
// cards played and the coins they brought; the coins go to the account's ledger (the welfare area).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public final class ScratchApi {

    /** Config validity in seconds: the client reloads the config once this has passed. */
    static final int INDATE = 60;

    /** Card catalogue: {taskId, type, autoScratch, materialId, coin}; type 2 cards may show a video first. */
    private static final int[][] CARDS = {
            {1, 1, 1, 119, 0},
            {1, 1, 1, 101, 50},
            {1, 1, 1, 102, 80},
            {2, 2, 0, 201, 120},
    };
    private static final String[] START_TIMES = {"", "08:00", "20:00"};

    /** While set (an outage a test brings about), the ranking answers 503 to every asker. */
    public static volatile boolean rankingDown;
    /** While set, the cards' config answers only once it is counted down (a slow round trip a test holds open). */
    public static volatile CountDownLatch configHeld;

    private final StandInServer server;
    private final String cdnPrefix;
    private final Map<Integer, Integer> scratchedCoins = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> played = new ConcurrentHashMap<>();

    ScratchApi(StandInServer server) {
        this.server = server;
        cdnPrefix = server.baseUrl() + "/scratch/img/";
        server.moduleConfigs.put(4, envelope -> scratchConfig(envelope.get("accountId").getAsInt()));
        server.server.createContext("/msapi/v1/scratch/rank", exchange -> server.handleModule(exchange, this::rank));
        server.server.createContext("/msapi/v1/report/scratch", exchange -> server.handleModule(exchange, this::report));
        server.server.createContext("/scratch/img/", this::cover);
    }

    /** A card's cover image: plain colour, one per card of the catalogue. */
    private void cover(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/scratch/img/".length());
        for (int[] card : CARDS) {
            if (name.equals("cover" + card[3] + ".png")) {
                int[] pixels = new int[32 * 16];
                Arrays.fill(pixels, 0xFF5612);
                BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, 32, 16, pixels, 0, 32);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    png.writeTo(out);
                }
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    /** The cards the account has not played yet, grouped by task; the novel tip card (119) always leads. */
    private JsonObject scratchConfig(int account) {
        CountDownLatch held = configHeld;
        try {
            if (held != null) {
                held.await(20, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonObject config = new JsonObject();
        Set<Integer> done = played.getOrDefault(account, Set.of());
        config.addProperty("moduleStrategyId", 4);
        config.addProperty("taskStrategyId", 1);
        config.addProperty("indate", INDATE);
        config.addProperty("updatedAt", System.currentTimeMillis() / 1000);
        config.addProperty("countdown", 0);
        config.addProperty("scratchType", 0);
        config.addProperty("cdnPrefix", cdnPrefix);
        JsonArray tasks = new JsonArray();
        for (int taskId = 1; taskId <= 2; taskId++) {
            JsonObject task = new JsonObject();
            JsonArray materials = new JsonArray();
            for (int[] card : CARDS) {
                if (card[0] != taskId) {
                    continue;
                }
                task.addProperty("type", card[1]);
                task.addProperty("autoScratch", card[2]);
                if (!done.contains(card[3])) {
                    JsonObject material = new JsonObject();
                    material.addProperty("materialId", card[3]);
                    material.addProperty("coverText", card[4] + "");
                    material.addProperty("coverImg", "cover" + card[3] + ".png");
                    material.addProperty("scratchImgs", "");
                    material.addProperty("coin", card[4]);
                    material.addProperty("coinMultiple", 1);
                    materials.add(material);
                }
            }
            task.addProperty("taskId", taskId);
            task.addProperty("startTime", START_TIMES[taskId]);
            task.addProperty("coinThreshold", 0);
            JsonArray ads = new JsonArray();
            if (taskId == 2) {
                JsonObject video = new JsonObject();
                video.addProperty("modulePosId", "4_video_adv_101");
                video.addProperty("advPositionId", 4101);
                video.addProperty("rate", 100);
                ads.add(video);
            }
            task.add("adConfigs", ads);
            task.add("materials", materials);
            tasks.add(task);
        }
        config.add("scratchTasks", tasks);
        return config;
    }

    private static int account(JsonObject envelope) throws StandInServer.ServerError {
        int account = envelope.getAsJsonObject("data").get("accountId").getAsInt();
        if (account <= 0) {
            throw new StandInServer.ServerError(401, "not logged in");
        }
        return account;
    }

    /** Players (the asker among them) by coins won from cards, most first, at most the asked limit. */
    private JsonElement rank(JsonObject envelope) throws StandInServer.ServerError {
        if (rankingDown) {
            throw new StandInServer.ServerError(503, "ranking unavailable");
        }
        scratchedCoins.putIfAbsent(account(envelope), 0);
        int limit = envelope.getAsJsonObject("data").get("limit").getAsInt();
        JsonArray ranks = new JsonArray();
        scratchedCoins.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue())
                .limit(limit)
                .forEach(e -> {
                    JsonObject rank = new JsonObject();
                    rank.addProperty("nickName", "用户" + e.getKey());
                    rank.addProperty("headerImg", "");
                    rank.addProperty("scratchedCoin", e.getValue());
                    ranks.add(rank);
                });
        JsonObject data = new JsonObject();
        data.add("scratchRanks", ranks);
        return data;
    }

    /** Credits a card once: the catalogue's coin times the multiple; a played or unknown card is refused. */
    private JsonElement report(JsonObject envelope) throws StandInServer.ServerError {
        int account = account(envelope);
        JsonObject request = envelope.getAsJsonObject("data");
        int taskId = request.get("taskId").getAsInt();
        int materialId = request.get("materialId").getAsInt();
        int multiple = Math.max(1, request.get("multiple").getAsInt());
        for (int[] card : CARDS) {
            if (card[0] == taskId && card[3] == materialId) {
                if (!played.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet()).add(materialId)) {
                    throw new StandInServer.ServerError(409, "card already scratched");
                }
                int reward = card[4] * multiple;
                scratchedCoins.merge(account, reward, Integer::sum);
                JsonObject data = new JsonObject();
                data.addProperty("rewardAmount", reward);
                data.addProperty("coinRemain", server.welfare.credit(account, reward, "刮刮卡"));
                return data;
            }
        }
        throw new StandInServer.ServerError(404, "no such card");
    }
}
