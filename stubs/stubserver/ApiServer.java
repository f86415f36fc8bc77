/*
 * Stand-in for the app's API server (api.php and user.json under <api_url>/api/, as ApiInterface
 * calls them). A small working server on the JDK's com.sun.net.httpserver, bound to a free
 * loopback port, answering every endpoint from a data file of categories and channels
 * (api-data.json beside this file, or a test's own file): paging, category filter, search,
 * detail, view counts, nonces, install registration, config and paywall config. Requests that
 * carry an install token must be signed with it as HmacSigningInterceptor does. It also serves the
 * channels' media: the data names it under http://media.invalid/, which the server answers as its
 * own /media/ (an HLS playlist of MP3 segments for .m3u8, MP3 audio for .mp3, a DASH manifest of
 * fragmented MP4 segments for .mpd, init.mp4 and .m4s; anything else is not found). The audio is made
 * here: frames of MPEG-1 Layer III silence.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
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
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            channel.addProperty("channel_url", channel.get("channel_url").getAsString().replace(MEDIA, url() + "/media/"));
        }
    }

    /** Where the data names the channels' media. */
    private static final String MEDIA = "http://media.invalid/";

    /** The frames of a segment or file: 278 frames of 36 ms, 10.008 seconds. */
    private static final int FRAMES = 278;

    /** MPEG-1 Layer III frames of silence: 32 kbit/s, 32 kHz, mono, 144 bytes each, side info all zero. */
    private static byte[] silence(int frames) {
        byte[] audio = new byte[frames * 144];
        for (int i = 0; i < audio.length; i += 144) {
            audio[i] = (byte) 0xFF;
            audio[i + 1] = (byte) 0xFB;
            audio[i + 2] = 0x18;
            audio[i + 3] = (byte) 0xC0;
        }
        return audio;
    }

    /** Fields in a row: ints as 32 bits, strings as ASCII, byte arrays as they are. */
    private static byte[] fields(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object field : fields) {
            out.writeBytes(field instanceof byte[] ? (byte[]) field : field instanceof String
                    ? ((String) field).getBytes(StandardCharsets.US_ASCII) : ByteBuffer.allocate(4).putInt((Integer) field).array());
        }
        return out.toByteArray();
    }

    /** An ISO BMFF box: its size, its type, then its fields. */
    private static byte[] box(String type, Object... fields) {
        byte[] body = fields(fields);
        return fields(8 + body.length, type, body);
    }

    /** The DASH initialization segment: one MP3 audio track (32 kHz, mono) in fragments of FRAMES frames. */
    private static byte[] initSegment() {
        byte[] matrix = fields(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] esds = box("esds", 0, new byte[]{3, 21, 0, 0, 0, 4, 13, 0x6B, 0x15, 0, 0, 0, 0, 0, 0x7D, 0, 0, 0, 0x7D, 0, 6, 1, 2});
        byte[] mp4a = box("mp4a", 0, 1, 0, 0, 0x00010010, 0, 32000 << 16, esds);
        byte[] stbl = box("stbl", box("stsd", 0, 1, mp4a), box("stts", 0, 0), box("stsc", 0, 0), box("stsz", 0, 0, 0), box("stco", 0, 0));
        byte[] minf = box("minf", box("smhd", 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, 32000, 0, 0x55C40000), box("hdlr", 0, 0, "soun", 0, 0, 0, new byte[1]), minf);
        byte[] tkhd = box("tkhd", 7, 0, 0, 1, 0, 0, 0, 0, 0, 0x01000000, matrix, 0, 0);
        byte[] mvhd = box("mvhd", 0, 0, 0, 32000, 0, 0x10000, 0x01000000, 0, 0, matrix, 0, 0, 0, 0, 0, 0, 2);
        byte[] mvex = box("mvex", box("trex", 0, 1, 1, 1152, 144, 0));
        return fields(box("ftyp", "iso6", 0, "iso6dash"), box("moov", mvhd, box("trak", tkhd, mdia), mvex));
    }

    /** DASH media segment n: FRAMES frames of silence from n times their duration on. */
    private static byte[] mediaSegment(int n) {
        // the samples start after the moof (mfhd 16, traf 8 + tfhd 16 + tfdt 16 + trun 20) and the mdat header
        byte[] traf = box("traf", box("tfhd", 0x020000, 1), box("tfdt", 0, n * FRAMES * 1152), box("trun", 1, FRAMES, 84 + 8));
        return fields(box("moof", box("mfhd", 0, n + 1), traf), box("mdat", silence(FRAMES)));
    }

    private static void media(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        if (path.endsWith(".m3u8")) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) playlist.append("#EXTINF:10.008,\nsegment").append(i).append(".mp3\n");
            body = playlist.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else if (path.endsWith(".mp3")) {
            body = silence(FRAMES);
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        } else if (path.endsWith(".mpd")) {
            body = ("<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\""
                    + " mediaPresentationDuration=\"PT30.024S\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\"><Period>"
                    + "<AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.6B\"><Representation id=\"audio\" bandwidth=\"32000\""
                    + " audioSamplingRate=\"32000\"><SegmentTemplate timescale=\"32000\" duration=\"" + FRAMES * 1152
                    + "\" startNumber=\"0\" initialization=\"init.mp4\" media=\"segment$Number$.m4s\"/></Representation>"
                    + "</AdaptationSet></Period></MPD>\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/dash+xml");
        } else if (path.endsWith("/init.mp4")) {
            body = initSegment();
            exchange.getResponseHeaders().set("Content-Type", "audio/mp4");
        } else if (path.endsWith(".m4s")) {
            body = mediaSegment(Integer.parseInt(path.replaceAll(".*segment(\\d+)\\.m4s$", "$1")));
            exchange.getResponseHeaders().set("Content-Type", "audio/mp4");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
        if (path.startsWith("/media/")) {
            media(exchange, path);
            return;
        }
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
