// Stand-in for the news endpoint the news module asks (NewsConfigManager.CFG_API, NewsListView.LIST_API):
// the config (adsense content, parameters), the news list of a channel from the items it keeps and the page
// each item links to; and the news module's strategy (its red envelope task) that the module server hands out.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class NewsApi {
    /** The channel a list request without "channel" gets. */
    static final String DEFAULT_CHANNEL = "recommend";

    private final String baseUrl;
    /** Items per channel: {title, source, url}. */
    private final Map<String, List<JsonObject>> items = new ConcurrentHashMap<>();

    NewsApi(StandInServer server) {
        baseUrl = server.baseUrl();
        keep(DEFAULT_CHANNEL, "充电站新增快充桩", "本地资讯");
        keep(DEFAULT_CHANNEL, "电动车冬季续航小贴士", "用车指南");
        keep("tech", "新一代电池快充技术", "科技频道");
        // The news module's strategy: one time-trial red envelope task (a round of 30 s of reading, 10 coins, 3 rounds).
        JsonObject task = new JsonObject();
        task.addProperty("type", 1);
        task.addProperty("coin", 10);
        task.addProperty("secondsLater", 30);
        task.addProperty("circleLimit", 3);
        JsonArray tasks = new JsonArray();
        tasks.add(task);
        JsonObject module = new JsonObject();
        module.addProperty("moduleStrategyId", 701);
        module.addProperty("taskStrategyId", 7011);
        module.add("infoflowTasks", tasks);
        server.moduleConfigs.put(7, envelope -> module.deepCopy());
        server.server.createContext("/news/v1/cfg", this::cfg);
        server.server.createContext("/news/v1/list", this::list);
        server.server.createContext("/news/v1/item", this::item);
    }

    private void keep(String channel, String title, String source) {
        List<JsonObject> list = items.computeIfAbsent(channel, k -> new CopyOnWriteArrayList<>());
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("source", source);
        item.addProperty("url", baseUrl + "/news/v1/item?channel=" + channel + "&id=" + list.size());
        list.add(item);
    }

    /** The module's config: the adsense the news page reports under; no parameters (the list api is the built-in one). */
    private void cfg(HttpExchange exchange) throws IOException {
        JsonObject adsense = new JsonObject();
        adsense.addProperty("adsense_name", "news_feed");
        JsonObject body = new JsonObject();
        body.add("adsense_content", adsense);
        body.add("parameters", new JsonObject());
        StandInServer.send(exchange, 200, body.toString());
    }

    /** The article page an item links to: ?channel=..&id=n. */
    private void item(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        List<JsonObject> kept = items.get(query.getOrDefault("channel", DEFAULT_CHANNEL));
        int id;
        try {
            id = Integer.parseInt(query.getOrDefault("id", "-1"));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (kept == null || id < 0 || id >= kept.size()) {
            StandInServer.send(exchange, 404, "no such item");
            return;
        }
        JsonObject item = kept.get(id);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        byte[] page = ("<html><body><h1>" + item.get("title").getAsString() + "</h1><p>"
                + item.get("source").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
                }
            }
        }
        return params;
    }

    /** The items of the asked channel; an unknown channel is a 404. */
    private void list(HttpExchange exchange) throws IOException {
        String channel = query(exchange).getOrDefault("channel", DEFAULT_CHANNEL);
        List<JsonObject> kept = items.get(channel);
        if (kept == null) {
            StandInServer.send(exchange, 404, "{\"msg\":\"no such channel\"}");
            return;
        }
        JsonArray data = new JsonArray();
        kept.forEach(data::add);
        JsonObject body = new JsonObject();
        body.add("data", data);
        StandInServer.send(exchange, 200, body.toString());
    }
}
