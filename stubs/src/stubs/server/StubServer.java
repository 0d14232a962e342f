// Stand-in API server (stubs/): a small working replacement for the forum's API server, which can't
// be had. It keeps its state in memory (Store, seeded from stubs/data/seed.json) and answers every
// endpoint the app's clients call, as stubs/API.md describes: the signed form-POST API of BaseApi
// (/off45pt/, /follow/, /account/, /oauth2/) in LegacyApi, and the Retrofit ApiService API (/api/...)
// in NodeApi; uploaded pictures are served at /uploads/<name>. Start it with `StubServer.main(port)`,
// or in a test with `new StubServer(0).start()`.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The signing key the app's code gives (the placeholder); requests signed with another key are refused. */
    public static final byte[] SIGN_KEY = "API_HELPER_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    static final class Resp {
        final int code;
        final byte[] body;
        final String type;

        Resp(int code, String body, String type) {
            this(code, body.getBytes(StandardCharsets.UTF_8), type);
        }

        Resp(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        static Resp json(int code, String body) {
            return new Resp(code, body, "application/json; charset=utf-8");
        }

        static Resp html(String body) {
            return new Resp(200, body, "text/html; charset=utf-8");
        }
    }

    private final int requestedPort;
    private final Store store;
    private final Signer signer = new Signer(SIGN_KEY);
    private final LegacyApi legacy;
    private final NodeApi node;
    private HttpServer server;
    private ExecutorService executor;

    /** Seeds from stubs/data/seed.json (system property jalnovan.seed overrides the path). */
    public StubServer(int port) {
        this(port, readSeed());
    }

    public StubServer(int port, String seedJson) {
        this.requestedPort = port;
        this.store = Store.fromSeed(seedJson);
        this.legacy = new LegacyApi(store, signer);
        this.node = new NodeApi(store, signer);
    }

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for the app's jalnovan.server setting. */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** Ends the life of a member's current access tokens, as an hour passing would (refresh tokens stay good). */
    public void expireAccessTokens(String username) {
        synchronized (store) {
            Store.Member m = store.memberByLogin(username);
            if (m != null) store.expireAccessTokens(m.id);
        }
    }

    /** The token of a reset-password link mailed to a member (the link is jalnovan://reset_password?token=...), or null. */
    public String resetPasswordToken(String username) {
        synchronized (store) {
            String token = null;
            for (java.util.Map.Entry<String, String> e : store.resetTokens.entrySet()) {
                if (e.getValue().equals(username)) token = e.getKey();
            }
            return token;
        }
    }

    /** The code of the OTP e-mail last sent to a member's new address (the stand-in mails none), or null. */
    public String otpCode(String username) {
        synchronized (store) {
            Store.Member m = store.memberByLogin(username);
            return m == null ? null : m.otpCode;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                resp = req.path.startsWith("/uploads/") ? upload(req.path.substring("/uploads/".length()))
                        : node.handles(req.path) ? node.handle(req) : legacy.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, "{\"status\":false,\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        byte[] body = resp.body;
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** An uploaded picture's bytes, as an image host serves them. */
    private Resp upload(String name) {
        Req.FilePart f = store.uploads.get(name);
        return f == null ? Resp.json(404, "{\"error\":\"Not found\"}") : new Resp(200, f.bytes, f.type);
    }

    static String readSeed() {
        String override = System.getProperty("jalnovan.seed");
        File f = override != null ? new File(override) : findSeed();
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed file not found: " + f, e);
        }
    }

    private static File findSeed() {
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/data/seed.json");
            if (f.isFile()) return f;
            dir = dir.getParentFile();
        }
        return new File("stubs/data/seed.json");
    }

    /** Usage: StubServer [port] (default 8080). Serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port).start();
        System.out.println("Stand-in API server at " + s.getBaseUrl() + " (set -Djalnovan.server=" + s.getBaseUrl() + ")");
    }
}
