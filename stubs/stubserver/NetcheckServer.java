/*
 * Stand-in for the Netcheck SDK's servers: the record upload (urlUploadAws) and the remote config
 * (urlCnfAws). A small working server on the JDK's com.sun.net.httpserver, bound to a free loopback
 * port. POST /upload takes a record file as h10 sends it and keeps it only when its length and
 * Content-MD5 match the body (else 400); GET /config answers the settings document of a data file
 * (netcheck-config.json beside this file, or a test's own file), keyed by the settings' names.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetcheckServer {

    /** The shipped settings document, relative to the project directory. */
    public static final String DATA = "stubs/stubserver/netcheck-config.json";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");

    private final byte[] config;
    private final HttpServer server;
    /** The files received whole, by name, with the headers they came with. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> uploadHeaders = new LinkedHashMap<>();

    private NetcheckServer(byte[] config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", this::upload);
        server.createContext("/config", this::config);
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
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        answer(exchange, "GET".equals(exchange.getRequestMethod()) ? 200 : 405, config);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
