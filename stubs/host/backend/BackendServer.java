/*
 * start reads data.json once into a single instance, then binds one handler per endpoint under the
 * base URL's path; if the port is already bound, it returns without registering anything. Each
 * handler parses the request body as URL-encoded pairs, skipping any pair without both a key and
 * an '='. Every reply is JSON with status 200, including error replies, which carry response "0".
 * Logins store the whole form in a static map keyed by fbid, so user() gives the latest one. Each
 * category's img_url points at /picture/, which serves picture.png whatever name follows.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had: a JDK HTTP server on 127.0.0.1 that answers
 * the endpoints the app calls, computing categories, pages of posts and logins from data.json
 * beside it. Posts come newest first, page_size at a time from the offset sent.
 */
public class BackendServer {
    static final Path DIR = Paths.get("stubs/host/backend");
    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    private final JsonArray categories;
    private final List<JsonObject> posts = new ArrayList<>();
    private final int pageSize;
    private final String root;

    private BackendServer(String root) throws IOException {
        this.root = root;
        JsonObject data = new JsonParser().parse(
                new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = data.get("page_size").getAsInt();
        categories = data.getAsJsonArray("categories");
        for (JsonElement post : data.getAsJsonArray("posts")) posts.add(0, post.getAsJsonObject());
    }

    /** Starts the server for a base URL such as http://127.0.0.1:18089/app/; once a JVM. */
    public static void start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        BackendServer backend = new BackendServer(uri.getScheme() + "://" + uri.getAuthority());
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        String path = uri.getPath();
        server.createContext(path + "get_categories", e -> backend.reply(e, backend.categories()));
        server.createContext(path + "get_post_by_id", e -> backend.reply(e, backend.page(form(e), true)));
        server.createContext(path + "get_home_post", e -> backend.reply(e, backend.page(form(e), false)));
        server.createContext(path + "user_login", e -> backend.reply(e, login(form(e))));
        server.createContext("/picture/", e -> {
            byte[] png = Files.readAllBytes(DIR.resolve("picture.png"));
            e.getResponseHeaders().set("Content-Type", "image/png");
            e.sendResponseHeaders(200, png.length);
            try (OutputStream out = e.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
    }

    /** The user that the last login with this Facebook id stored. */
    public static JsonObject user(String fbid) {
        return users.get(fbid);
    }

    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("img_url", root + "/picture/" + category.get("cat_id").getAsString() + ".png");
            list.add(category);
        }
        JsonObject reply = new JsonObject();
        reply.add("post_categories", list);
        return reply;
    }

    private String categoryName(String catId) {
        for (JsonElement category : categories) {
            if (category.getAsJsonObject().get("cat_id").getAsString().equals(catId)) {
                return category.getAsJsonObject().get("cat_name").getAsString();
            }
        }
        return null;
    }

    /** A page of posts from the offset (0 if none is sent): one category's, or the home feed of all. */
    private JsonObject page(Map<String, String> form, boolean byCategory) {
        String catId = byCategory ? form.get("cat_id") : null;
        if (byCategory && catId == null) return error("cat_id is missing");
        int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
        JsonArray page = new JsonArray();
        int seen = 0;
        for (JsonObject post : posts) {
            String postCat = post.get("cat_id").getAsString();
            if (catId != null && !catId.equals(postCat)) continue;
            if (seen++ < offset) continue;
            if (page.size() == pageSize) break;
            JsonObject item = new JsonObject();
            item.add("post_id", post.get("post_id"));
            item.add("content", post.get("content"));
            item.addProperty("cat_name", categoryName(postCat));
            page.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("default_status", page);
        return reply;
    }

    private static JsonObject login(Map<String, String> form) {
        String fbid = form.get("fbid");
        if (fbid == null || fbid.isEmpty()) return error("Facebook id is missing");
        JsonObject user = new Gson().toJsonTree(form).getAsJsonObject();
        users.put(fbid, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("response", "1");
        reply.addProperty("message", "Welcome " + form.get("name"));
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", "0");
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private void reply(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
