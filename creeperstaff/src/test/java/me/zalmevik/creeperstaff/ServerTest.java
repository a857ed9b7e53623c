package me.zalmevik.creeperstaff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs each test in a fresh stand-in server whose plugins folder is a temporary one. */
abstract class ServerTest {

    @TempDir
    File dir;
    StandInServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void startServer() {
        server = new StandInServer(new File(dir, "plugins"), new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Loads the plug-in from its own plugin.yml, as the server does with the jar. */
    void enable() throws Exception {
        server.load(getClass().getClassLoader());
    }

    /** Types console lines and returns all that the server printed since the last call. */
    String type(String... lines) throws InterruptedException {
        for (String line : lines) server.handle(line);
        server.getScheduler().awaitTasks();
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /** Sets a key of plugins/CreeperStaff/config.yml, starting from the jar's config. */
    void setConfig(String key, String value) throws Exception {
        Path file = dir.toPath().resolve("plugins/CreeperStaff/config.yml");
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.copy(in, file);
            }
        }
        Files.writeString(file, Files.readString(file).replaceAll("(?m)^" + key + ":.*$", key + ": \"" + value + "\""));
    }
}
