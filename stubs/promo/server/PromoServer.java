// Stand-in for the promo feed server, which can't be reached here: serves the feeds and icons
// under stubs/promo/feeds on a free port of this machine, writing its own address where a feed
// says {server}. Tests and the README's start point JVRHelper's two feed URLs at it.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoServer {
    private static final Path FEEDS = Paths.get("stubs/promo/feeds").toAbsolutePath().normalize();
    private final HttpServer server;

    public PromoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = FEEDS.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = new byte[0];
            int status = 404;
            if (file.startsWith(FEEDS) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                if (file.toString().endsWith(".json")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{server}", url(""))
                            .getBytes(StandardCharsets.UTF_8);
                }
                status = 200;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address of a file under stubs/promo/feeds, e.g. url("home_static_left.json"). */
    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }
}
