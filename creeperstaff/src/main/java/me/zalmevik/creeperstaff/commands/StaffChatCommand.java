/*
 * Relays a staff chat line: a sender holding creeperstaff.staff with a non-empty message has it
 * formatted as [STAFF] name: text. The line goes to every online holder of creeperstaff.staff and
 * to the console.
 */
package me.zalmevik.creeperstaff.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class StaffChatCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("creeperstaff.staff")) {
            sender.sendMessage(Component.text("No permission!", NamedTextColor.RED));
            return true;
        }

        // A message needs at least one word; the words are rejoined with single spaces.
        if (args.length == 0) {
            sender.sendMessage(Component.text("Usage: /" + label + " <message>", NamedTextColor.RED));
            return true;
        }

        Component message = Component.text("[STAFF] ", NamedTextColor.AQUA, TextDecoration.BOLD)
                .append(Component.text(sender.getName() + ": ", NamedTextColor.YELLOW))
                .append(Component.text(String.join(" ", args), NamedTextColor.WHITE));

        // Every online staff member and the console read staff chat
        Bukkit.getOnlinePlayers().stream()
                .filter(p -> p.hasPermission("creeperstaff.staff"))
                .forEach(p -> p.sendMessage(message));
        // Sent separately because the console is not among the online players filtered above.
        Bukkit.getConsoleSender().sendMessage(message);
        return true;
    }
}
