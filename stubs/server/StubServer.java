package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the code talks to (the theme store, self-update, statistics): one
 * small HTTP server on this machine that does their work from the data in stubs/data. The
 * code's host names reach it through stubs/hosts. Each area registers its handlers in start().
 */
public class StubServer {
    private static HttpServer server;
    /** The json.php APIs of every host, by their do= value; they share the one path. */
    private static final Map<String, HttpHandler> actions = new ConcurrentHashMap<>();

    /** Starts the server once, on 127.0.0.1 and the port of -Dstub.port (80 by default). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("stub.port", 80);
        // the JVM of the previous test class may still hold the port for a moment
        for (int attempt = 0; ; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                break;
            } catch (java.net.BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        // a thread per exchange, so a slow download does not hold up the other requests
        server.setExecutor(Executors.newCachedThreadPool());
        StoreApiHandler storeApi = new StoreApiHandler();
        registerAction("Main", storeApi);
        registerAction("Api.Theme.List", storeApi);
        registerAction("Api.Digest.List", storeApi);
        register("/store/", new StoreFilesHandler());
        register("/misc/", new SurveyPageHandler());
        registerAction("Update", new UpdateApiHandler());
        register("/update/", new UpdateApkHandler());
        register("/start/", new AnalyticsHandler());
        register("/data/", new AnalyticsHandler());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            actions.clear();
        }
    }

    static void register(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /**
     * Registers the handler of one json.php API (json.php?do=action). Several hosts' APIs live
     * under that one path, so the first registration creates it with a dispatcher on do=.
     */
    static void registerAction(String action, HttpHandler handler) {
        if (actions.isEmpty()) {
            server.createContext("/json.php", exchange -> {
                HttpHandler h = actions.get(String.valueOf(query(exchange).get("do")));
                if (h == null) {
                    sendText(exchange, 404, "no such action");
                } else {
                    h.handle(exchange);
                }
            });
        }
        actions.put(action, handler);
    }

    /** The request's query parameters, decoded (the last value of a repeated name wins). */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on 127.0.0.1:" + Integer.getInteger("stub.port", 80));
    }
}
