package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the servers the code talks to (the theme store, self-update, statistics): one
 * small HTTP server on this machine that does their work from the data in stubs/data. The
 * code's host names reach it through stubs/hosts. Each area registers its handlers in start().
 */
public class StubServer {
    private static HttpServer server;

    /** Starts the server once, on 127.0.0.1 and the port of -Dstub.port (80 by default). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("stub.port", 80);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        register("/json.php", new StoreApiHandler());
        register("/store/", new StoreFilesHandler());
        register("/misc/", new SurveyPageHandler());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void register(String path, HttpHandler handler) {
        server.createContext(path, handler);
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
