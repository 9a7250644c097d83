/*
 * Stand-in for the app's backend and for ip-api (neither can be had here): one small HTTP server on
 * 127.0.0.1:80, its data in stubs/backend/data.json.
 *   /vpn/list              the servers, without usr, pw and config
 *   /vpn/details?vpn_id=   one server with usr, pw and a Base64 OpenVPN config whose remote is this
 *                          machine; 404 for an unknown id or one whose details the data lacks
 *   /event                 records the fields it gets (events())
 *   /json/                 ip-api's answer for the caller's address, "status":"fail" when unknown
 *   /speedtest/ping        answers the test server's location
 *   /speedtest/download    sends ?bytes=N bytes
 *   /speedtest/upload      reads the body, answers its length
 * Start it with main() or start(); runs map ip-api.com here with stubs/hosts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final List<Map<String, String>> EVENTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:80/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        s.createContext("/vpn/list", ex -> list(ex, data));
        s.createContext("/vpn/details", ex -> details(ex, data));
        s.createContext("/event", ex -> {
            EVENTS.add(params(ex));
            send(ex, 200, "{}");
        });
        s.createContext("/json/", ex -> ipInfo(ex, data));
        s.createContext("/speedtest/", ex -> speedTest(ex, data));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The fields of every /event request so far, the event's name under "event". */
    public static List<Map<String, String>> events() {
        return EVENTS;
    }

    private static void list(HttpExchange ex, JsonObject data) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject server = e.getAsJsonObject().deepCopy();
            server.remove("usr");
            server.remove("pw");
            server.remove("remote");
            list.add(server);
        }
        send(ex, 200, list.toString());
    }

    private static void details(HttpExchange ex, JsonObject data) throws IOException {
        String id = params(ex).get("vpn_id");
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject server = e.getAsJsonObject().deepCopy();
            if (server.get("id").getAsString().equals(id) && server.has("remote")) {
                String config = "client\ndev tun\nproto tcp\nremote " + server.remove("remote").getAsString() + "\n";
                server.addProperty("config", Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
                send(ex, 200, server.toString());
                return;
            }
        }
        send(ex, 404, "{\"error\":\"unknown vpn_id\"}");
    }

    private static void ipInfo(HttpExchange ex, JsonObject data) throws IOException {
        String address = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonElement location = data.getAsJsonObject("locations").get(address);
        JsonObject answer = location == null ? new JsonObject() : location.getAsJsonObject().deepCopy();
        answer.addProperty("status", location == null ? "fail" : "success");
        answer.addProperty("query", address);
        send(ex, 200, answer.toString());
    }

    private static void speedTest(HttpExchange ex, JsonObject data) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/ping")) {
            send(ex, 200, data.get("speedtest_location").getAsString());
        } else if (path.endsWith("/download")) {
            long bytes = Long.parseLong(params(ex).getOrDefault("bytes", "0"));
            ex.sendResponseHeaders(200, bytes);
            try (OutputStream out = ex.getResponseBody()) {
                byte[] chunk = new byte[16 * 1024];
                for (long left = bytes; left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        } else if (path.endsWith("/upload")) {
            long bytes = 0;
            try (InputStream in = ex.getRequestBody()) {
                byte[] chunk = new byte[16 * 1024];
                for (int n; (n = in.read(chunk)) > 0; ) bytes += n;
            }
            send(ex, 200, Long.toString(bytes));
        } else {
            send(ex, 404, "");
        }
    }

    /** The query's fields and, for a form post, the body's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
