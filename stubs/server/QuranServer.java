// Stand-in for the maker's server (Constants.SERVER_URL), which cannot be had here: a small working replacement on
// 127.0.0.1. api.php?app_id=N answers {"QURANAPP":[{"app_id":N,"app_version":V}]} from the versions it holds;
// post_user_device.php, post_user_activity.php and update_user_status.php keep what they receive. Each request
// is printed.
// Run: java stubs/server/QuranServer.java [port]   then start the app with -Dquran.server=http://127.0.0.1:PORT/
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuranServer {
    public final Map<String, Integer> appVersions = new ConcurrentHashMap<>(Map.of("6", 1));
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    public QuranServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(body));
        System.out.println("[server] " + exchange.getRequestMethod() + " " + page + " " + params);

        int status = 200;
        String answer;
        if (page.equals("api.php") && appVersions.containsKey(params.get("app_id"))) {
            answer = "{\"QURANAPP\":[{\"app_id\":" + params.get("app_id") + ",\"app_version\":"
                    + appVersions.get(params.get("app_id")) + "}]}";
        } else if (page.equals("post_user_device.php") || page.equals("post_user_activity.php")
                || page.equals("update_user_status.php")) {
            received.add(page + " " + params);
            answer = "{\"success\":1}";
        } else {
            status = 404;
            answer = "{\"success\":0}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } else if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        QuranServer server = new QuranServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + server.url());
    }
}
