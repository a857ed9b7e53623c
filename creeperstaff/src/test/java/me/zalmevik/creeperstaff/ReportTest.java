/*
 * Checks the /report command end to end. Each test starts a webhook receiver and writes its URL
 * into the plug-in's config before enable() loads it. It then types lines at the test server and
 * compares the printed replies with the payloads the receiver collected. One report goes through,
 * bad input sends nothing, and a reload switches to a changed URL.
 */
package me.zalmevik.creeperstaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.DiscordWebhook;

class ReportTest extends ServerTest {

    private DiscordWebhook discord;

    @BeforeEach
    void startDiscord() throws Exception {
        discord = new DiscordWebhook(0);
        setConfig("webhook-url", discord.url());
    }

    @AfterEach
    void stopDiscord() {
        discord.stop();
    }

    @Test
    void reportReachesTheWebhook() throws Exception {
        enable();
        type("join Amy");

        // The category is typed in mixed case and Tom never joined, yet the report is still
        // expected to be sent.
        assertTrue(type("Amy /report Hacking Tom flying \"over\" spawn").contains("[Amy] ✔ Your report has been sent"));
        assertEquals(1, discord.received().size());
        String content = discord.received().get(0);
        assertTrue(content.contains("[HACKING]") && content.contains("Amy reported Tom: flying \"over\" spawn"), content);
    }

    @Test
    void usageUnknownCategoryAndTabCompletion() throws Exception {
        enable();
        type("join Amy", "join Tom");

        assertTrue(type("Amy /report hacking Tom").contains("[Amy] Usage: /report <category> <player> <message>"));
        assertTrue(type("Amy /report nonsense Tom x").contains("[Amy] ✖ Unknown category! Choose: hacking, chat, griefing, other"));
        assertTrue(discord.received().isEmpty());
        assertEquals(List.of("hacking", "chat", "griefing", "other"), server.tabComplete(player("Amy"), "/report "));
        assertEquals(List.of("Amy", "Tom"), server.tabComplete(player("Amy"), "/report chat "));
    }

    @Test
    void reloadTakesAChangedWebhookUrl() throws Exception {
        enable();
        DiscordWebhook moved = new DiscordWebhook(0);
        setConfig("webhook-url", moved.url());
        // The report is expected at the new receiver only, so the URL has to be read again on
        // reload and not kept from enable.
        type("/creepers reload", "/report chat Tom spam");
        moved.stop();

        assertEquals(1, moved.received().size());
        assertTrue(discord.received().isEmpty());
    }
}
