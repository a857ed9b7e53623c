/*
 * Lets a player enter or leave one of three vanish tiers: normal, admin and owner. Each tier is
 * kept in its own UUID set and needs its matching permission. Entering a tier hides the player
 * from online viewers who lack that tier's permission and broadcasts a fake leave message. Leaving
 * a tier shows the player to everyone, hides them again for any tiers they still hold, and
 * broadcasts a fake join message. A player can be in several tiers at once.
 */
package me.zalmevik.creeperstaff.commands;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.zalmevik.creeperstaff.CreeperStaff;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class VanishCommand implements CommandExecutor {

    // Standard Staff Mode
    private final Set<UUID> staffVanished = new HashSet<>();

    // Level 2 (Admin) & Level 3 (Owner) Modes
    private final Set<UUID> adminVanished = new HashSet<>();
    /**
     * The three sets are separate, so one UUID may sit in more than one of them.
     */
    private final Set<UUID> ownerVanished = new HashSet<>();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console and other non-player senders get no reply at all.
        if (!(sender instanceof Player player)) return true;

        // Usage check
        if (args.length < 2) {
            player.sendMessage(Component.text("Usage: /" + label + " <enable/disable> <normal/admin/owner>", NamedTextColor.RED));
            return true;
        }

        // Both arguments are lowercased, so "Enable Admin" behaves like "enable admin".
        String action = args[0].toLowerCase();
        String mode = args[1].toLowerCase();

        // The action is checked before the mode, so a bad action reports the action error even if
        // the mode is also bad.
        if (!action.equals("enable") && !action.equals("disable")) {
            player.sendMessage(Component.text("Invalid action! Use 'enable' or 'disable'.", NamedTextColor.RED));
            return true;
        }

        // Mode Switching Logic
        switch (mode) {
            case "admin":
                if (!player.hasPermission("creeperstaff.admin")) {
                    player.sendMessage(Component.text("No permission for Admin Vanish!", NamedTextColor.RED));
                    return true;
                }
                handleVanish(player, adminVanished, "Admin", NamedTextColor.AQUA, action);
                break;

            case "owner":
                if (!player.hasPermission("creeperstaff.owner")) {
                    player.sendMessage(Component.text("No permission for Owner Vanish!", NamedTextColor.RED));
                    return true;
                }
                handleVanish(player, ownerVanished, "Owner", NamedTextColor.GOLD, action);
                break;

            case "normal":
                if (!player.hasPermission("creeperstaff.staff")) {
                    player.sendMessage(Component.text("No permission!", NamedTextColor.RED));
                    return true;
                }
                handleVanish(player, staffVanished, "Normal", NamedTextColor.GREEN, action);
                break;

            // A valid action with an unknown mode changes nothing.
            default:
                player.sendMessage(Component.text("Invalid mode! Use normal, admin, or owner.", NamedTextColor.RED));
                break;
        }

        return true;
    }

    /**
     * The action is already known to be "enable" or "disable"; any value other than "enable" takes
     * the disable branch.
     */
    private void handleVanish(Player player, Set<UUID> vanished, String modeName, NamedTextColor color, String action) {
        UUID uuid = player.getUniqueId();
        boolean isCurrentlyVanished = vanished.contains(uuid);

        if (action.equals("enable")) {
            // A repeated enable stops here, before any broadcast, so no second fake leave message
            // goes out.
            if (isCurrentlyVanished) {
                player.sendMessage(Component.text("You are already vanished in " + modeName + " mode!", NamedTextColor.RED));
                return;
            }
            vanished.add(uuid);
            applyVanishVisibility(player, modeName);

            Bukkit.broadcast(Component.text(player.getName() + " left the game", NamedTextColor.YELLOW));
            player.sendMessage(Component.text("Vanish (Mode: " + modeName + ") enabled.", color));

        } else { // Disable
            if (!isCurrentlyVanished) {
                player.sendMessage(Component.text("You are not vanished in " + modeName + " mode!", NamedTextColor.RED));
                return;
            }
            vanished.remove(uuid);
            // Earlier hide calls cannot be undone per tier, so the player is first shown to every
            // online viewer and then hidden again for each tier still held.
            Bukkit.getOnlinePlayers().forEach(p -> p.showPlayer(CreeperStaff.getInstance(), player));
            // Stays hidden by any other tier the player is still vanished in
            if (staffVanished.contains(uuid)) applyVanishVisibility(player, "Normal");
            // Example: in both normal and admin mode, disabling admin still leaves the player
            // hidden from viewers without the staff permission through the normal tier.
            if (adminVanished.contains(uuid)) applyVanishVisibility(player, "Admin");
            if (ownerVanished.contains(uuid)) applyVanishVisibility(player, "Owner");

            // The fake join message is sent even when the player stays hidden through another
            // tier.
            Bukkit.broadcast(Component.text(player.getName() + " joined the game", NamedTextColor.YELLOW));
            player.sendMessage(Component.text("Vanish (Mode: " + modeName + ") disabled.", NamedTextColor.RED));
        }
    }

    /**
     * Only hides and never shows; a viewer is hidden from the player when they lack the permission
     * of the given tier. For example, in Admin mode a viewer with only creeperstaff.staff loses
     * sight of the player. Only players online at the time are affected.
     */
    private void applyVanishVisibility(Player player, String modeName) {
        Bukkit.getOnlinePlayers().forEach(p -> {
            // Standard hide for non-staff in normal mode
            if (modeName.equals("Normal") && !p.hasPermission("creeperstaff.staff")) {
                p.hidePlayer(CreeperStaff.getInstance(), player);
            }
            // Admins see Admins, but hide from regular staff/players in Admin mode
            if (modeName.equals("Admin") && !p.hasPermission("creeperstaff.admin")) {
                p.hidePlayer(CreeperStaff.getInstance(), player);
            }
            // Owners see Owners, but hide from regular staff/admins/players in Owner mode
            if (modeName.equals("Owner") && !p.hasPermission("creeperstaff.owner")) {
                p.hidePlayer(CreeperStaff.getInstance(), player);
            }
        });
    }

    // --- Getters ---
    public Set<UUID> getStaffVanished() { return staffVanished; }
    /**
     * These getters return the live sets, so callers see and can change the same membership the
     * command uses.
     */
    public Set<UUID> getAdminVanished() { return adminVanished; }
    public Set<UUID> getOwnerVanished() { return ownerVanished; }
}
