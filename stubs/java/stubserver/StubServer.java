/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine's
 * loopback address that answers the app's nine calls (form POST or GET to /api/<call>, JSON
 * envelope answers, see StubApi) and serves the videos its share links resolve to
 * (GET /video/<id>.mp4, see VideoStore). Its data is read from data.json: the "stubserver.data"
 * property, else stubs/server/data.json under the working folder.
 * Run: java -cp target/classes stubserver.StubServer [port (default 18089)] [data.json]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 18089;

    private static HttpServer server;
    private static ExecutorService executor;
    private static StubApi api;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultData();
        int bound = start(port, data);
        System.out.println("stub server on http://127.0.0.1:" + bound + "/ (data " + data.toAbsolutePath() + ")");
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) with the default data file and
     * returns the port it listens on. When it already runs on that port, it is left as it is.
     */
    public static int start(int port) throws IOException {
        return start(port, defaultData());
    }

    public static synchronized int start(int port, Path dataFile) throws IOException {
        if (server != null) {
            int current = server.getAddress().getPort();
            if (port == 0 || port == current) {
                return current;
            }
            throw new IllegalStateException("stub server already runs on port " + current);
        }
        StubApi loaded = new StubApi(Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/api/", StubServer::handleApi);
        created.createContext("/video/", StubServer::handleVideo);
        created.createContext("/", exchange -> sendJson(exchange, 404, envelope(404, "not found")));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        created.setExecutor(executor);
        api = loaded;
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            api = null;
        }
    }

    private static Path defaultData() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    private static void handleApi(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (!"POST".equals(method) && !"GET".equals(method)) {
                sendJson(exchange, 405, envelope(405, "method not allowed"));
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            StubApi current = api;
            Map<String, Object> answer = current == null ? null : current.call(name, params, host(exchange));
            if (answer == null) {
                sendJson(exchange, 404, envelope(404, "unknown call " + name));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, envelope(500, "server error: " + e.getMessage()));
        }
    }

    private static void handleVideo(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String file = exchange.getRequestURI().getPath().substring("/video/".length());
        StubApi current = api;
        Map<String, Object> video = null;
        if (current != null && file.endsWith(".mp4")) {
            video = current.video(file.substring(0, file.length() - ".mp4".length()));
        }
        if (video == null || !("GET".equals(method) || "HEAD".equals(method))) {
            sendJson(exchange, 404, envelope(404, "no such video"));
            return;
        }
        Path path;
        try {
            path = VideoStore.file(video);
        } catch (IOException e) {
            sendJson(exchange, 500, envelope(500, e.getMessage()));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(path)));
        if ("HEAD".equals(method)) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(path));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(path, out);
        }
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return host;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", (long) code);
        answer.put("msg", msg);
        answer.put("data", null);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
