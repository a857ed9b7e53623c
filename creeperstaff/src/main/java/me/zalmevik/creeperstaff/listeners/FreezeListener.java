/*
 * Blocks movement for frozen players by checking the frozen set held by the FreezeCommand passed
 * in at construction.
 */
package me.zalmevik.creeperstaff.listeners;

import me.zalmevik.creeperstaff.commands.FreezeCommand;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeListener implements Listener {

    /**
     * Shared with the command, so freezing and this check see one set of UUIDs.
     */
    private final FreezeCommand freezeCommand;

    public FreezeListener(FreezeCommand freezeCommand) {
        this.freezeCommand = freezeCommand;
    }

    // A frozen player stays where they are until staff unfreezes them
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        // Looks the player up by UUID; ignoreCancelled skips moves another handler already
        // cancelled.
        if (freezeCommand.getFrozenPlayers().contains(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
