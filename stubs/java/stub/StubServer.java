/*
 * Stub server: a small stand-in for the app's real server, for tests and the README's start command.
 * It keeps its state in memory, seeded from stubs/data.json, and computes every answer from that state
 * and the request. Loopback only. Each area's endpoints are in its own *Routes.java file.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: returns a JSON-able object, a String (an HTML page) or a byte[] (a file). */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: the local user ("me"), the path, the query parameters and the body. */
    public static class Req {
        public String me;
        public String path;
        public Map<String, String> params = new HashMap<>();
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }
    }

    public final JsonObject data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer() throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Each user takes the shared profile fields that it does not set itself.
        for (JsonElement u : data.getAsJsonArray("users")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("defaults").entrySet()) {
                if (!u.getAsJsonObject().has(e.getKey())) {
                    u.getAsJsonObject().add(e.getKey(), e.getValue());
                }
            }
        }
        FileRoutes.register(this);
        UserRoutes.register(this);
        HomeRoutes.register(this);
        QuestionRoutes.register(this);
        AnswerRoutes.register(this);
        MineRoutes.register(this);
    }

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server on " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Exact path, or every path under it when it ends with "/". */
    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public JsonObject user(String uid) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list kept under name in the state, made empty on first use. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public static JsonObject ok(String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("error_reason", reason);
        return o;
    }

    public static JsonObject fail(String reason) {
        JsonObject o = ok(reason);
        o.addProperty("error", -1);
        return o;
    }

    private Route find(String path) {
        Route r = routes.get(path);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (r == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                r = e.getValue();
            }
        }
        return r;
    }

    private synchronized void serve(HttpExchange ex) {
        try {
            Req req = new Req();
            req.path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    req.params.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            req.me = req.param("me");
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            req.body = body.toByteArray();
            Route r = find(req.path);
            Object answer = r == null ? null : r.handle(req);
            byte[] out;
            String type;
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }
}
