package com.obberix.marrymarry.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for every remote host the app calls: the content API (api.photos.example), the photo
 * list (api.freestyle.itobike.com), the images, the billing hosts (api.example, pay.service.example)
 * and the statistics domain. One HTTP server on 127.0.0.1; starting it sets http.proxyHost and
 * http.proxyPort, so the code's hard-coded http:// hosts reach it, and it routes by path.
 */
public class StubServer {

    /** Each /count.do request as it came, its URI (GET) or body (POST), in arrival order; never decoded. */
    public static final List<String> counts = new CopyOnWriteArrayList<>();
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();
    private static JsonObject content;
    private static HttpServer server;

    /** Starts the server once and points the http proxy setting at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            content = JsonParser.parseReader(new InputStreamReader(
                    StubServer.class.getResourceAsStream("/content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        return server.getAddress().getPort();
    }

    /** Only a test calls this: the billing stand-in answers this order paid from now on. */
    public static void markPaid(String orderno) {
        paid.add(orderno);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        try {
            if (path.endsWith("/count.do")) {
                counts.add("POST".equals(ex.getRequestMethod()) ? new String(read(ex.getRequestBody()), StandardCharsets.UTF_8) : ex.getRequestURI().toString());
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/parenttype_ZB/getinfo")) {
                sendJson(ex, result(content.getAsJsonArray("categories"), null, null, "id", "name"));
            } else if (path.endsWith("/childtype_ZB/getinfo")) {
                sendJson(ex, result(content.getAsJsonArray("children"), "fid", param(query, "fid"), "cid", "cname", "smallPhoto", "bigPhoto"));
            } else if (path.endsWith("/getAllPhoto_ZB")) {
                sendJson(ex, result(content.getAsJsonArray("photos"), "cid", param(query, "cid"), "photo"));
            } else if (path.endsWith("/meinvxiezhen")) {
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 28; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tagsUrl", "http://img.freestyle.example/mv" + i + ".jpg");
                    list.add(o);
                }
                sendJson(ex, list);
            } else if (path.endsWith("/pay.do")) {
                String page = "<html><body>订单 " + param(query, "orderno") + " 金额 " + param(query, "orderamt") + " 待支付</body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/order/info.json_lxqw") || path.endsWith("/order/info.json")) {
                JsonObject o = new JsonObject();
                o.addProperty("responseCode", paid.contains(param(query, "orderno")) ? "A001" : "B001");
                sendJson(ex, o);
            } else if (path.endsWith(".jpg") || path.endsWith(".gif")) {
                boolean gif = path.endsWith(".gif");
                send(ex, 200, gif ? "image/gif" : "image/jpeg",
                        read(StubServer.class.getResourceAsStream(gif ? "/placeholder.gif" : "/placeholder.jpg")));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** {"result_content":[...]} of the entries whose filter field equals value (all when filter is null), with the given fields. */
    private static JsonObject result(JsonArray entries, String filter, String value, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (filter != null && !entry.get(filter).getAsString().equals(value)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String f : fields) {
                o.add(f, entry.get(f));
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result_content", list);
        return o;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
