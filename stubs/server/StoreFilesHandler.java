package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the theme store's file hosts, under /store/:
 * img/&lt;theme&gt;/&lt;picture&gt;[/size.../_1] - a theme's picture, whatever size or quality
 * segments and "_1"/"_2" marks follow; splash[/w/h] - the splash picture; file/&lt;theme&gt;.mx -
 * the theme file, from the offset of a "Range: bytes=N-" header, always with "Accept-Length: total";
 * viewlog - counts a view and answers {"code":200}.
 */
public final class StoreFilesHandler implements HttpHandler {

    /** The Range headers of theme file requests, oldest first ("" for none). */
    public static final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * When not negative, the pause between two 256-byte pieces of a theme file instead of the
     * catalogue's file.chunkdelayms (a test slows a download down to pause it half-way).
     */
    public static volatile int chunkDelayMs = -1;
    /** The queries of viewlog hits, oldest first. */
    public static final List<String> views = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring("/store/".length()).split("/");
        StoreCatalog catalog = new StoreCatalog();
        if (parts[0].equals("img") && parts.length >= 3) {
            picture(exchange, StoreCatalog.picture(parts[1], stripMark(parts[2])));
        } else if (parts[0].equals("splash")) {
            picture(exchange, StoreCatalog.picture(catalog.props.getProperty("splash"), "wallpaper"));
        } else if (parts[0].equals("file") && parts.length == 2 && parts[1].endsWith(".mx")) {
            StoreCatalog.Theme theme = catalog.theme(parts[1].substring(0, parts[1].length() - 3));
            int delay = Integer.parseInt(catalog.props.getProperty("file.chunkdelayms", "0"));
            themeFile(exchange, theme == null ? null : StoreCatalog.themeFile(theme),
                    chunkDelayMs >= 0 ? chunkDelayMs : delay);
        } else if (parts[0].equals("viewlog")) {
            views.add(String.valueOf(exchange.getRequestURI().getQuery()));
            StubServer.send(exchange, 200, "application/json", "{\"code\":200}".getBytes());
        } else {
            StubServer.sendText(exchange, 404, "not found: " + path);
        }
    }

    /** "wallpaper_1" and "wallpaper_2" name the picture "wallpaper". */
    private static String stripMark(String name) {
        return name.replaceAll("_\\d$", "");
    }

    private static void picture(HttpExchange exchange, File file) throws IOException {
        if (file == null) {
            StubServer.sendText(exchange, 404, "no such picture");
            return;
        }
        StubServer.send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /**
     * Sends the theme file from the requested offset: 206 for a range, else 200; each 256 bytes
     * after a pause of delay ms, as over a slow mobile network.
     */
    private static void themeFile(HttpExchange exchange, File file, int delay) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "" : range);
        if (file == null || !file.isFile()) {
            StubServer.sendText(exchange, 404, "no such theme file");
            return;
        }
        long total = file.length();
        long from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-'));
            from = start.isEmpty() ? 0 : Long.parseLong(start);
        }
        if (from >= total) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + total);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Length", String.valueOf(total));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int status = 200;
        if (range != null) {
            status = 206;
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (total - 1) + "/" + total);
        }
        exchange.sendResponseHeaders(status, total - from);
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
                OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[256];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
                try {
                    Thread.sleep(chunkDelayMs >= 0 ? chunkDelayMs : delay);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
