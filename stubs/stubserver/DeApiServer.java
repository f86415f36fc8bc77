/*
 * Stand-in for GeoTruth's DE API (its location-truth service): a small working HTTPS server on the
 * JDK's com.sun.net.httpserver, bound to a free loopback port. It checks each request as
 * DeApiClient signs it (x-api-key; de-authorization: the request's AES key wrapped with this
 * server's RSA key, and the HMAC with that key over MD5 of a POST body, the type, de-timestamp and
 * the path) and answers GET /v1/truth?gh=<geohash> with the country and postal code of the longest
 * geohash prefix in its data file (deapi-data.json beside this file, or a test's own), sealed as
 * the client opens it: gzipped, AES-encrypted with the request's key, Base64, as text/plain, with
 * de-timestamp and de-signature (HMAC over MD5 of the body, the type, the time and the wrapped
 * key). An unknown area, path or key, or a request that does not check out, gets an unsigned error.
 * Its RSA key pair and API key are made at start, and its TLS certificate (self-signed, for
 * localhost, with the JDK's keytool) into a PKCS12 store: a client trusts it by naming that store
 * as its trust store (javax.net.ssl.trustStore). Give GeoTruth host(), publicKey() and apiKey as
 * its DE API settings (consent_sdk.v).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DeApiServer implements HttpHandler {

    /** The shipped data, relative to the project directory. */
    public static final String DATA = "stubs/stubserver/deapi-data.json";
    public static final String PASSWORD = "deapi-stub";

    /** The PKCS12 store with the server's TLS key and certificate. */
    public final File keyStore;
    public final String apiKey = UUID.randomUUID().toString();
    /** The answers sent (signed lookups). */
    public final AtomicInteger answers = new AtomicInteger();
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final KeyPair rsa;
    private final HttpsServer server;

    private DeApiServer(String dataFile) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        for (JsonElement element : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject area = element.getAsJsonObject();
            areas.put(area.get("gh").getAsString(), area);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        keyStore = File.createTempFile("deapi-tls", ".p12");
        KeyStore store = NetcheckTlsServer.localhostStore(keyStore, PASSWORD);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // the JDK's TLS sets its parts up with its first engine: done now, with the security
        // providers of the start (a test host may put another one first later, as Robolectric does)
        tls.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this);
        server.start();
    }

    public static DeApiServer start(String dataFile) throws Exception {
        return new DeApiServer(dataFile);
    }

    /** The host as GeoTruth's settings name it: host and port. */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    /** The RSA public key that wraps each request's key, Base64 X.509. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    public void stop() {
        server.stop(0);
        keyStore.delete();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Headers headers = exchange.getRequestHeaders();
            String path = exchange.getRequestURI().getRawPath();
            String auth = headers.getFirst("de-authorization");
            String timestamp = headers.getFirst("de-timestamp");
            if (!apiKey.equals(headers.getFirst("x-api-key")) || auth == null || timestamp == null
                    || !auth.startsWith("DEApiV1Auth ") || !auth.contains(":")) {
                send(exchange, 401, "refused");
                return;
            }
            String wrappedKey = auth.substring("DEApiV1Auth ".length(), auth.indexOf(':'));
            Cipher unwrap = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            unwrap.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            SecretKey key = new SecretKeySpec(unwrap.doFinal(Base64.getDecoder().decode(wrappedKey)), "AES");
            byte[] digest = "POST".equals(exchange.getRequestMethod()) ? MessageDigest.getInstance("MD5").digest(body) : new byte[0];
            byte[] mac = hmac(key, digest, "application/json" + timestamp + path);
            if (!MessageDigest.isEqual(mac, Base64.getDecoder().decode(auth.substring(auth.indexOf(':') + 1)))) {
                send(exchange, 401, "refused");
                return;
            }
            String gh = query(exchange, "gh");
            JsonObject area = null;
            for (int length = gh == null ? 0 : gh.length(); area == null && length > 0; length--) {
                area = areas.get(gh.substring(0, length));
            }
            if (!"/v1/truth".equals(path) || area == null) {
                send(exchange, 404, "unknown");
                return;
            }
            JsonObject answer = area.deepCopy();
            answer.addProperty("gh", gh);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(answer.toString().getBytes(StandardCharsets.UTF_8));
            }
            Cipher seal = Cipher.getInstance("AES");
            seal.init(Cipher.ENCRYPT_MODE, key);
            String text = Base64.getEncoder().encodeToString(seal.doFinal(zipped.toByteArray()));
            long now = System.currentTimeMillis();
            byte[] textDigest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("de-timestamp", String.valueOf(now));
            exchange.getResponseHeaders().set("de-signature",
                    "DEApiV1Sig " + Base64.getEncoder().encodeToString(hmac(key, textDigest, "text/plain" + now + wrappedKey)));
            answers.incrementAndGet();
            send(exchange, 200, text);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            send(exchange, 401, "refused");
        } finally {
            exchange.close();
        }
    }

    private static byte[] hmac(SecretKey key, byte[] digest, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        mac.update(digest);
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null)
            return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name))
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.flush();
    }
}
