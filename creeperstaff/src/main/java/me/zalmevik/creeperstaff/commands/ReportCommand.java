/*
 * Sends a player report to a Discord webhook. The command checks that there are at least three
 * arguments and that the category is in the report-categories config list. It then builds a
 * one-line message, escapes it into a JSON body and posts it on an async thread, while the sender
 * is told at once that the report went out. Tab completion offers the configured categories and
 * then online names.
 */
package me.zalmevik.creeperstaff.commands;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.zalmevik.creeperstaff.CreeperStaff;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ReportCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Category, player and at least one word of message are required.
        if (args.length < 3) {
            sender.sendMessage(Component.text("Usage: /" + label + " <category> <player> <message>", NamedTextColor.RED));
            return true;
        }

        // Read on every report so that /creepers reload takes effect
        CreeperStaff plugin = CreeperStaff.getInstance();
        List<String> categories = plugin.getConfig().getStringList("report-categories");
        String category = args[0].toLowerCase();

        // The match ignores case; an empty or missing report-categories list rejects every
        // category.
        if (categories.stream().noneMatch(category::equalsIgnoreCase)) {
            sender.sendMessage(Component.text("✖ Unknown category! Choose: " + String.join(", ", categories), NamedTextColor.RED));
            return true;
        }

        String reported = args[1];
        // Words from the third onward form the message. Example: /report hacking Steve fly on
        // spawn from Alex gives 🚨 **REPORT [HACKING]** Alex reported Steve: fly on spawn.
        String message = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
        String content = "🚨 **REPORT [" + category.toUpperCase() + "]** " + sender.getName() + " reported " + reported + ": " + message;
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added for each quote would itself be doubled.
        String json = "{\"content\":\"" + content.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        // Read on the main thread before the task starts. A missing key gives null, and the URL
        // constructor then throws inside the task, which is logged below.
        String webhookUrl = plugin.getConfig().getString("webhook-url");

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(webhookUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("User-Agent", "ZalmeVik/CreeperStaff/1.1");
                connection.setDoOutput(true);
                // Closing the stream ends the body; try-with-resources closes it even if the write
                // fails.
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the status makes the connection finish the exchange; the status value
                // itself is not used.
                connection.getResponseCode();
            } catch (Exception e) {
                plugin.getLogger().warning("Could not send the report to Discord: " + e.getMessage());
            }
        });

        // Sent right after scheduling, so it neither waits for nor depends on the webhook result.
        sender.sendMessage(Component.text("✔ Your report has been sent to the staff team!", NamedTextColor.GREEN));
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Read from config on each call, so a reload changes the completions too.
        if (args.length == 1) return CreeperStaff.getInstance().getConfig().getStringList("report-categories");
        if (args.length == 2) return Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList());
        return List.of();
    }
}
