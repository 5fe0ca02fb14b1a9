package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the feedback survey's host: /misc/?do=Survey.Main gives the survey page of
 * stubs/data/store/feedback.html, which calls the app's script bridge "Feedback".
 */
final class SurveyPageHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (query == null || !query.startsWith("do=Survey.Main")) {
            StubServer.sendText(exchange, 404, "unknown page");
            return;
        }
        byte[] page = Files.readAllBytes(new File(StoreCatalog.DATA_DIR, "feedback.html").toPath());
        StubServer.send(exchange, 200, "text/html; charset=utf-8", page);
    }
}
