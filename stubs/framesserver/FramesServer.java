/* Stand-in for the frames server the app talks to (its maker's server, which can't be had here): a
   small JDK HttpServer that answers the app's two API calls from frames.json and serves the frame
   images of images/, both in the folder it is given. The JVM's http.proxyHost/http.proxyPort point
   the app's host name at it on this machine. */
package framesserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FramesServer {
    static final String BASE = "/Apps/MAD/web/allinone/";

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> data;
    private final File images;
    /** The path and query of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public FramesServer(File dir, int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(new File(dir, "frames.json").toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        images = new File(dir, "images");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        requests.add(uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        int lastId = query.containsKey("last_id") ? Integer.parseInt(query.get("last_id")) : 0;
        String type = "application/json";
        byte[] body = null;
        if (path.equals(BASE + "api/getCategories")) {
            body = json("categoryDetails", select("categories", "connect_to", query.get("connect_to"), lastId, "category_name", "category_seq"));
        } else if (path.equals(BASE + "api/getFrames")) {
            body = json("itemDetails", select("frames", "cid", query.get("cid"), lastId, "image_url", "video_url"));
        } else if (path.startsWith(BASE + "images/")) {
            File image = new File(images, path.substring(BASE.length() + 7));
            if (image.getParentFile().equals(images) && image.isFile()) {
                body = Files.readAllBytes(image.toPath());
                type = "image/png";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The rows of a table whose key column holds value and whose id is above lastId, with the id and the given fields. */
    private List<Map<String, String>> select(String table, String key, String value, int lastId, String... fields) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : data.get(table)) {
            if (row.get(key).equals(value) && Integer.parseInt(row.get("id")) > lastId) {
                Map<String, String> out = new LinkedHashMap<>();
                out.put("id", row.get("id"));
                for (String field : fields) {
                    out.put(field, row.get(field));
                }
                rows.add(out);
            }
        }
        return rows;
    }

    private static byte[] json(String name, List<Map<String, String>> rows) {
        return new Gson().toJson(Collections.singletonMap(name, rows)).getBytes(StandardCharsets.UTF_8);
    }
}
