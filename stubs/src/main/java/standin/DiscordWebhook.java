package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for a Discord webhook: an HTTP server on a localhost port that takes webhook POSTs, prints each
 * message's content and answers 204 as a webhook does (400 for a body without content).
 */
public class DiscordWebhook {

    private final HttpServer http;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public DiscordWebhook(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            int status = 204;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String content = JsonParser.parseString(body).getAsJsonObject().get("content").getAsString();
                received.add(content);
                System.out.println("[Discord] " + content);
            } catch (RuntimeException e) {
                status = 400;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/webhook";
    }

    public List<String> received() {
        return received;
    }

    public void stop() {
        http.stop(0);
    }

    /** java standin.DiscordWebhook PORT */
    public static void main(String[] args) throws IOException {
        new DiscordWebhook(Integer.parseInt(args[0]));
    }
}
