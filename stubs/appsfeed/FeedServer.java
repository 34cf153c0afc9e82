/*
 * Replacement for the app feed server that CrossPromotion asks (http://apps-feed.example/...):
 * a plain HTTP server on 127.0.0.1 that serves the files of a folder by the request's path, for
 * GET and POST alike. The app reaches it unchanged through the JVM's proxy properties
 * (http.proxyHost=127.0.0.1, http.proxyPort=<its port>).
 */
package appsfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    /**
     * Serves the files under root on 127.0.0.1:port (0 picks a free port).
     */
    public static HttpServer start(final File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                boolean found = file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
                exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
                        : file.getName().endsWith(".json") ? "application/json" : "image/png");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    /**
     * Arguments: the folder to serve (default stubs/appsfeed/site) and the port (default 8089).
     */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/appsfeed/site");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = start(root, port);
        System.out.println("Feed stand-in serving " + root + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
