/*
 * Tests plugin startup and the admin command through the ServerTest harness. There, type runs
 * lines such as join Name perms or Name /command and returns printed output, with player messages
 * prefixed by [Name]. One test cross-checks plugin.yml, one checks admin-only help and reload, and
 * one points the update check at a local ModrinthApi to see who gets the notice.
 */
package me.zalmevik.creeperstaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.ModrinthApi;

class CreeperStaffTest extends ServerTest {

    @Test
    @SuppressWarnings("unchecked")
    void enableRegistersEveryCommandAndPrintsTheStartupBox() throws Exception {
        enable();
        String printed = type();

        Map<String, Map<String, Object>> commands;
        // Every command and alias declared in plugin.yml must have an executor after enable, so a
        // command added there without registration fails here.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            commands = (Map<String, Map<String, Object>>) new Yaml().<Map<String, Object>>load(in).get("commands");
        }
        commands.forEach((name, options) -> {
            assertNotNull(server.getCommand(name).getExecutor(), name);
            for (Object alias : (List<Object>) options.getOrDefault("aliases", List.of())) {
                assertNotNull(server.getCommand(alias.toString()).getExecutor(), alias.toString());
            }
        });
        assertTrue(printed.contains(" CREEPER STAFF » ENABLED"), printed);
        assertTrue(printed.contains("  VERSION » 1.1"), printed);
    }

    @Test
    void helpAndReloadForAdminsOnly() throws Exception {
        enable();
        // Alice holds owner and admin; Bob holds nothing.
        type("join Alice creeperstaff.owner creeperstaff.admin", "join Bob");

        assertTrue(type("Alice /creepers").contains("[Alice] • /staff <add/edit/remove> <p> [role] - MANAGEMENT"));
        assertTrue(type("Bob /creepers help").contains("[Bob] §cUnknown command."));
        // With no name before the slash the line runs as the console, which passes the admin
        // check.
        assertTrue(type("/creepers reload").contains("✔ CreeperStaff Config Reloaded!"));
        assertTrue(type("Bob /creepers reload").contains("[Bob] §cUnknown command."));
    }

    @Test
    void updateCheckTellsConsoleAndAdminsOfANewerVersionOnly() throws Exception {
        // The versions are listed in order, and checkUpdates takes the first, 1.2.
        ModrinthApi newer = new ModrinthApi(0, List.of("1.2", "1.1"));
        // The config is set and the players join before enable, because the update check reads the
        // URL and picks recipients when the plugin starts.
        setConfig("modrinth-api", newer.baseUrl());
        type("join Ada creeperstaff.admin", "join Pat");
        enable();
        String printed = type();
        newer.stop();
        assertTrue(printed.contains("\n\n[CreeperStaff] A new update (v1.2) is available on Modrinth!"), printed);
        assertTrue(printed.contains("[Ada] \n[CreeperStaff] A new update (v1.2)"), printed);
        assertFalse(printed.contains("[Pat]"), printed);

        ModrinthApi same = new ModrinthApi(0, List.of("1.1", "1.0"));
        setConfig("modrinth-api", same.baseUrl());
        // The server is restarted so the second enable reads the new base URL. This time the first
        // listed version equals the plugin's 1.1, so no notice is expected.
        server.stop();
        startServer();
        enable();
        printed = type();
        same.stop();
        assertFalse(printed.contains("new update"), printed);
    }
}
