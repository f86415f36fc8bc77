/*
 * Stand-in for the Bravovia SDK's backend (the SDK's apiUrl setting): a small working server on the
 * JDK's com.sun.net.httpserver, bound to a free loopback port, answering from a data file of assets
 * (bravovia-data.json beside this file, or a test's own file). GET consent/settings?asset=&locale=
 * answers the asset's consent texts for the locale (its language, else English); POST
 * consent/update keeps the answer of each device of an asset; POST foreground keeps the event;
 * GET config?asset= answers the partners of the asset. Unknown assets and malformed requests are
 * refused. Each answer has the envelope {success, data, error}.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BravoviaServer {

    /** The shipped data file, relative to the project directory. */
    public static final String DATA = "stubs/stubserver/bravovia-data.json";

    private final JsonObject assets;
    private final HttpServer server;
    /** The consent answers kept, by asset key and persistent id ("asset/id"). */
    public final Map<String, JsonObject> consents = new ConcurrentHashMap<>();
    /** The foreground events kept. */
    public final List<JsonObject> foregrounds = new CopyOnWriteArrayList<>();

    private BravoviaServer(JsonObject data) throws IOException {
        assets = data.getAsJsonObject("assets");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/consent/settings", this::consentSettings);
        server.createContext("/consent/update", this::consentUpdate);
        server.createContext("/foreground", this::foreground);
        server.createContext("/config", this::config);
        server.start();
    }

    public static BravoviaServer start(String dataFile) throws IOException {
        return new BravoviaServer(JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject());
    }

    /** The base URL to store as the SDK's apiUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void consentSettings(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        JsonObject asset = asset(params.get("asset"));
        if (!"GET".equals(exchange.getRequestMethod()) || asset == null) {
            refuse(exchange, asset == null ? 404 : 405, "Unknown asset");
            return;
        }
        JsonObject texts = asset.getAsJsonObject("consent");
        String locale = params.getOrDefault("locale", "en");
        String language = locale.split("[-_]")[0];
        JsonElement found = texts.has(locale) ? texts.get(locale) : texts.has(language) ? texts.get(language) : texts.get("en");
        succeed(exchange, found);
    }

    private void consentUpdate(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        String assetKey = string(request, "assetKey");
        String id = string(request, "persistentId");
        JsonObject consent = request != null && request.get("consent") instanceof JsonObject
                ? request.getAsJsonObject("consent") : null;
        if (asset(assetKey) == null || id == null || id.isEmpty() || consent == null
                || !consent.has("consent") || !consent.get("consent").isJsonPrimitive()
                || !consent.getAsJsonPrimitive("consent").isBoolean()) {
            refuse(exchange, 400, "Invalid consent");
            return;
        }
        consents.put(assetKey + "/" + id, consent);
        succeed(exchange, new JsonObject());
    }

    private void foreground(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        if (asset(string(request, "assetKey")) == null || !(request.get("identifier") instanceof JsonObject)) {
            refuse(exchange, 400, "Invalid event");
            return;
        }
        foregrounds.add(request);
        succeed(exchange, new JsonObject());
    }

    private void config(HttpExchange exchange) throws IOException {
        JsonObject asset = asset(query(exchange).get("asset"));
        if (!"GET".equals(exchange.getRequestMethod()) || asset == null) {
            refuse(exchange, asset == null ? 404 : 405, "Unknown asset");
            return;
        }
        JsonObject config = new JsonObject();
        config.add("partners", asset.get("partners"));
        succeed(exchange, config);
    }

    private JsonObject asset(String key) {
        return key != null && assets.get(key) instanceof JsonObject ? assets.getAsJsonObject(key) : null;
    }

    private static String string(JsonObject object, String name) {
        return object != null && object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }

    /** The JSON object that a POST carries, or null. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) return null;
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException malformed) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void succeed(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", true);
        envelope.add("data", data);
        answer(exchange, 200, envelope);
    }

    private static void refuse(HttpExchange exchange, int status, String error) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", false);
        envelope.addProperty("error", error);
        answer(exchange, status, envelope);
    }

    private static void answer(HttpExchange exchange, int status, JsonObject envelope) throws IOException {
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
