/*
 * Stand-in for the app's API server (api.php and user.json under <api_url>/api/, as ApiInterface
 * calls them). A small working server on the JDK's com.sun.net.httpserver, bound to a free
 * loopback port, answering every endpoint from a data file of categories and channels
 * (api-data.json beside this file, or a test's own file): paging, category filter, search,
 * detail, view counts, nonces, install registration, config and paywall config. Requests that
 * carry an install token must be signed with it as HmacSigningInterceptor does.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okio.ByteString;

public final class ApiServer implements HttpHandler {

    /** The shipped data, relative to the project directory. */
    public static final String DATA = "stubs/stubserver/api-data.json";

    private final JsonObject data;
    private final HttpServer server;
    private final Set<String> nonces = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Integer> views = new HashMap<>();

    private ApiServer(JsonObject data) throws IOException {
        this.data = data;
        // each channel carries its category's name and image, as the app shows them
        Map<String, JsonObject> categories = new HashMap<>();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            categories.put(category.getAsJsonObject().get("cid").getAsString(), category.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            JsonObject category = categories.get(channel.get("category_id").getAsString());
            channel.add("category_name", category.get("category_name"));
            channel.add("category_image", category.get("category_image"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on a free loopback port with the data of the given JSON file. */
    public static ApiServer start(String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new ApiServer(JsonParser.parseString(json).getAsJsonObject());
    }

    /** The base URL to store as the app's api_url; the server answers under any path. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getRawPath();
        String token = exchange.getRequestHeaders().getFirst("X-Install-Token");
        int code = 200;
        JsonObject answer;
        String signed = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
        if (token != null && !(tokens.contains(token) && ByteString.encodeUtf8(signed).hmacSha256(ByteString.encodeUtf8(token))
                .hex().equals(exchange.getRequestHeaders().getFirst("X-Signature")))) {
            code = 401;
            answer = error("request not signed by a registered install");
        } else if (path.endsWith("/api/user.json")) {
            answer = new JsonObject();
            answer.add("users", data.get("users"));
            answer.addProperty("message", "ok");
        } else if (path.endsWith("/api/api.php") && !params.isEmpty()) {
            answer = answer(params.keySet().iterator().next(), params);
        } else {
            code = 404;
            answer = error("not found");
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String action, Map<String, String> params) {
        JsonArray channels = data.getAsJsonArray("channels");
        String id = params.getOrDefault("id", "");
        String packageName = data.getAsJsonObject("app").get("package_name").getAsString();
        JsonObject answer = ok();
        switch (action) {
            case "get_posts":
                return page(channels, params);
            case "get_category_posts":
                return page(select(channels, "category_id", id, null), params);
            case "get_search_results":
            case "get_search_results_rtl":
                return page(select(channels, "channel_name", null, params.getOrDefault("search", "")), params);
            case "get_post_detail":
                JsonArray post = select(channels, "channel_id", id, null);
                if (post.isEmpty()) return error("no channel with id " + id);
                answer.add("post", post.get(0));
                JsonArray suggested = select(channels, "category_id", post.get(0).getAsJsonObject().get("category_id").getAsString(), null);
                suggested.remove(post.get(0));
                answer.add("suggested", suggested);
                return answer;
            case "get_category_index":
                answer.add("categories", data.get("categories"));
                return answer;
            case "update_view":
                answer = new JsonObject();
                if (select(channels, "channel_id", id, null).isEmpty()) {
                    answer.addProperty("value", "0");
                    answer.addProperty("message", "no channel with id " + id);
                } else {
                    views.merge(id, 1, Integer::sum);
                    answer.addProperty("value", String.valueOf(views.get(id)));
                    answer.addProperty("message", "view counted");
                }
                return answer;
            case "get_config":
                if (!packageName.equals(params.get("package_name"))) return error("unknown package");
                for (String key : new String[]{"app", "settings", "ads", "license"}) answer.add(key, data.get(key));
                return answer;
            case "get_paywall_config":
                if (!packageName.equals(params.get("v"))) return error("unknown package");
                for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("paywall").entrySet()) {
                    answer.add(entry.getKey(), entry.getValue());
                }
                return answer;
            case "get_nonce":
                String nonce = UUID.randomUUID().toString().replace("-", "");
                nonces.add(nonce);
                answer.addProperty("nonce", nonce);
                return answer;
            case "register_install":
                if (!nonces.remove(params.getOrDefault("nonce", ""))) return error("unknown or used nonce");
                if (params.getOrDefault("cert_chain", "").isEmpty() && !data.get("allow_soft_registration").getAsBoolean()) {
                    return error("attestation required");
                }
                String installToken = UUID.randomUUID().toString().replace("-", "");
                tokens.add(installToken);
                answer.addProperty("token", installToken);
                answer.addProperty("message", "install registered");
                return answer;
            default:
                return error("unknown request " + action);
        }
    }

    /** The page of the given channels that the page and count parameters ask for. */
    private static JsonObject page(JsonArray channels, Map<String, String> params) {
        int count = Math.max(1, Integer.parseInt(params.getOrDefault("count", "10")));
        int from = (Math.max(1, Integer.parseInt(params.getOrDefault("page", "1"))) - 1) * count;
        JsonArray posts = new JsonArray();
        for (int i = from; i < Math.min(channels.size(), from + count); i++) posts.add(channels.get(i));
        JsonObject answer = ok();
        answer.addProperty("count_total", channels.size());
        answer.add("posts", posts);
        return answer;
    }

    /** The channels whose field equals value, or, with value null, contains text ignoring case. */
    private static JsonArray select(JsonArray channels, String field, String value, String text) {
        JsonArray selected = new JsonArray();
        for (JsonElement channel : channels) {
            String fieldValue = channel.getAsJsonObject().get(field).getAsString();
            if (value != null ? value.equals(fieldValue)
                    : fieldValue.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT))) {
                selected.add(channel);
            }
        }
        return selected;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        return answer;
    }
}
