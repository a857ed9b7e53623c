/*
 * Opens another online player's inventory or ender chest to a staff member holding
 * creeperstaff.staff. The label picks the view: endersee shows the ender chest, and every other
 * label, such as invsee, shows the main inventory. The tests check that the opened view is the
 * target's own inventory object.
 */
package me.zalmevik.creeperstaff.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class InspectCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Non-player senders are refused because only a Player can have an inventory opened for
        // it.
        if (!(sender instanceof Player staff)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        if (!staff.hasPermission("creeperstaff.staff")) {
            staff.sendMessage(Component.text("No permission!", NamedTextColor.RED));
            return true;
        }

        if (args.length < 1) {
            // The usage line echoes the label, so it reads /invsee or /endersee as typed.
            staff.sendMessage(Component.text("Usage: /" + label + " <player>", NamedTextColor.RED));
            return true;
        }

        // getPlayer finds online players only, so an offline name gives Player not found.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            staff.sendMessage(Component.text("Player not found!", NamedTextColor.RED));
            return true;
        }

        // /endersee opens the ender chest, /invsee the player inventory; InventoryListener keeps both view-only
        if (label.equalsIgnoreCase("endersee")) {
            staff.openInventory(target.getEnderChest());
            staff.sendMessage(Component.text("Inspecting " + target.getName() + "'s ender chest...", NamedTextColor.GRAY));
        } else {
            staff.openInventory(target.getInventory());
            staff.sendMessage(Component.text("Inspecting " + target.getName() + "'s inventory...", NamedTextColor.GRAY));
        }
        return true;
    }
}
