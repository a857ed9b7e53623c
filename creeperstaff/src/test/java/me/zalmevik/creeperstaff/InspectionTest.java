/*
 * Tests the inspection commands and the listener rules around them. invsee and endersee must open
 * the target's own inventory objects. Without creeperstaff.modify, clicks and drags in another
 * player's inventory are cancelled with a view-only notice. A staff member viewing their own
 * inventory, or holding modify, may click freely. Right-clicking a shulker box or bundle opens a
 * preview of its contents instead of acting on it.
 */
package me.zalmevik.creeperstaff;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BundleMeta;
import org.junit.jupiter.api.Test;

class InspectionTest extends ServerTest {

    /**
     * Builds a click on whatever view the player has open, fires it through the plugin manager and
     * returns the event so cancellation can be checked.
     */
    private InventoryClickEvent click(Player who, ClickType type, ItemStack item) {
        InventoryClickEvent event = new InventoryClickEvent(who.getOpenInventory(), type, item);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void invseeOpensThePlayerInventory() throws Exception {
        enable();
        type("join Mod creeperstaff.staff", "join Tom");

        type("Mod /invsee Tom");
        Inventory top = player("Mod").getOpenInventory().getTopInventory();
        // assertSame, not equals: the view must be Tom's own inventory, of type PLAYER and held by
        // Tom.
        assertSame(player("Tom").getInventory(), top);
        assertEquals(InventoryType.PLAYER, top.getType());
        assertSame(player("Tom"), top.getHolder());
        assertTrue(type("Mod /invsee Nobody").contains("[Mod] Player not found!"));
        assertTrue(type("Mod /invsee").contains("[Mod] Usage: /invsee <player>"));
        assertTrue(type("Tom /invsee Mod").contains("[Tom] No permission!"));
    }

    @Test
    void enderseeOpensTheEnderChest() throws Exception {
        enable();
        type("join Mod creeperstaff.staff", "join Tom", "Mod /endersee Tom");

        Inventory top = player("Mod").getOpenInventory().getTopInventory();
        assertSame(player("Tom").getEnderChest(), top);
        assertEquals(InventoryType.ENDER_CHEST, top.getType());
    }

    @Test
    void inspectedInventoriesAreViewOnlyWithoutModify() throws Exception {
        enable();
        // Mod can only view, while Op also holds creeperstaff.modify. Mod inspects Tom's inventory
        // and Op inspects Tom's ender chest.
        type("join Mod creeperstaff.staff", "join Op creeperstaff.staff creeperstaff.modify", "join Tom",
                "Mod /invsee Tom", "Op /endersee Tom");

        assertTrue(click(player("Mod"), ClickType.LEFT, new ItemStack(Material.DIAMOND)).isCancelled());
        assertTrue(type().contains("[Mod] You are in View-Only mode!"));
        InventoryDragEvent drag = new InventoryDragEvent(player("Mod").getOpenInventory());
        server.getPluginManager().callEvent(drag);
        assertTrue(drag.isCancelled());
        assertFalse(click(player("Op"), ClickType.LEFT, new ItemStack(Material.DIAMOND)).isCancelled());

        // Inspecting oneself lifts the view-only rule even without modify.
        type("Mod /invsee Mod");
        assertFalse(click(player("Mod"), ClickType.LEFT, new ItemStack(Material.DIAMOND)).isCancelled());
    }

    @Test
    void rightClickPreviewsShulkerBoxesAndBundles() throws Exception {
        enable();
        // Mod holds modify, so the cancelled right clicks below come from the preview, not from
        // the view-only rule.
        type("join Mod creeperstaff.staff creeperstaff.modify", "join Tom", "Mod /invsee Tom");
        Player mod = player("Mod");

        ItemStack shulker = new ItemStack(Material.SHULKER_BOX);
        // Fills slots 0 and 26, the first and last of the box's 27, so the comparison checks both
        // ends of the preview.
        Inventory stored = ((ShulkerBox) ((BlockStateMeta) shulker.getItemMeta()).getBlockState()).getInventory();
        stored.setItem(0, new ItemStack(Material.DIAMOND));
        stored.setItem(26, new ItemStack(Material.BUNDLE));
        assertTrue(click(mod, ClickType.RIGHT, shulker).isCancelled());
        assertArrayEquals(stored.getContents(), mod.getOpenInventory().getTopInventory().getContents());

        // Reopens Tom's inventory because the preview replaced the open view.
        type("Mod /invsee Tom");
        ItemStack bundle = new ItemStack(Material.BUNDLE);
        List<ItemStack> items = ((BundleMeta) bundle.getItemMeta()).getItems();
        // Twelve items go in, but the preview is expected to hold only the first nine.
        for (int i = 0; i < 12; i++) items.add(new ItemStack(Material.DIAMOND));
        assertTrue(click(mod, ClickType.RIGHT, bundle).isCancelled());
        assertArrayEquals(items.subList(0, 9).toArray(), mod.getOpenInventory().getTopInventory().getContents());

        type("Mod /invsee Tom");
        // A left click on the same shulker is not cancelled and leaves Tom's inventory open, so
        // only right clicks preview.
        assertFalse(click(mod, ClickType.LEFT, shulker).isCancelled());
        assertSame(player("Tom").getInventory(), mod.getOpenInventory().getTopInventory());
    }
}
