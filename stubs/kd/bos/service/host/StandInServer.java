// Stand-in for the outside servers: the agent server and the search index, on the port given (0 for any).
package kd.bos.service.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** The search index: index -> id -> document. */
    public static final Map<String, Map<String, JsonNode>> INDEX = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] parts = path.split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post && path.equals("/api/chat")) {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (String word : MAPPER.readTree(body).path("message").asText().split("\\s+")) {
                    out.write(("data: " + word + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } else if (post && path.startsWith("/api/analysisSkill/")) {
            reply(exchange, 200, "{\"data\":" + body + "}");
        } else if (path.equals("/api/analysisSkill/queryIndicators")) {
            String question = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("question=".length()), StandardCharsets.UTF_8);
            reply(exchange, 200, MAPPER.writeValueAsString(Map.of("data", Map.of("question", question))));
        } else if (path.startsWith("/api/datasets/") && parts.length == 6) {
            reply(exchange, 200, "document " + parts[5] + " of dataset " + parts[3]);
        } else if (path.startsWith("/api/images/")) {
            reply(exchange, 200, "image " + parts[3]);
        } else if (post && path.equals("/_bulk")) {
            // Lines are paired as action, then document, and the document is stored whole under
            // the action's _index and _id. The action type is ignored, so update bodies are stored
            // without merging. Elasticsearch gives a delete action no document line, so one here
            // would shift every later pair.
            String[] lines = body.split("\n");
            for (int i = 0; i + 1 < lines.length; i += 2) {
                JsonNode action = MAPPER.readTree(lines[i]).elements().next();
                INDEX.computeIfAbsent(action.path("_index").asText(), index -> new ConcurrentHashMap<>())
                        .put(action.path("_id").asText(), MAPPER.readTree(lines[i + 1]));
            }
            // Always answers errors false with no per-action items, unlike Elasticsearch.
            reply(exchange, 200, "{\"errors\":false}");
        } else if (parts.length == 4 && parts[2].equals("_doc")) {
            JsonNode doc = INDEX.getOrDefault(parts[1], Map.of()).get(parts[3]);
            // A hit carries only found and _source, without the _index, _id and version fields
            // Elasticsearch also returns.
            reply(exchange, doc == null ? 404 : 200, doc == null ? "{\"found\":false}" : "{\"found\":true,\"_source\":" + doc + "}");
        } else if (post) {
            reply(exchange, 200, body);
        } else {
            reply(exchange, 404, "{}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
