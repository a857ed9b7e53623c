package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Modrinth version API: an HTTP server on a localhost port that answers
 * GET /v2/project/SLUG/version with the versions it was started with, newest first.
 */
public class ModrinthApi {

    private final HttpServer http;

    public ModrinthApi(int port, List<String> versions) throws IOException {
        // Only version_number is set per version; Modrinth's responses hold many more fields.
        List<Map<String, String>> list = versions.stream().map(v -> Map.of("version_number", v)).collect(Collectors.toList());
        byte[] body = new Gson().toJson(list).getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/v2/project/", exchange -> {
            // Any slug gets this list; Modrinth gives 404 for an unknown project.
            if (exchange.getRequestURI().getPath().matches("/v2/project/[^/]+/version")) {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        http.start();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/v2/project/";
    }

    public void stop() {
        http.stop(0);
    }

    /** java standin.ModrinthApi PORT VERSION... */
    public static void main(String[] args) throws IOException {
        new ModrinthApi(Integer.parseInt(args[0]), List.of(args).subList(1, args.length));
    }
}
