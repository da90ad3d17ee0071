// Stand-in for the app's API server: the JDK's HTTP server on a loopback port, routing each *.do path to its area.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    interface Handler {
        Object handle(Call call);
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private RoomSocket socket;
    private ExecutorService pool;

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] API server at " + server.baseUrl() + ", live-room socket at " + server.socket.address);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.store.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        Accounts accounts = new Accounts(server.store);
        accounts.register(server.routes);
        Profiles profiles = new Profiles(server.store, accounts);
        profiles.register(server.routes);
        new Site(server.store).register(server.routes);
        new Social(server.store).register(server.routes);
        new Beans(server.store).register(server.routes);
        new Pages(server.store).register(server.routes);
        Likes likes = new Likes(server.store, profiles);
        likes.register(server.routes);
        new Finder(server.store, profiles).register(server.routes);
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.socket = new RoomSocket(server.store, free.getLocalPort());
        }
        new Live(server.store, likes, server.socket).register(server.routes);
        server.socket.start();
        server.http.createContext("/", server::serve);
        server.pool = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.pool);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        // Java-WebSocket 1.3.0's stop() closes each connection while holding its connection set, and its selector
        // thread, closing a connection, holds it and waits for that set: the two can deadlock. So the socket stops
        // on a thread of its own, waited for at most two seconds.
        Thread stopper = new Thread(() -> {
            try {
                socket.stop();
            } catch (IOException | InterruptedException e) {
                // The socket goes away with this server either way.
            }
        }, "room-socket-stop");
        stopper.setDaemon(true);
        stopper.start();
        try {
            stopper.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // Taken from the raw target: callers that write "/setting/..." send "//setting/...", which URI reads as a host.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("files/")) {
                // The image loader may add a size suffix ("f10012.jpg-50", "f10012-50.jpg"): the id alone names the file.
                byte[] bytes = store.files.get(path.substring(6).replaceFirst("^(f\\d+).*", "$1"));
                send(ex, bytes == null ? 404 : 200, path.endsWith(".amr") ? "audio/amr" : "image/jpeg", bytes == null ? new byte[0] : bytes);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                System.out.println("[stand-in] no such path: " + path);
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(store, ex, path);
            Object reply;
            synchronized (store) {
                try {
                    reply = handler.handle(call);
                } catch (Call.Reply r) {
                    reply = r.body;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Call.fail(-2, "服务器开小差了，请稍后再试");
                }
            }
            String json = reply instanceof String ? (String) reply : gson.toJson(reply);
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " " + call.params.keySet() + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, 200, reply instanceof String ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
