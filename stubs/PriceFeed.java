// Stand-in for the wiki's real-time item price API, which can't be reached here. It serves /latest,
// /volumes and /mapping from the JSON files beside it and /timeseries?...&id=N from timeseries/N.json
// (404 for an id it doesn't hold), on 127.0.0.1:8765 only. The prices are made up.
// Start it from this folder: java PriceFeed.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceFeed {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        for (String name : new String[] {"latest", "volumes", "mapping"}) {
            server.createContext("/" + name, exchange -> send(exchange, Path.of(name + ".json")));
        }
        Pattern id = Pattern.compile("(?:^|&)id=(\\d+)");
        server.createContext("/timeseries", exchange -> {
            Matcher matcher = id.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            send(exchange, Path.of("timeseries", (matcher.find() ? matcher.group(1) : "none") + ".json"));
        });
        server.start();
        System.out.println("Price feed stand-in listening on http://127.0.0.1:8765");
    }

    private static void send(HttpExchange exchange, Path file) throws IOException {
        boolean found = Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "{\"error\":\"not found\"}".getBytes();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
