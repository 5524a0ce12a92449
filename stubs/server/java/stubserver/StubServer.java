// Replacement of the app's remote service, for runs and tests: the JDK's HTTP server answering the form-encoded
// POSTs of the app's connection classes (/api/...) with JSON, and serving by GET the pages, images and uploaded
// photos its replies link to. The state lives in Service, fresh from stubserver/seed.json at every start.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** {@code StubServer s = StubServer.start(9020); ... s.stop();} or {@code java stubserver.StubServer [port]}. */
public final class StubServer {

    public static final int DEFAULT_PORT = 9020;
    private static volatile boolean log;

    private final Service service = new Service();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seeded state on the port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The link of the last mail "sent" to that address (account confirmation or password reset), or null. */
    public String lastMailLink(String email) {
        synchronized (service) {
            String link = service.lastMailLink(email);
            return link == null ? null : baseUrl() + link;
        }
    }

    /** Publishes a new app version, as the service does when a release is out. */
    public void setVersion(String version) {
        synchronized (service) {
            service.setVersion(version);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        log = true;
        StubServer s = start(port);
        System.out.println("Replacement server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "localhost:" + port() : host);
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) {
                params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Service.Req r = new Service.Req(params, ex.getRequestHeaders().getFirst("idUsuario"),
                        ex.getRequestHeaders().getFirst("idioma"));
                String json;
                synchronized (service) {
                    com.google.gson.JsonObject out = service.call(path, r);
                    json = out == null ? null : Service.GSON.toJson(Service.finish(out, r.lang, base, null));
                }
                if (log) logCall(ex.getRequestMethod() + " " + path + " idUsuario=" + r.uid + " " + params.keySet(), base);
                if (json == null) send(ex, 404, "text/plain", "No such path: " + path);
                else send(ex, 200, "application/json; charset=utf-8", json);
            } else {
                Service.Page page;
                synchronized (service) {
                    page = service.resource(path, params, base);
                }
                if (page == null) send(ex, 404, "text/plain", "Not found: " + path);
                else send(ex, 200, page.type, page.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private int mailsLogged;

    private void logCall(String call, String base) {
        synchronized (service) {
            System.out.println(call);
            for (; mailsLogged < service.outbox().size(); mailsLogged++) {
                Service.Mail m = service.outbox().get(mailsLogged);
                System.out.println("  mail to " + m.to + " (" + m.subject + "): " + base + m.link);
            }
        }
    }

    /** Parses an application/x-www-form-urlencoded string (UTF-8); a repeated key keeps its last value. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
