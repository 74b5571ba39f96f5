// Stand-in for the app's event server (http://api.example, http://backend.example and
// http://service.example are its three names): a small HTTP server on this machine that answers
// from its own data file (eventserver/data.json) and keeps likes per device, views, shares and the
// lists the app reports. The app reaches it through the JVM's proxy settings (useAsProxy).
package eventserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class EventServer {
    static final int PAGE_SIZE = 50;

    private final JsonArray categories;
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Set<String>> likesByDevice = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<Map<String, String>> shownLists = new ArrayList<>();
    private int failureStatus;
    private HttpServer http;

    public EventServer(Reader data) {
        JsonObject root = new JsonParser().parse(data).getAsJsonObject();
        categories = root.getAsJsonArray("categories");
        for (JsonElement event : root.getAsJsonArray("events")) {
            events.add(event.getAsJsonObject());
        }
    }

    /** The server with the data file that ships beside it. */
    public static EventServer withDataFile() {
        return new EventServer(new InputStreamReader(
                EventServer.class.getResourceAsStream("/eventserver/data.json"), StandardCharsets.UTF_8));
    }

    /** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
    public EventServer useAsProxy() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }

    /** From now on every request gets this HTTP status (0: answer normally again). */
    public synchronized void failWith(int status) {
        failureStatus = status;
    }

    public synchronized int likeCount(String eventId) {
        int count = event(eventId).get("like_count").getAsInt();
        for (Set<String> liked : likesByDevice.values()) {
            if (liked.contains(eventId)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int views(String eventId) {
        return views.getOrDefault(eventId, 0);
    }

    public synchronized List<JsonObject> shares() {
        return new ArrayList<>(shares);
    }

    /** The lists the app reported as shown: device_id, cat_id, event_ids, lat, lng. */
    public synchronized List<Map<String, String>> shownLists() {
        return new ArrayList<>(shownLists);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(form(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
        }
        if (failureStatus != 0) {
            send(exchange, failureStatus, "{\"message\":\"failure\"}");
            return;
        }
        switch (exchange.getRequestURI().getPath()) {
            case "/events":
                send(exchange, 200, events(params).toString());
                break;
            case "/categories":
                send(exchange, 200, categoryTree().toString());
                break;
            case "/like":
                send(exchange, 200, like(params.get("event_id"), params.get("like"), params.get("device_id")).toString());
                break;
            case "/events/shown":
                shownLists.add(params);
                send(exchange, 200, new Gson().toJson(params.get("event_ids").split(",")));
                break;
            case "/views":
                for (JsonElement view : new JsonParser().parse(params.get("data")).getAsJsonArray()) {
                    views.merge(view.getAsJsonObject().get("event_id").getAsString(), 1, Integer::sum);
                }
                send(exchange, 200, "{\"message\":\"success\"}");
                break;
            case "/shares":
                for (JsonElement share : new JsonParser().parse(params.get("data")).getAsJsonArray()) {
                    shares.add(share.getAsJsonObject());
                }
                send(exchange, 200, "{\"message\":\"success\"}");
                break;
            default:
                send(exchange, 404, "{\"message\":\"not found\"}");
        }
    }

    /**
     * Events of cat_id (with its subcategories when cat_id_all is "all"), or all events for no
     * cat_id or "-1"; from the 1-based position page, PAGE_SIZE of them, or all without page.
     */
    private JsonArray events(Map<String, String> params) {
        String catId = params.get("cat_id");
        Set<String> wanted = null;
        if (catId != null && !catId.equals("-1")) {
            wanted = new HashSet<>();
            JsonObject category = findCategory(categories, catId);
            if ("all".equals(params.get("cat_id_all")) && category != null) {
                collectIds(category, wanted);
            } else {
                wanted.add(catId);
            }
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject event : events) {
            if (wanted == null || wanted.contains(event.get("category_id").getAsString())) {
                matching.add(event);
            }
        }
        int from = 0;
        int to = matching.size();
        if (params.get("page") != null) {
            from = Math.min(Math.max(Integer.parseInt(params.get("page")) - 1, 0), matching.size());
            to = Math.min(from + PAGE_SIZE, matching.size());
        }
        Set<String> liked = likesByDevice.getOrDefault(params.get("device_id"), new HashSet<String>());
        JsonArray answer = new JsonArray();
        for (JsonObject event : matching.subList(from, to)) {
            JsonObject copy = new JsonParser().parse(event.toString()).getAsJsonObject();
            String id = event.get("id").getAsString();
            copy.addProperty("like_count", String.valueOf(likeCount(id)));
            copy.addProperty("event_liked", liked.contains(id) ? "1" : "0");
            answer.add(copy);
        }
        return answer;
    }

    /** like "1" adds this device's like, "-1" takes it back; a repeat is refused. */
    private JsonObject like(String eventId, String like, String deviceId) {
        JsonObject answer = new JsonObject();
        if (eventId == null || deviceId == null || event(eventId) == null) {
            answer.addProperty("message", "No such event");
            return answer;
        }
        Set<String> liked = likesByDevice.computeIfAbsent(deviceId, k -> new HashSet<>());
        boolean changed = "1".equals(like) ? liked.add(eventId) : liked.remove(eventId);
        answer.addProperty("message", changed ? "success"
                : "1".equals(like) ? "Already liked this event" : "Not liked yet");
        return answer;
    }

    /** The tree keyed by id, each node with its own and its whole count; "-1" holds the total. */
    private JsonObject categoryTree() {
        JsonObject tree = new JsonObject();
        JsonObject all = new JsonObject();
        all.addProperty("id", "-1");
        all.addProperty("name", "All Events");
        all.addProperty("event_count", events.size());
        all.addProperty("event_count_all", events.size());
        all.addProperty("event_image", "");
        all.addProperty("leaf", true);
        tree.add("-1", all);
        for (JsonElement category : categories) {
            tree.add(category.getAsJsonObject().get("id").getAsString(), node(category.getAsJsonObject()));
        }
        return tree;
    }

    private JsonObject node(JsonObject category) {
        JsonObject node = new JsonObject();
        String id = category.get("id").getAsString();
        Set<String> ids = new HashSet<>();
        collectIds(category, ids);
        node.addProperty("id", id);
        node.addProperty("name", category.get("name").getAsString());
        node.addProperty("event_count", countIn(Collections.singleton(id)));
        node.addProperty("event_count_all", countIn(ids));
        node.addProperty("event_image", category.get("event_image").getAsString());
        if (category.has("items")) {
            JsonObject items = new JsonObject();
            for (JsonElement child : category.getAsJsonArray("items")) {
                items.add(child.getAsJsonObject().get("id").getAsString(), node(child.getAsJsonObject()));
            }
            node.add("items", items);
        } else {
            node.addProperty("leaf", true);
        }
        return node;
    }

    private int countIn(Set<String> categoryIds) {
        int count = 0;
        for (JsonObject event : events) {
            if (categoryIds.contains(event.get("category_id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static void collectIds(JsonObject category, Set<String> ids) {
        ids.add(category.get("id").getAsString());
        if (category.has("items")) {
            for (JsonElement child : category.getAsJsonArray("items")) {
                collectIds(child.getAsJsonObject(), ids);
            }
        }
    }

    private static JsonObject findCategory(JsonArray level, String id) {
        for (JsonElement element : level) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(id)) {
                return category;
            }
            if (category.has("items")) {
                JsonObject found = findCategory(category.getAsJsonArray("items"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject event(String id) {
        for (JsonObject event : events) {
            if (event.get("id").getAsString().equals(id)) {
                return event;
            }
        }
        return null;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
