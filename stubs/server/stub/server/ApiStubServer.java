// Stand-in for the app's backend API: a small local HTTP server that computes every response from stubs/data (api.json + files/).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Minimal replacement for the app's backend. Reads {@code dataDir/api.json} once at start-up and
 * serves the JSON API under {@code /api/} (bearer key required) plus raw files under
 * {@code /storage/upload/files/}.
 */
public final class ApiStubServer implements Closeable {

    private static final String FILES_PREFIX = "/storage/upload/files/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final File filesDir;
    private final JsonObject data;
    private final int perPage;
    private final String keyName;
    private final String expectedAuth;
    private final String baseUrl;

    private ApiStubServer(HttpServer server, ExecutorService executor, File dataDir, JsonObject data,
                          String keyName, String keyValue) {
        this.server = server;
        this.executor = executor;
        this.filesDir = new File(dataDir, "files");
        this.data = data;
        JsonElement pp = data.get("per_page");
        this.perPage = (pp != null && pp.isJsonPrimitive() && pp.getAsInt() > 0) ? pp.getAsInt() : 5;
        this.keyName = keyName;
        this.expectedAuth = "Bearer " + keyValue;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static ApiStubServer start(File dataDir, int port, String keyName, String keyValue) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(new File(dataDir, "api.json").toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AtomicInteger n = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        ApiStubServer stub = new ApiStubServer(http, pool, dataDir, data, keyName, keyValue);
        http.createContext("/", stub::handle);
        http.setExecutor(pool);
        http.start();
        return stub;
    }

    public String baseUrl() {
        return baseUrl;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: ApiStubServer <dataDir> <port> <keyName> <keyValue>");
            System.exit(2);
        }
        ApiStubServer stub = start(new File(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::close));
        System.out.println(stub.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "GET");
                sendJson(ex, 405, message("Method Not Allowed."));
                return;
            }
            if (path.startsWith(FILES_PREFIX)) {
                serveFile(ex, path.substring(FILES_PREFIX.length()));
                return;
            }
            if (path.startsWith("/api/")) {
                String auth = ex.getRequestHeaders().getFirst(keyName); // Headers keys are case-insensitive
                if (auth == null || !auth.equals(expectedAuth)) {
                    sendJson(ex, 401, message("Unauthenticated."));
                    return;
                }
                Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
                switch (path) {
                    case "/api/ads":
                        sendJson(ex, 200, wrap(data.get("ads")));
                        return;
                    case "/api/ad-rule":
                        sendJson(ex, 200, wrap(data.get("ad_rule")));
                        return;
                    case "/api/tab-config":
                        sendJson(ex, 200, wrap(data.get("tab_config")));
                        return;
                    case "/api/resources":
                        resources(ex, q);
                        return;
                    case "/api/resources/search":
                        search(ex, q);
                        return;
                    default:
                        break;
                }
            }
            sendJson(ex, 404, message("Not Found."));
        } catch (RuntimeException e) {
            sendJson(ex, 500, message("Server Error: " + e));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private void resources(HttpExchange ex, Map<String, String> q) throws IOException {
        Integer page = parsePage(q.get("page"));
        if (page == null) {
            sendJson(ex, 400, message("The page must be a positive integer."));
            return;
        }
        String category = q.get("category");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject r : liveResources()) {
            // no category parameter = no category filter
            if (category == null || category.equalsIgnoreCase(str(r, "category"))) matches.add(r);
        }
        int total = matches.size();
        int lastPage = Math.max(1, (total + perPage - 1) / perPage);
        List<JsonObject> slice = slice(matches, page);

        String path = baseUrl + "api/resources";
        String catPart = category == null ? "" : "category=" + URLEncoder.encode(category, StandardCharsets.UTF_8) + "&";
        JsonObject p = new JsonObject();
        p.addProperty("current_page", page);
        JsonArray items = new JsonArray();
        slice.forEach(items::add);
        p.add("data", items);
        p.addProperty("first_page_url", path + "?" + catPart + "page=1");
        int from = (page - 1) * perPage + 1;
        p.add("from", slice.isEmpty() ? JsonNull.INSTANCE : GSON.toJsonTree(from));
        p.addProperty("last_page", lastPage);
        p.addProperty("last_page_url", path + "?" + catPart + "page=" + lastPage);
        p.add("next_page_url", page < lastPage ? GSON.toJsonTree(path + "?" + catPart + "page=" + (page + 1)) : JsonNull.INSTANCE);
        p.addProperty("path", path);
        p.addProperty("per_page", perPage);
        p.add("prev_page_url", page > 1 ? GSON.toJsonTree(path + "?" + catPart + "page=" + (page - 1)) : JsonNull.INSTANCE);
        p.add("to", slice.isEmpty() ? JsonNull.INSTANCE : GSON.toJsonTree(from + slice.size() - 1));
        p.addProperty("total", total);
        sendJson(ex, 200, wrap(p));
    }

    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        String query = q.get("query");
        if (query == null || query.trim().isEmpty()) {
            sendJson(ex, 422, message("The query field is required."));
            return;
        }
        Integer page = parsePage(q.get("page"));
        if (page == null) {
            sendJson(ex, 400, message("The page must be a positive integer."));
            return;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject r : liveResources()) {
            if (str(r, "name").toLowerCase(Locale.ROOT).contains(needle)) matches.add(r);
        }
        JsonArray items = new JsonArray();
        slice(matches, page).forEach(items::add);
        sendJson(ex, 200, wrap(items));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) {
            sendJson(ex, 404, message("Not Found."));
            return;
        }
        File f = new File(filesDir, name);
        if (!f.isFile() || !f.getCanonicalFile().getParentFile().equals(filesDir.getCanonicalFile())) {
            sendJson(ex, 404, message("Not Found."));
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".zip") ? "application/zip"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, bytes);
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> liveResources() {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = data.get("resources");
        if (all == null || !all.isJsonArray()) return out;
        for (JsonElement e : all.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject r = e.getAsJsonObject();
            JsonElement deleted = r.get("deleted_at");
            if (deleted == null || deleted.isJsonNull()) out.add(r);
        }
        return out;
    }

    private List<JsonObject> slice(List<JsonObject> all, int page) {
        long start = (long) (page - 1) * perPage;
        if (start >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) start, (int) Math.min(all.size(), start + perPage)));
    }

    /** Missing page → 1; otherwise a positive integer, or null when invalid. */
    private static Integer parsePage(String raw) {
        if (raw == null) return 1;
        try {
            int p = Integer.parseInt(raw.trim());
            return p >= 1 ? p : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException badEscape) {
                out.putIfAbsent(k, v);
            }
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject wrap(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
