// Stand-in for the Twitter API server (statuses/show.json and the media files), written from the app's tweet lookup (TweetUtils).
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A loopback HTTP server in place of api.twitter.com, serving one folder:
 * <ul>
 * <li>GET /1.1/statuses/show.json?id=N answers the file N.json of the folder (other query parameters, such as
 * tweet_mode=extended, are ignored), or 404 with the API's error body (code 144) when there is none;</li>
 * <li>GET or HEAD of any other path answers the file of that path in the folder (the media files beside the
 * JSON) with its Content-Length and a content type by extension, or 404 (code 34).</li>
 * </ul>
 * Media URLs in N.json may use the placeholder host written as {@code {base}} (for example
 * {@code "url": "{base}/video/720x1280/v.mp4"}); when serving the JSON the server replaces it with its own
 * http://127.0.0.1:PORT, so test data needs no fixed port.
 * <p>
 * By hand: {@code java -cp target/classes twitterapi.TwitterApiStandIn FOLDER [PORT]}, then run the app with
 * the system property {@code twitter.api.base=http://127.0.0.1:PORT}. In tests: {@link #start(File, int)}
 * (port 0 picks a free one), {@link #base()}, {@link #stop()}.
 */
public final class TwitterApiStandIn {
    private static final String SHOW_PATH = "/1.1/statuses/show.json";
    private static final String NO_STATUS = "{\"errors\":[{\"code\":144,\"message\":\"No status found with that ID.\"}]}";
    private static final String NO_PAGE = "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}";

    private final File folder;
    private final HttpServer server;
    private final ExecutorService executor;

    private TwitterApiStandIn(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "TwitterApiStandIn");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts serving {@code folder} on 127.0.0.1:{@code port}; port 0 picks a free port. */
    public static TwitterApiStandIn start(File folder, int port) throws IOException {
        TwitterApiStandIn standIn = new TwitterApiStandIn(folder, port);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for the app's twitter.api.base property. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if (SHOW_PATH.equals(path)) {
            String id = queryParameter(exchange.getRequestURI().getRawQuery(), "id");
            File json = id != null && id.matches("\\d+") ? new File(folder, id + ".json") : null;
            if (json == null || !json.isFile()) {
                send(exchange, 404, "application/json; charset=utf-8", NO_STATUS.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).replace("{base}", base());
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path).getCanonicalFile();
        if (!file.getPath().startsWith(folder.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "application/json; charset=utf-8", NO_PAGE.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // HttpServer sends no length of its own for HEAD: give the one a GET would have.
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return null;
    }

    private static String contentType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "mp4":
                return "video/mp4";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "m3u8":
                return "application/x-mpegURL";
            case "json":
                return "application/json; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    /** args: FOLDER [PORT]; serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: TwitterApiStandIn FOLDER [PORT]");
            System.exit(2);
        }
        final TwitterApiStandIn standIn = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("Twitter API stand-in serving " + standIn.folder + " at " + standIn.base()
                + " (run the app with -Dtwitter.api.base=" + standIn.base() + ")");
    }
}
