// Stand-in for the catalogue server that Activity_Exit posts to: a small JDK HTTP server on port 80 of this
// machine. The POSTs to the list and grid paths get {"data":[{"AppName","PkgName","AppIcon"},...]} built from
// catalog.tsv beside this file; AppIcon names an icon of icons/ that the server also serves.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CatalogServer {
    static final String LIST_PATH = "/AppCatalog/ListViewExit/listviewexit.php";
    static final String GRID_PATH = "/AppCatalog/GridViewExit/gridviewexit.php";
    static final String ICON_PATH = "/AppCatalog/icons/";

    /** Starts the server on 127.0.0.1:80 unless one already listens there. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext(LIST_PATH, CatalogServer::answerCatalog);
        server.createContext(GRID_PATH, CatalogServer::answerCatalog);
        server.createContext(ICON_PATH, CatalogServer::answerIcon);
        server.start();
    }

    private static void answerCatalog(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + ICON_PATH;
        StringBuilder json = new StringBuilder("{\"data\":[");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CatalogServer.class.getResourceAsStream("catalog.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#") || line.isBlank()) {
                    continue;
                }
                String[] fields = line.split("\t");
                if (json.charAt(json.length() - 1) != '[') {
                    json.append(',');
                }
                json.append("{\"AppName\":").append(quote(fields[0]))
                        .append(",\"PkgName\":").append(quote(fields[1]))
                        .append(",\"AppIcon\":").append(quote(iconBase + fields[2])).append('}');
            }
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void answerIcon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ICON_PATH.length());
        InputStream icon = name.contains("/") ? null : CatalogServer.class.getResourceAsStream("icons/" + name);
        if (icon == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        try (InputStream in = icon) {
            send(exchange, 200, "image/png", in.readAllBytes());
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
