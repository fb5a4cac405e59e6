// Stand-in for the plugin update API, written for this project: a small HTTP server on loopback
// that answers "?resource=N" with the version it was given for N, and 404 for any other resource.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {
    private static final Pattern RESOURCE = Pattern.compile("(?:^|&)resource=([^&]*)");

    /**
     * Starts serving on the port, 0 for any free one; versions maps a resource id to its version.
     */
    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            Matcher matcher = RESOURCE.matcher(query == null ? "" : query);
            String version = matcher.find() ? versions.get(matcher.group(1)) : null;
            if (version == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = version.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Arguments: PORT RESOURCE=VERSION..., for example "8080 94116=2.0".
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        HttpServer server = start(Integer.parseInt(args[0]), versions);
        System.out.println("Update API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/?resource=");
    }
}
