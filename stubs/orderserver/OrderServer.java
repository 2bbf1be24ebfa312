package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CK SDK's order server: POST /order with form params creates an order with a
 * unique orderId and answers {"orderId":"..."}; a request without productId or price is refused
 * (400). Run: java stubs/orderserver/OrderServer.java [port, default 8090]
 */
public class OrderServer {
    /** The orders made, by orderId: their request params. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public final HttpServer server;

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/order", this::order);
        server.start();
    }

    private void order(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && !kv[1].isEmpty())
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        boolean valid = params.containsKey("productId") && params.containsKey("price");
        String orderId = UUID.randomUUID().toString().replace("-", "");
        if (valid)
            orders.put(orderId, params);
        byte[] reply = (valid ? "{\"orderId\":\"" + orderId + "\"}" : "{\"error\":\"productId and price are required\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(valid ? 200 : 400, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new OrderServer(port);
        System.out.println("order server on http://localhost:" + port + "/order");
    }
}
