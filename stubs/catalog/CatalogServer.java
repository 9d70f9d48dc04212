// Stand-in for the app's remote catalog server: serves catalog.json (the JSON array of
// {"category", "image_path"} entries that CollageListCallback reads) at /dought/collage/ and the
// images it names under that same base, from a directory (default stubs/catalog), on 127.0.0.1.
// Start: java stubs/catalog/CatalogServer.java [port] [dir]   (port 3002 by default)
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class CatalogServer {
    public static final int DEFAULT_PORT = 3002;
    public static final String BASE_PATH = "/dought/collage/";
    /** System property naming the directory that holds catalog.json and its images. */
    public static final String DIR_PROPERTY = "catalog.dir";
    public static final String DEFAULT_DIR = "stubs/catalog";
    public static final String CATALOG_FILE = "catalog.json";

    private CatalogServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = args.length > 1 ? Paths.get(args[1]) : defaultDir();
        HttpServer server = start(port, dir);
        System.out.println("Catalog of " + dir.toAbsolutePath().normalize() + " at http://127.0.0.1:"
                + server.getAddress().getPort() + BASE_PATH);
    }

    /** Serves the directory named by -Dcatalog.dir (default stubs/catalog); port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        return start(port, defaultDir());
    }

    /** Serves dir on 127.0.0.1:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(int port, Path dir) throws IOException {
        final Path root = dir.toAbsolutePath().normalize();
        if (!Files.isRegularFile(root.resolve(CATALOG_FILE))) {
            throw new IOException("No " + CATALOG_FILE + " in " + root);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, exchange -> {
            try {
                handle(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static Path defaultDir() {
        return Paths.get(System.getProperty(DIR_PROPERTY, DEFAULT_DIR));
    }

    private static void handle(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String relative = path.length() > BASE_PATH.length() ? path.substring(BASE_PATH.length()) : "";
        Path file = relative.isEmpty() ? root.resolve(CATALOG_FILE) : root.resolve(relative).normalize();
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("Not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file), Files.readAllBytes(file));
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase();
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
