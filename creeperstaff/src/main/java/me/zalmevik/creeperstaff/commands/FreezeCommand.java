/*
 * Toggles a freeze on an online player, keeping frozen players' UUIDs in a set that other code
 * reads through getFrozenPlayers. The sender must be a player with a permission tier above zero,
 * must not be frozen, and must outrank the target. If the target is already in the set the command
 * unfreezes them; otherwise it freezes them, and a reason is required only in that case. Freezing
 * shows a long-lasting title and a chat banner, and unfreezing clears the title.
 */
package me.zalmevik.creeperstaff.commands;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class FreezeCommand implements CommandExecutor {

    /**
     * Only this command adds or removes entries, but the set itself is handed out by
     * getFrozenPlayers, so outside changes show up here.
     */
    private final Set<UUID> frozenPlayers = new HashSet<>();

    // Helper to get a player's power level from the creeperstaff permissions
    private int getPowerLevel(Player player) {
        // Checks run from the highest tier down, so a player holding both owner and staff
        // permissions gets 3.
        if (player.hasPermission("creeperstaff.owner")) return 3; // Highest
        if (player.hasPermission("creeperstaff.admin")) return 2; // Medium
        if (player.hasPermission("creeperstaff.staff")) return 1; // Lowest
        return 0; // No Power
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player staff)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        int senderPower = getPowerLevel(staff);

        if (senderPower < 1) {
            staff.sendMessage(Component.text("No permission!", NamedTextColor.RED));
            return true;
        }

        // A frozen staff member cannot freeze or unfreeze anyone, including lifting their own
        // freeze.
        if (frozenPlayers.contains(staff.getUniqueId())) {
            staff.sendMessage(Component.text("You cannot use commands while frozen!", NamedTextColor.RED));
            return true;
        }

        if (args.length < 1) {
            staff.sendMessage(Component.text("Usage: /freeze <player> <reason>", NamedTextColor.RED));
            return true;
        }

        // Bukkit.getPlayer only finds online players, so an offline name reaches the not-found
        // message.
        Player target = Bukkit.getPlayer(args[0]);

        if (target == null) {
            staff.sendMessage(Component.text("Player not found!", NamedTextColor.RED));
            return true;
        }

        // --- PRIORITY CHECKS ---

        int targetPower = getPowerLevel(target);

        // 0. Cannot freeze self
        if (target.getUniqueId().equals(staff.getUniqueId())) {
            staff.sendMessage(Component.text("You cannot freeze yourself!", NamedTextColor.RED));
            return true;
        }

        // 1. Power Check (Priority System)
        // If target has higher Power (2 > 1) or Equal Power (1 == 1), you are blocked.
        // Lower power players (staff) cannot freeze higher power players (admin/owner).
        // Higher power can always freeze/unfreeze lower power.
        if (targetPower >= senderPower && targetPower > 0) {
            // Example: staff (1) against an admin (2) or another staff (1) is blocked, admin (2)
            // against staff (1) passes, and any sender against a power 0 player passes because
            // targetPower > 0 fails.
            staff.sendMessage(Component.text("You do not have enough power to freeze/unfreeze " + target.getName() + "!", NamedTextColor.RED));
            return true;
        }

        // --- EXECUTE FREEZE ---

        UUID uuid = target.getUniqueId();

        // Membership alone picks unfreeze or freeze, so any reason words are ignored when
        // unfreezing.
        if (frozenPlayers.contains(uuid)) {
            // Unfreeze
            frozenPlayers.remove(uuid);
            target.clearTitle();
            target.sendMessage(Component.text("You have been unfrozen by staff.", NamedTextColor.GREEN));
            staff.sendMessage(Component.text(target.getName() + " is no longer frozen.", NamedTextColor.YELLOW));
        } else {
            // Freeze, which needs a reason
            if (args.length < 2) {
                // This check comes before the add, so a missing reason leaves the target unfrozen.
                staff.sendMessage(Component.text("Usage: /freeze <player> <reason>", NamedTextColor.RED));
                return true;
            }
            frozenPlayers.add(uuid);

            // Capture Reason
            StringBuilder reasonBuilder = new StringBuilder();
            // Joins every word from index 1 with single spaces, and trim drops the trailing one:
            // for args ["Steve", "x", "ray"] the reason is "x ray".
            for (int i = 1; i < args.length; i++) {
                reasonBuilder.append(args[i]).append(" ");
            }
            String reason = reasonBuilder.toString().trim();

            // Fades in over 500 ms, stays for one day and fades out over 500 ms, so the title
            // stays up until the unfreeze clears it or the day runs out.
            Title.Times times = Title.Times.times(
                    Duration.ofMillis(500),
                    Duration.ofDays(1),
                    Duration.ofMillis(500)
            );

            target.showTitle(Title.title(
                    Component.text("YOU ARE FROZEN", NamedTextColor.RED),
                    Component.text("Reason: " + reason, NamedTextColor.YELLOW),
                    times
            ));

            target.sendMessage(Component.text("================================", NamedTextColor.RED));
            target.sendMessage(Component.text("DO NOT LOG OUT!", NamedTextColor.WHITE));
            target.sendMessage(Component.text("Reason: " + reason, NamedTextColor.YELLOW));
            target.sendMessage(Component.text("================================", NamedTextColor.RED));

            staff.sendMessage(Component.text(target.getName() + " has been frozen.", NamedTextColor.GREEN));
        }

        return true;
    }

    /**
     * Returns the live set rather than a copy.
     */
    public Set<UUID> getFrozenPlayers() {
        return frozenPlayers;
    }
}
