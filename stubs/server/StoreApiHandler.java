package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the theme store's JSON API (json.php), answering by its "do" parameter:
 * Main (the store's configuration), Api.Theme.List (a page of themes, newest or most downloaded,
 * or those of a topic, with the next page's URL in meta.next) and Api.Digest.List (topics with
 * three themes each, and banners). Other actions get 404.
 */
final class StoreApiHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String action = params.get("do");
        StoreCatalog catalog = new StoreCatalog();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1");
        String body;
        if ("Main".equals(action)) {
            body = main(catalog, base);
        } else if ("Api.Theme.List".equals(action)) {
            body = themeList(catalog, base, exchange.getRequestURI().getRawQuery(), params);
        } else if ("Api.Digest.List".equals(action)) {
            body = digest(catalog, base);
        } else {
            StubServer.sendText(exchange, 404, "unknown action " + action);
            return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8",
                body.getBytes(StandardCharsets.UTF_8));
    }

    private static String main(StoreCatalog c, String base) {
        String api = base + "/json.php?do=";
        return "{\"code\":200,\"data\":{"
                + "\"digest\":{\"dataurl\":" + StoreCatalog.q(api + "Api.Digest.List") + "},"
                + "\"hotest\":{\"dataurl\":" + StoreCatalog.q(api + "Api.Theme.List&order=dateline") + "},"
                + "\"newest\":{\"dataurl\":" + StoreCatalog.q(api + "Api.Theme.List&order=dateline&type=new") + "},"
                + "\"load\":{\"src\":" + StoreCatalog.q(base + "/store/splash") + "},"
                + "\"old_user\":" + StoreCatalog.q(c.props.getProperty("old_user", "hot")) + ","
                + "\"new_user\":" + StoreCatalog.q(c.props.getProperty("new_user", "hot")) + "}}";
    }

    /**
     * One page of themes. meta.next is this request's URL with the next page number, or empty on
     * the last page; the topic list also names every topic (the category picker's entries).
     */
    private static String themeList(StoreCatalog c, String base, String rawQuery,
            Map<String, String> params) {
        String topic = params.containsKey("topic") ? c.topicById(params.get("topic")) : null;
        List<StoreCatalog.Theme> all = topic != null ? c.topicThemes(topic)
                : c.sorted("new".equals(params.get("type")));
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(params.get("page")));
        } catch (NumberFormatException e) {
        }
        int pages = Math.max(1, (all.size() + c.pageSize - 1) / c.pageSize);
        StringBuilder list = new StringBuilder("[");
        for (int i = (page - 1) * c.pageSize; i < Math.min(all.size(), page * c.pageSize); i++) {
            if (list.length() > 1) {
                list.append(',');
            }
            list.append(c.themeJson(all.get(i), base));
        }
        list.append(']');
        String self = base + "/json.php?" + rawQuery.replaceAll("&page=\\d+", "");
        String next = page < pages ? self + "&page=" + (page + 1) : "";
        String pre = page > 1 ? self + "&page=" + (page - 1) : "";
        StringBuilder body = new StringBuilder("{\"code\":200,\"data\":{\"list\":").append(list)
                .append(",\"meta\":{\"pre\":").append(StoreCatalog.q(pre))
                .append(",\"next\":").append(StoreCatalog.q(next))
                .append(",\"pages\":").append(pages)
                .append(",\"page\":").append(page)
                .append(",\"total\":").append(all.size()).append('}');
        if (topic != null) {
            body.append(",\"digest\":[");
            boolean first = true;
            for (String key : c.list("topics")) {
                if (!first) {
                    body.append(',');
                }
                first = false;
                String id = c.props.getProperty("topic." + key + ".id");
                body.append("{\"id\":").append(StoreCatalog.q(id))
                        .append(",\"dataurl\":").append(StoreCatalog.q(topicUrl(base, id)))
                        .append(",\"title\":").append(StoreCatalog.q(c.props.getProperty("topic." + key + ".title")))
                        .append('}');
            }
            body.append(']');
        }
        return body.append("}}").toString();
    }

    private static String topicUrl(String base, String id) {
        return base + "/json.php?do=Api.Theme.List&topic=" + id;
    }

    private static String digest(StoreCatalog c, String base) {
        StringBuilder list = new StringBuilder("[");
        for (String key : c.list("topics")) {
            if (list.length() > 1) {
                list.append(',');
            }
            String id = c.props.getProperty("topic." + key + ".id");
            StringBuilder before3 = new StringBuilder("[");
            List<StoreCatalog.Theme> themes = c.topicThemes(key);
            for (int i = 0; i < Math.min(3, themes.size()); i++) {
                if (i > 0) {
                    before3.append(',');
                }
                before3.append(c.themeJson(themes.get(i), base));
            }
            before3.append(']');
            list.append("{\"title\":").append(StoreCatalog.q(c.props.getProperty("topic." + key + ".title")))
                    .append(",\"id\":").append(StoreCatalog.q(id))
                    .append(",\"dataurl\":").append(StoreCatalog.q(topicUrl(base, id)))
                    .append(",\"viewlog\":").append(StoreCatalog.q(base + "/store/viewlog?topic=" + id))
                    .append(",\"before3\":").append(StoreCatalog.q(before3.toString())).append('}');
        }
        list.append(']');
        StringBuilder banners = new StringBuilder("[");
        for (String key : c.list("banners")) {
            if (banners.length() > 1) {
                banners.append(',');
            }
            banners.append("{\"title\":").append(StoreCatalog.q(c.props.getProperty("banner." + key + ".title", key)))
                    .append(",\"img1\":").append(StoreCatalog.q(base + "/store/img/" + key + "/wallpaper"))
                    .append(",\"theme\":").append(c.themeJson(c.theme(key), base)).append('}');
        }
        banners.append(']');
        return "{\"code\":200,\"data\":{\"list\":" + list + ",\"bannar\":" + banners + "}}";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
