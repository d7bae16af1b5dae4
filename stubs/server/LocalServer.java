// Stand-in for the app's backend, which can't be had here: a small local HTTP server over a data folder.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend, which can't be had here. It serves the files of its data folder
 * at the paths the app's ServerConfig formats build from one base URL, and stores what is posted:
 * <ul>
 * <li>GET /animals?lang=xx_YY : the catalogue (AnimalData), animals_xx_YY.json, else animals.json</li>
 * <li>GET /apps?lang=..&amp;id=..&amp;token=..&amp;first=.. : featured apps (AppResponse), apps.json</li>
 * <li>GET /config : the settings (JsonSetting), config.json</li>
 * <li>GET /country?lang=xx : the two-letter country code as text, country.txt</li>
 * <li>GET /origin-storage?country=..&amp;token=.. : the origin storage (OriginStorage), origin-storage.json</li>
 * <li>GET any path containing /ringstorage/ : the file ringstorage/&lt;rest of the path&gt;</li>
 * <li>POST /feedback?token=..&amp;first=.. : the body is appended as a line to feedback.log</li>
 * </ul>
 * Any other path gives 404.
 */
public class LocalServer {
    private static final String STORAGE = "/ringstorage/";

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final File dataDir;

    private LocalServer(HttpServer httpServer, ExecutorService executor, File dataDir) {
        this.httpServer = httpServer;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /**
     * Starts serving dataDir on the loopback address; port 0 takes a free port.
     */
    public static LocalServer start(int port, File dataDir) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-server");
            thread.setDaemon(true);
            return thread;
        });
        LocalServer server = new LocalServer(httpServer, executor, dataDir);
        httpServer.createContext("/", server::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return server;
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdown();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

            if (path.contains(STORAGE)) {
                File storage = new File(dataDir, "ringstorage").getCanonicalFile();
                File file = new File(storage, path.substring(path.indexOf(STORAGE) + STORAGE.length())).getCanonicalFile();
                if (!file.toPath().startsWith(storage.toPath())) {
                    send(exchange, 404, "text/plain", "Not found");
                    return;
                }
                getFile(exchange, method, file);
                return;
            }

            switch (path) {
                case "/animals": {
                    File file = new File(dataDir, "animals_" + query.get("lang") + ".json");
                    getFile(exchange, method, file.isFile() ? file : new File(dataDir, "animals.json"));
                    return;
                }
                case "/apps":
                    getFile(exchange, method, new File(dataDir, "apps.json"));
                    return;
                case "/config":
                    getFile(exchange, method, new File(dataDir, "config.json"));
                    return;
                case "/country":
                    getFile(exchange, method, new File(dataDir, "country.txt"));
                    return;
                case "/origin-storage":
                    getFile(exchange, method, new File(dataDir, "origin-storage.json"));
                    return;
                case "/feedback":
                    postFeedback(exchange, method);
                    return;
                default:
                    send(exchange, 404, "text/plain", "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    private void getFile(HttpExchange exchange, String method, File file) throws IOException {
        if (!"GET".equals(method)) {
            send(exchange, 405, "text/plain", "Method not allowed");
            return;
        }
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        String name = file.getName();
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.equals("country.txt")) {
            body = new String(body, StandardCharsets.UTF_8).trim().getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, contentType(name), body);
    }

    private void postFeedback(HttpExchange exchange, String method) throws IOException {
        if (!"POST".equals(method)) {
            send(exchange, 405, "text/plain", "Method not allowed");
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String line = new String(body, StandardCharsets.UTF_8).replace("\r", "").replace("\n", " ") + "\n";
        synchronized (this) {
            try (FileOutputStream out = new FileOutputStream(new File(dataDir, "feedback.log"), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", "{\"status\":\"ok\"}");
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (name.endsWith(".ogg")) return "audio/ogg";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: port (default 8080) and data folder (default stubs/server/data). Runs until stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        LocalServer server = start(port, dataDir);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Local server on " + server.baseUrl() + " serving " + dataDir.getAbsolutePath());
    }
}
