package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the update server's file host: serves the update APK under /update/ the way the
 * launcher's downloader needs it. A "Range: bytes=N-" request gets 206 with the bytes from N on;
 * every answer carries "Accept-Length" with the file's whole length, which the downloader takes
 * as the total of its progress. -Dstub.chunkDelay=ms sends the body in 256-byte pieces with that
 * pause between them, as a slow link does.
 */
public class UpdateApkHandler implements HttpHandler {
    static final String PATH = "/update/";

    /** The Range header of every download request ("" when none), oldest first. */
    private static final List<String> ranges = Collections.synchronizedList(new ArrayList<>());

    public static List<String> ranges() {
        return ranges;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        File dir = new File(UpdateApiHandler.load().getProperty("apk")).getParentFile();
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || !file.isFile()) {
            StubServer.sendText(exchange, 404, "not found");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "" : range);
        sendFile(exchange, file, range);
    }

    /** Sends a file whole (200) or from a "bytes=N-" / "bytes=N-M" range on (206). */
    static void sendFile(HttpExchange exchange, File file, String range) throws IOException {
        long length = file.length();
        long from = 0;
        long to = length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", 2);
            try {
                from = Long.parseLong(parts[0].trim());
                if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                    to = Math.min(to, Long.parseLong(parts[1].trim()));
                }
            } catch (NumberFormatException e) {
                StubServer.sendText(exchange, 400, "bad range " + range);
                return;
            }
            if (from >= length || from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                StubServer.sendText(exchange, 416, "range not satisfiable");
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        long count = to - from + 1;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Accept-Length", String.valueOf(length));
        exchange.sendResponseHeaders(status, count);
        long delay = Long.getLong("stub.chunkDelay", 0);
        byte[] buffer = new byte[delay > 0 ? 256 : 8192];
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                out.flush();
                count -= n;
                if (delay > 0 && count > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // the client went away (a cancelled download)
        }
    }
}
