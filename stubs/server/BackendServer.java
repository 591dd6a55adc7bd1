/*
 * Stand-in for the app's backend, a server this project can't have. It serves on 127.0.0.1 (JDK
 * com.sun.net.httpserver) and answers each path it is asked for, a/b/c (any method), with the JSON document
 * <dataDir>/a/b/c.json (200, application/json), or 404 when there is none. It keeps every request it received
 * (method, path, query parameters, body) so a run or test can read them back. stubs/server/data is the default
 * data folder; a test gives its own.
 * By hand: java server.BackendServer [dataDir (default stubs/server/data)] [port (default 8080)].
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One request the server received. */
    public static class Received {
        public final String method;
        /** Without the leading "/", e.g. "api/home/index". */
        public final String path;
        public final Map<String, String> query;
        /** The body as sent (e.g. a form: "a=1&b=2"). */
        public final String body;
        /** The body read as a form (application/x-www-form-urlencoded). */
        public final Map<String, String> form;

        Received(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.form = decode(body);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + body;
        }
    }

    private final File dataDir;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free port; returns the port. */
    public int start() throws IOException {
        return start(0);
    }

    /** Starts on the port (0: a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests received so far, oldest first. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(new Received(exchange.getRequestMethod(), path, decode(exchange.getRequestURI().getRawQuery()), body));
        File file = new File(dataDir, path + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] json = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** "a=1&b=2" (URL-encoded) as a map; empty for null or "". */
    private static Map<String, String> decode(String pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        if (pairs == null || pairs.isEmpty()) return map;
        try {
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BackendServer backend = new BackendServer(dataDir);
        backend.start(port);
        System.out.println("Serving " + dataDir.getAbsolutePath() + " at " + backend.baseUrl());
    }
}
