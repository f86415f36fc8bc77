/*
 * Stand-in for the Netcheck SDK's servers: the record upload (urlUploadAws) and the remote config
 * (urlCnfAws). A small working server on the JDK's com.sun.net.httpserver, bound to a free loopback
 * port. POST /upload takes a record file as h10 sends it and keeps it only when its length and
 * Content-MD5 match the body (else 400); GET /config answers the settings document of a data file
 * (netcheck-config.json beside this file, or a test's own file), keyed by the settings' names.
 * The speed-test and train-portal servers: GET /download/N sends N bytes; PUT /sink takes a body
 * of any length and counts it; GET /portal answers the train portal's status document of a data
 * file (netcheck-portal.json) with the current server time.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetcheckServer {

    /** The shipped settings document, relative to the project directory. */
    public static final String DATA = "stubs/stubserver/netcheck-config.json";
    public static final String PORTAL = "stubs/stubserver/netcheck-portal.json";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");

    private final byte[] config;
    private final HttpServer server;
    /** The files received whole, by name, with the headers they came with. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> uploadHeaders = new LinkedHashMap<>();
    /** The byte counts of the downloads sent whole and of the bodies the sink took. */
    public final List<Long> downloads = new CopyOnWriteArrayList<>();
    public final List<Long> sunk = new CopyOnWriteArrayList<>();
    /** The config requests answered. */
    public final AtomicInteger configRequests = new AtomicInteger();

    private NetcheckServer(byte[] config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", this::upload);
        server.createContext("/config", this::config);
        server.createContext("/download/", this::download);
        server.createContext("/sink", this::sink);
        server.createContext("/portal", this::portal);
        server.start();
    }

    public static NetcheckServer start(String dataFile) throws IOException {
        return new NetcheckServer(Files.readAllBytes(Paths.get(dataFile)));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, new byte[0]);
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String disposition = exchange.getRequestHeaders().getFirst("Content-Disposition");
        Matcher name = FILE_NAME.matcher(disposition == null ? "" : disposition);
        String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        String length = exchange.getRequestHeaders().getFirst("Content-Length");
        try {
            boolean whole = md5 != null && length != null && Integer.parseInt(length) == body.length
                    && md5.equals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body)));
            if (!whole || !name.find()) {
                answer(exchange, 400, new byte[0]);
                return;
            }
        } catch (Exception e) {
            answer(exchange, 400, new byte[0]);
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((key, values) -> headers.put(key, values.get(0)));
        synchronized (uploads) {
            uploads.put(name.group(1), body);
            uploadHeaders.put(name.group(1), headers);
        }
        answer(exchange, 201, new byte[0]);
    }

    private void config(HttpExchange exchange) throws IOException {
        configRequests.incrementAndGet();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        answer(exchange, "GET".equals(exchange.getRequestMethod()) ? 200 : 405, config);
    }

    private void download(HttpExchange exchange) throws IOException {
        long size;
        try {
            size = Long.parseLong(exchange.getRequestURI().getPath().substring("/download/".length()));
        } catch (NumberFormatException e) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        byte[] chunk = new byte[16384];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length)
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
        }
        downloads.add(size);
    }

    private void sink(HttpExchange exchange) throws IOException {
        long size = 0;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[16384];
            for (int n; (n = in.read(chunk)) != -1; )
                size += n;
        }
        sunk.add(size);
        answer(exchange, "PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod()) ? 200 : 405, new byte[0]);
    }

    private void portal(HttpExchange exchange) throws IOException {
        String status = new String(Files.readAllBytes(Paths.get(PORTAL)), StandardCharsets.UTF_8).trim();
        status = status.substring(0, status.lastIndexOf('}')) + ", \"serverTime\": " + System.currentTimeMillis() + "}";
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        answer(exchange, "GET".equals(exchange.getRequestMethod()) ? 200 : 405, status.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
