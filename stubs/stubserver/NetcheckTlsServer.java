/*
 * Stand-in for the Netcheck SDK's TLS latency servers (its ping servers, reached on port 443): a TLS
 * endpoint on a free loopback port that completes the handshake of each connection and closes it.
 * Its certificate is made at start with the JDK's keytool (self-signed, for localhost) into a PKCS12
 * store; a client trusts it by naming that store as its trust store (javax.net.ssl.trustStore) before
 * its TLS stack first reads its default trust.
 * Point a ping server setting at host().
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class NetcheckTlsServer {

    public static final String PASSWORD = "netcheck";

    /** The PKCS12 store with the server's key and certificate. */
    public final File keyStore;
    /** The handshakes completed. */
    public final AtomicInteger handshakes = new AtomicInteger();
    private final SSLServerSocket socket;

    private NetcheckTlsServer() throws Exception {
        keyStore = File.createTempFile("netcheck-tls", ".p12");
        KeyStore store = localhostStore(keyStore, PASSWORD);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        // its own store as trust too, so that starting it leaves the host's default trust unread
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::serve, "NetcheckTlsServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A new PKCS12 store at path (the file is replaced) with a self-signed key for localhost, made with the JDK's keytool. */
    static KeyStore localhostStore(File path, String password) throws Exception {
        path.delete();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "stub", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", path.getPath(), "-storepass", password).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0)
            throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    public static NetcheckTlsServer start() throws Exception {
        return new NetcheckTlsServer();
    }

    /** The server as a ping server setting names it: host and port. */
    public String host() {
        return "localhost:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        keyStore.delete();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (SSLSocket client = (SSLSocket) socket.accept()) {
                client.setSoTimeout(5000);
                client.startHandshake();
                handshakes.incrementAndGet();
            } catch (IOException e) {
                // closed, or the client gave up
            }
        }
    }
}
