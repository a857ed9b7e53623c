/*
 * Lets staff look inside other players' inventories and ender chests, and blocks edits for anyone
 * without the modify permission. Clicks and drags are handled only when the view's top inventory
 * is a player or ender chest type. A right-click on a shulker box or bundle is cancelled. It opens
 * a read-only copy of the contents in a new inventory instead, and this happens before the
 * permission check, so view-only staff can still preview them.
 */
package me.zalmevik.creeperstaff.listeners;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BundleMeta;

public class InventoryListener implements Listener {

    /**
     * Runs after lower-priority handlers and is skipped for clicks that are already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player staff)) return;

        Inventory topInventory = event.getView().getTopInventory();

        //ignore unless the staff is inspecting a player or ender chest inventory
        boolean isInspecting = topInventory.getType() == InventoryType.PLAYER
                || topInventory.getType() == InventoryType.ENDER_CHEST;

        if (!isInspecting) return;

        // The staff member's own inventory is left alone, so their own clicks are never restricted
        // here.
        if (event.getInventory().getHolder() instanceof Player target) {
            if (target.equals(staff)) return;
        }

        ItemStack clickedItem = event.getCurrentItem();

        if (event.getClick() == ClickType.RIGHT && clickedItem != null) {

            // Matching on the name catches every colored variant, such as RED_SHULKER_BOX, as well
            // as the plain one.
            if (clickedItem.getType().name().contains("SHULKER_BOX")) {
                event.setCancelled(true);
                openShulkerPreview(staff, clickedItem);
                return;
            }

            if (clickedItem.getType() == Material.BUNDLE) {
                event.setCancelled(true);
                openBundlePreview(staff, clickedItem);
                return;
            }
        }

        //view-Only Mode
        //only cancel if they actually lack the modify permission
        if (!staff.hasPermission("creeperstaff.modify")) {
            // Because the check uses the view's top inventory, this also blocks clicks in the
            // staff member's own lower inventory while the view is open.
            event.setCancelled(true);
            staff.sendMessage(Component.text("You are in View-Only mode!", NamedTextColor.RED));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player staff)) return;

        Inventory topInventory = event.getView().getTopInventory();

        boolean isInspecting = topInventory.getType() == InventoryType.PLAYER
                || topInventory.getType() == InventoryType.ENDER_CHEST;

        // No holder check is done here, so without the permission every drag in such a view is
        // cancelled, with no message sent.
        if (isInspecting && !staff.hasPermission("creeperstaff.modify")) {
            event.setCancelled(true);
        }
    }

    private void openShulkerPreview(Player staff, ItemStack item) {
        if (item.getItemMeta() instanceof BlockStateMeta bsm && bsm.getBlockState() instanceof ShulkerBox shulker) {
            //Component titles
            Inventory inv = Bukkit.createInventory(null, 27, Component.text("Peeking Shulker...", NamedTextColor.DARK_PURPLE));
            // The shulker's inventory and the preview both hold 27 slots, so the contents copy
            // slot for slot into an inventory with no holder.
            inv.setContents(shulker.getInventory().getContents());
            staff.openInventory(inv);
            staff.sendMessage(Component.text("Inspecting shulker contents...", NamedTextColor.GRAY));
        }
    }

    private void openBundlePreview(Player staff, ItemStack item) {
        if (item.getItemMeta() instanceof BundleMeta meta) {
            //Component titles
            Inventory inv = Bukkit.createInventory(null, 9, Component.text("Peeking Bundle...", NamedTextColor.GOLD));
            // Only the first nine bundle stacks fit the preview; with 12 stacks, slots 0 to 8 are
            // filled and the last three are skipped.
            int slot = 0;
            for (ItemStack content : meta.getItems()) {
                if (slot < 9) {
                    inv.setItem(slot, content);
                    slot++;
                }
            }
            staff.openInventory(inv);
            staff.sendMessage(Component.text("Inspecting bundle contents...", NamedTextColor.GRAY));
        }
    }
}
