// Stand-in for the game web service, which can't be reached here: a small JDK HTTP server on
// 127.0.0.1 that answers POST fetchCategory, fetchAllGame and fetchGame, under any base path, from
// its own data file (stubs/service/games.json, where {host} stands for this server's address).
// Other requests, such as the data's image and game addresses, get 404.
package com.quaravio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GameService {

    private final HttpServer server;
    private final String host;
    private final JsonObject data;

    /** Starts the service on the given port of 127.0.0.1 (0 for any free port). */
    public GameService(int port) throws IOException {
        // Backlog 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The port is read back from the bound address, so port 0 gives the port actually chosen.
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The path is relative to the working directory, so the service must start from the
        // project root.
        String text = new String(Files.readAllBytes(Paths.get("stubs/service/games.json")), StandardCharsets.UTF_8);
        // {host} is replaced in the raw text before parsing, so image and game addresses in the
        // data point at this server.
        data = new JsonParser().parse(text.replace("{host}", host)).getAsJsonObject();
        // One context at "/" receives every path; routing by suffix is what lets any base path
        // work.
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL for the app's api.base.url property. */
    public String baseUrl() {
        return host + "/webservice/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // These defaults apply to every success; an empty fetchGame overwrites both.
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("msg", "Success");
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, "");
            return;
        } else if (path.endsWith("/fetchCategory")) {
            reply.add("Category", data.get("Category"));
        } else if (path.endsWith("/fetchAllGame")) {
            reply.add("Game", data.get("Game"));
        } else if (path.endsWith("/fetchGame")) {
            // The body must be a JSON object with a numeric Cat_ID; anything else throws instead
            // of answering.
            int catId = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("Cat_ID").getAsInt();
            JsonArray games = new JsonArray();
            for (JsonElement game : data.getAsJsonArray("Game")) {
                if (game.getAsJsonObject().get("Cat_ID").getAsInt() == catId) {
                    games.add(game);
                }
            }
            // An empty category still answers 200, with status false and a message.
            if (games.size() == 0) {
                reply.addProperty("status", false);
                reply.addProperty("msg", "No games in this category yet");
            } else {
                reply.add("Game", games);
            }
        } else {
            send(exchange, 404, "");
            return;
        }
        send(exchange, 200, reply.toString());
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // -1 tells HttpExchange there is no body; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
