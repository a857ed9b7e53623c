/*
 * Checks staff chat and vanish. Players join with or without creeperstaff.staff and type commands.
 * The assertions then read the name-prefixed lines the server printed, each player's canSee, tab
 * completion, and whether events fired at the plug-in's listeners were cancelled.
 */
package me.zalmevik.creeperstaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;

class StaffChatAndVanishTest extends ServerTest {

    @Test
    void staffChatReachesStaffAndConsoleOnly() throws Exception {
        enable();
        type("join Ann creeperstaff.staff", "join Ben");

        String printed = type("Ann /sc hello there");
        assertTrue(printed.contains("[Ann] [STAFF] Ann: hello there\n"), printed);
        // The same message must also print without a name prefix, as console messages do; the
        // leading newline makes sure it is a line of its own and not the tail of Ann's line.
        assertTrue(printed.contains("\n[STAFF] Ann: hello there\n"), printed);
        assertFalse(printed.contains("[Ben]"), printed);
        assertTrue(type("Ben /sc hi").contains("[Ben] No permission!"));
        assertTrue(type("Ann /staffchat").contains("[Ann] Usage: /staffchat <message>"));
    }

    @Test
    void vanishHidesFromPlayersWithoutTheTierAndFromThePing() throws Exception {
        enable();
        type("join Ann creeperstaff.staff", "join Ben", "join Sue creeperstaff.staff");
        Player ann = player("Ann");

        // Enabling vanish should look like a logout to those who may not see Ann, so Ben gets a
        // leave line.
        assertTrue(type("Ann /v enable normal").contains("[Ben] Ann left the game"));
        assertFalse(player("Ben").canSee(ann));
        assertTrue(player("Sue").canSee(ann));
        // Cal joins after Ann vanished and still must not see her, so hiding also covers players
        // who join later.
        type("join Cal");
        assertFalse(player("Cal").canSee(ann));
        // Four players are online, but the expected ping counts three and leaves Ann out of the
        // names.
        assertTrue(type("ping").contains("Ping: 3 online [Ben, Sue, Cal]"));
        assertTrue(type("Ann /v enable normal").contains("[Ann] You are already vanished in Normal mode!"));
        assertTrue(type("Ann /v enable admin").contains("[Ann] No permission for Admin Vanish!"));
        assertTrue(type("Ann /v hide normal").contains("[Ann] Invalid action!"));

        assertTrue(type("Ann /v disable normal").contains("[Cal] Ann joined the game"));
        assertTrue(player("Ben").canSee(ann) && player("Cal").canSee(ann));
        assertTrue(type("Ann /v disable normal").contains("[Ann] You are not vanished in Normal mode!"));
        assertEquals(List.of("enable"), server.tabComplete(ann, "/v en"));
        assertEquals(List.of("admin"), server.tabComplete(ann, "/vanish enable a"));
    }

    @Test
    void vanishedPlayersPickUpNothingAreNotTargetedAndOpenContainersSilently() throws Exception {
        enable();
        type("join Ann creeperstaff.staff", "join Ben", "Ann /v enable normal");
        Player ann = player("Ann");
        Player ben = player("Ben");
        PluginManager events = server.getPluginManager();
        // Container leaves only getInventory to implement, so this lambda is a chest block state
        // holding chestInventory.
        Inventory chestInventory = Bukkit.createInventory(null, 27, Component.text("Chest"));
        Container chest = () -> chestInventory;

        PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(ann);
        EntityTargetEvent target = new EntityTargetEvent(ann);
        PlayerInteractEvent open = new PlayerInteractEvent(ann, Action.RIGHT_CLICK_BLOCK, () -> chest);
        PlayerInteractEvent hit = new PlayerInteractEvent(ann, Action.LEFT_CLICK_BLOCK, () -> chest);
        List.of(pickup, target, open, hit).forEach(events::callEvent);
        // Right-clicking the chest is cancelled while left-clicking is not, so only opening it is
        // taken over.
        assertTrue(pickup.isCancelled() && target.isCancelled() && open.isCancelled());
        assertFalse(hit.isCancelled());
        // type() with no lines only waits for scheduled tasks; after that the chest's own
        // inventory is expected as Ann's top inventory, so the plug-in must open it for her after
        // cancelling the click.
        type();
        assertSame(chestInventory, ann.getOpenInventory().getTopInventory());

        PlayerPickupItemEvent benPickup = new PlayerPickupItemEvent(ben);
        EntityTargetEvent benTarget = new EntityTargetEvent(ben);
        PlayerInteractEvent benOpen = new PlayerInteractEvent(ben, Action.RIGHT_CLICK_BLOCK, () -> chest);
        List.of(benPickup, benTarget, benOpen).forEach(events::callEvent);
        // Ben is not vanished, so none of his events may be cancelled.
        assertFalse(benPickup.isCancelled() || benTarget.isCancelled() || benOpen.isCancelled());
    }
}
