// Stand-in for the app's backend server, which can't be had here: a plain HTTP server on this
// machine (JDK com.sun.net.httpserver) with one handler per endpoint the app calls, its state kept
// in memory and its files on disk. The URL paths are the app's own (app.common.net.config.ApiUrls);
// the app reaches it through the base-URL setting ApiUrls.BASE_URL_PROPERTY.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.net.config.ApiUrls;

/**
 * Entry point: {@link #start(int)} binds 127.0.0.1 (port 0 = any free port) and returns the port;
 * point the app at it with
 * {@code System.setProperty(ApiUrls.BASE_URL_PROPERTY, BackendStub.baseUrl())}; {@link #stop()}
 * ends it. Verification codes it sends are printed to its log and readable with
 * {@link #lastCode(String)}.
 */
public final class BackendStub {

    /** One endpoint: reads the call, does the work on the store, answers. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static int port;
    private static final AtomicInteger answering = new AtomicInteger();

    private BackendStub() {
    }

    /** How many requests the server is answering now (read, handled, not yet sent back). */
    public static int requestsInFlight() {
        return answering.get();
    }

    private static HttpHandler counted(HttpHandler handler) {
        return exchange -> {
            answering.incrementAndGet();
            try {
                handler.handle(exchange);
            } finally {
                answering.decrementAndGet();
            }
        };
    }

    /** Starts the server (once) and returns the bound port. */
    public static synchronized int start(int requestedPort) throws IOException {
        if (server != null) {
            return port;
        }
        File files = new File(System.getProperty("backend.files.dir", "target/backend-files"));
        store = new Store(files.getAbsoluteFile());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", counted(exchange -> send(exchange, Reply.status(404, "no such endpoint"))));
        server.createContext(ApiUrls.FILES, counted(BackendStub::serveFile));
        // One class per area registers its endpoints with route(path, endpoint); the screens'
        // issues add theirs here.
        AccountEndpoints.register();
        WalletEndpoints.register();
        InvoiceEndpoints.register();
        ProfileEndpoints.register();
        MessageEndpoints.register();
        PageEndpoints.register();
        EvidenceEndpoints.register();
        NotaryEndpoints.register();
        IdentityEndpoints.register();
        CallEndpoints.register();
        CaptureEndpoints.register();
        TuominEndpoints.register();
        server.start();
        port = server.getAddress().getPort();
        store.log("started on " + baseUrl() + ", files in " + files.getAbsolutePath());
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            store.log("stopped");
            server = null;
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized int port() {
        return port;
    }

    /** http://127.0.0.1:port */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static synchronized Store store() {
        return store;
    }

    /** The last verification code sent to this mobile number or e-mail address, or null. */
    public static String lastCode(String target) {
        return store().lastCode(target);
    }

    public static List<String> log() {
        return store().logLines();
    }

    /** Full URL of a stored file, as handed to the app. */
    public static String urlOf(Store.StoredFile file) {
        return baseUrl() + file.urlPath;
    }

    /** Adds the handler for one URL path (each path once). */
    public static synchronized void route(String path, Endpoint endpoint) {
        server.createContext(path, counted(exchange -> {
            Reply reply;
            try {
                Call call = new Call(exchange, store);
                reply = endpoint.handle(call);
                store.log(exchange.getRequestMethod() + " " + path + " -> " + new String(reply.body,
                        java.nio.charset.StandardCharsets.UTF_8).replaceAll("\\s+", " "));
            } catch (Call.Unauthorized e) {
                reply = Reply.plain(Reply.UNAUTHORIZED, e.getMessage(), null);
                store.log(exchange.getRequestMethod() + " " + path + " -> 401 no valid token");
            } catch (Exception e) {
                store.log(exchange.getRequestMethod() + " " + path + " failed: " + e);
                reply = Reply.status(500, "server error: " + e);
            }
            send(exchange, reply);
        }));
    }

    /** Adds a handler of its own for one URL path (a service that answers outside Reply, e.g. ObsBucket). */
    static synchronized void handle(String path, HttpHandler handler) {
        server.createContext(path, counted(handler));
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ApiUrls.FILES.length());
        File file = store.storedFile(name);
        if (file == null) {
            send(exchange, Reply.status(404, "no such file"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, Reply.bytes(type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath())));
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        exchange.close();
    }

    /** Runs the server alone: {@code port} argument, default 8360. */
    public static void main(String[] args) throws Exception {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("backend stand-in on http://127.0.0.1:" + p);
        Thread.currentThread().join();
    }
}
