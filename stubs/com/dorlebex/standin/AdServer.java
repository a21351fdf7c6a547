/*
 * Stand-in for the ad server, which is not rebuilt: /validate is valid, with a config, for a
 * registered publisher:token pair; other paths give a plain wrapper page. Prints each request.
 */
package com.dorlebex.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdServer(int port, String... pairs) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            System.out.println("GET " + exchange.getRequestURI());
            String body = "<html><body>Dorlebex</body></html>";
            if (exchange.getRequestURI().getPath().equals("/validate")) {
                String query = "&" + exchange.getRequestURI().getQuery() + "&";
                body = Arrays.stream(pairs).noneMatch(pair -> query.contains("&publisher_id=" + pair.replace(":", "&auth_token=") + "&")) ? "{\"valid\":false}"
                    : "{\"valid\":true,\"config\":{\"events_config\":{\"log_level\":1},\"html_wrapper_source\":\"" + address() + "/wrapper.html\"}}";
            }
            exchange.sendResponseHeaders(200, body.getBytes("UTF-8").length);
            exchange.getResponseBody().write(body.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
    }

    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        new AdServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }
}
