// Stand-in for the app's back end (the hosts of StudentCoreConfig and the math module's NetService).
// Not part of the app: a small local server that answers the app's endpoints from stored state.
package com.galvevio.student.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Starts the stand-in back end on 127.0.0.1. One port answers both plain HTTP and HTTPS: the app builds
 * its URLs with the scheme the server last chose ("https" until told otherwise), so the first byte of
 * each connection decides (0x16 = TLS handshake: the connection goes on to an internal TLS port, whose
 * plain side reaches the HTTP server). The TLS certificate is a self-signed one for 127.0.0.1/localhost,
 * kept in stub-server.p12. Under Robolectric, Conscrypt is the first security provider: its socket factory
 * cannot wrap a socket whose first byte was already read, and the JDK's own TLS then fails to start, so
 * TLS is served by an ordinary server socket of whatever provider is first.
 * The port is also an HTTP proxy (the app's proxy setting, {@code http(s).proxyHost/Port}): requests in
 * absolute form route by their path whatever the host, and a {@code CONNECT host:port} tunnel is answered
 * and its bytes handled as a new connection. The certificate names the https hosts the app's code names.
 * The live-class socket (LiveSocket) starts with it, on a free port that the course login JSON names.
 *
 * <pre>
 *   java -jar stub-server.jar [port] [state-file]
 *   StubServer.Handle h = StubServer.start(18080); ... h.stop();
 * </pre>
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private StubServer() {
    }

    /** A running server. */
    public static final class Handle {
        private final ServerSocket front;
        private final ServerSocket tls;
        private final HttpServer back;
        private final ExecutorService pool;
        private final Store store;
        private final LiveSocket live;
        private volatile boolean stopped;

        Handle(ServerSocket front, ServerSocket tls, HttpServer back, ExecutorService pool, Store store, LiveSocket live) {
            this.front = front;
            this.tls = tls;
            this.back = back;
            this.pool = pool;
            this.store = store;
            this.live = live;
        }

        public int port() {
            return front.getLocalPort();
        }

        public String baseUrl() {
            return "http://127.0.0.1:" + port() + "/";
        }

        public Store store() {
            return store;
        }

        public void stop() {
            if (stopped) {
                return;
            }
            stopped = true;
            try {
                front.close();
                if (tls != null) {
                    tls.close();
                }
            } catch (IOException ignored) {
            }
            live.stop();
            back.stop(0);
            pool.shutdownNow();
            store.save();
        }
    }

    public static Handle start(int port) throws IOException {
        return start(port, null);
    }

    /**
     * @param port      port on 127.0.0.1 (0 picks a free one)
     * @param stateFile where the state is kept between runs; null keeps it in memory only
     */
    public static Handle start(int port, Path stateFile) throws IOException {
        trustOwnCertificate();
        Store store = Store.load(stateFile);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer back = HttpServer.create(new InetSocketAddress(loopback, 0), 64);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        LiveSocket live = new LiveSocket(store, pool);
        Router router = new Router(store, live);
        back.createContext("/", router);
        back.setExecutor(pool);
        back.start();
        ServerSocket front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(loopback, port), 64);
        live.httpOrigin = "http://127.0.0.1:" + front.getLocalPort();
        SSLContext ssl = sslContext();
        int backPort = back.getAddress().getPort();
        SSLServerSocket tls = ssl == null ? null
                : (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 64, loopback);
        int tlsPort = tls == null ? -1 : tls.getLocalPort();
        Thread acceptor = new Thread(() -> acceptLoop(front, tlsPort, backPort, pool), "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        if (tls != null) {
            Thread tlsAcceptor = new Thread(() -> acceptLoop(tls, -1, backPort, pool), "stub-server-tls");
            tlsAcceptor.setDaemon(true);
            tlsAcceptor.start();
        }
        Log.i("listening on 127.0.0.1:" + front.getLocalPort() + " (http and https)"
                + (stateFile != null ? ", state file " + stateFile : ", state in memory"));
        return new Handle(front, tls, back, pool, store, live);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path state = args.length > 1 ? Paths.get(args[1]) : null;
        Handle h = start(port, state);
        Runtime.getRuntime().addShutdownHook(new Thread(h::stop));
        Log.i("demo student: account 20001 / password 123456 (phone 13800000001)");
        Thread.currentThread().join();
    }

    /**
     * In-process use (tests, the launcher): this JVM plays the device, and the device trusts the stand-in's
     * self-signed certificate as it would a user-installed one. Clients built on the platform trust store
     * (OkHttp/Retrofit defaults) then reach the https URLs the app builds. Set once, before the app builds
     * any client.
     */
    private static synchronized void trustOwnCertificate() {
        if (System.getProperty("javax.net.ssl.trustStore") != null) {
            return;
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server.p12")) {
            KeyStore p12 = KeyStore.getInstance("PKCS12");
            p12.load(in, "stubserver".toCharArray());
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            for (String alias : java.util.Collections.list(p12.aliases())) {
                trust.setCertificateEntry(alias, p12.getCertificate(alias));
            }
            java.io.File file = java.io.File.createTempFile("stub-server-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new java.io.FileOutputStream(file)) {
                trust.store(out, "stubserver".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
        } catch (Exception e) {
            Log.i("certificate not trusted: " + e);
        }
    }

    private static SSLContext sslContext() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "stubserver".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "stubserver".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            Log.i("no TLS: " + e);
            return null;
        }
    }

    private static void acceptLoop(ServerSocket front, int tlsPort, int backPort, ExecutorService pool) {
        while (!front.isClosed()) {
            Socket s;
            try {
                s = front.accept();
            } catch (IOException e) {
                return;
            }
            try {
                pool.execute(() -> bridge(s, tlsPort, backPort, pool));
            } catch (RuntimeException e) {
                closeQuietly(s);
            }
        }
    }

    /** Reads the first byte and pipes to the internal TLS port when it is a handshake, else to the HTTP server. */
    private static void bridge(Socket client, int tlsPort, int backPort, ExecutorService pool) {
        Socket back = null;
        try {
            InputStream raw = client.getInputStream();
            int first = raw.read();
            if (first < 0) {
                closeQuietly(client);
                return;
            }
            byte[] head = {(byte) first};
            if (first == 'C') {
                head = readHead(raw, first);
                String line = new String(head, StandardCharsets.ISO_8859_1);
                if (line.startsWith("CONNECT ")) {
                    // proxy tunnel (the app's proxy setting): the tunnelled bytes are a new connection
                    if (!line.startsWith("CONNECT 127.0.0.1:")) {
                        Log.i(line.split("\r\n", 2)[0]);
                    }
                    client.getOutputStream().write(
                            "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    client.getOutputStream().flush();
                    bridge(client, tlsPort, backPort, pool);
                    return;
                }
            } else if (first >= 'A' && first <= 'Z') {
                // a path that starts with "//" (a host name ending in "/" joined with "/path"): the HTTP
                // server would read it as a host and find no context, where a web server serves the path
                head = readHead(raw, first);
                String line = new String(head, StandardCharsets.ISO_8859_1);
                head = line.replaceFirst("^([A-Z]+ )/+/", "$1/").getBytes(StandardCharsets.ISO_8859_1);
            }
            Socket front = client;
            InputStream frontIn = new PrefixedInputStream(head, raw);
            back = new Socket("127.0.0.1", first == 0x16 && tlsPort > 0 ? tlsPort : backPort);
            final Socket b = back;
            final Socket f = front;
            OutputStream backOut = b.getOutputStream();
            pool.execute(() -> {
                try {
                    pipe(b.getInputStream(), f.getOutputStream());
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(f);
                    closeQuietly(b);
                }
            });
            try {
                pipe(frontIn, backOut);
                b.shutdownOutput();
            } catch (IOException ignored) {
                closeQuietly(f);
                closeQuietly(b);
            }
        } catch (IOException e) {
            closeQuietly(client);
            closeQuietly(back);
        }
    }

    /** The request head (up to the blank line) of a connection whose first byte was already read. */
    private static byte[] readHead(InputStream in, int first) throws IOException {
        java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
        head.write(first);
        int b;
        int tail = first;
        while (tail != 0x0d0a0d0a && (b = in.read()) >= 0) {
            head.write(b);
            tail = (tail << 8) | b;
        }
        return head.toByteArray();
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** An input stream that gives back the already-read bytes first. */
    private static final class PrefixedInputStream extends InputStream {
        private final byte[] head;
        private int pos;
        private final InputStream rest;

        PrefixedInputStream(byte[] head, InputStream rest) {
            this.head = head;
            this.rest = rest;
        }

        @Override
        public int read() throws IOException {
            return pos < head.length ? head[pos++] & 0xff : rest.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            if (pos < head.length) {
                int n = Math.min(len, head.length - pos);
                System.arraycopy(head, pos, b, off, n);
                pos += n;
                return n;
            }
            return rest.read(b, off, len);
        }
    }
}
