/*
 * Applies the effects of three vanish tiers, whose member sets are kept by the vanish command
 * object and only read here. A joining player has vanished players hidden from them for each tier
 * whose permission they lack. Server list pings drop vanished players from both the count and the
 * sample. Vanished players cannot pick up items or be targeted by mobs, and their right-clicks on
 * container blocks are replaced by opening the container's inventory a tick later.
 */
package me.zalmevik.creeperstaff.listeners;

import com.destroystokyo.paper.event.server.PaperServerListPingEvent;

import java.util.UUID;

import me.zalmevik.creeperstaff.CreeperStaff;
import me.zalmevik.creeperstaff.commands.VanishCommand;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class VanishListener implements Listener {

    private final VanishCommand vanishCommand;

    public VanishListener(VanishCommand vanishCommand) {
        this.vanishCommand = vanishCommand;
    }

    /**
     * Runs last, after other handlers have seen the join.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player joinedPlayer = event.getPlayer();

        // Each tier is checked on its own: a joiner with only creeperstaff.staff skips this loop
        // but still has admin and owner vanished players hidden.
        if (!joinedPlayer.hasPermission("creeperstaff.staff")) {
            for (UUID uuid : vanishCommand.getStaffVanished()) {
                // UUIDs of players who are not online give null and are skipped.
                Player v = Bukkit.getPlayer(uuid);
                if (v != null) joinedPlayer.hidePlayer(CreeperStaff.getInstance(), v);
            }
        }
        if (!joinedPlayer.hasPermission("creeperstaff.admin")) {
            for (UUID uuid : vanishCommand.getAdminVanished()) {
                Player v = Bukkit.getPlayer(uuid);
                if (v != null) joinedPlayer.hidePlayer(CreeperStaff.getInstance(), v);
            }
        }
        if (!joinedPlayer.hasPermission("creeperstaff.owner")) {
            for (UUID uuid : vanishCommand.getOwnerVanished()) {
                Player v = Bukkit.getPlayer(uuid);
                if (v != null) joinedPlayer.hidePlayer(CreeperStaff.getInstance(), v);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onServerListPing(PaperServerListPingEvent event) {
        // Subtracting each online vanished player once, in however many tiers, hides them from the reported
        // count. Math.max keeps it from going negative.
        int totalVanished = (int) Bukkit.getOnlinePlayers().stream()
                .filter(p -> isAnyVanish(p.getUniqueId()))
                .count();

        event.setNumPlayers(Math.max(0, event.getNumPlayers() - totalVanished));

        // The sample is matched by profile UUID against all three tier sets.
        event.getPlayerSample().removeIf(profile ->
                vanishCommand.getStaffVanished().contains(profile.getId()) ||
                        vanishCommand.getAdminVanished().contains(profile.getId()) ||
                        vanishCommand.getOwnerVanished().contains(profile.getId())
        );
    }

    @EventHandler
    public void onPickUp(PlayerPickupItemEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (isAnyVanish(uuid)) event.setCancelled(true);
    }

    @EventHandler
    public void onMobTarget(EntityTargetEvent event) {
        if (event.getTarget() instanceof Player player) {
            // Cancelling keeps mobs from choosing a vanished player as a target.
            if (isAnyVanish(player.getUniqueId())) event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onChestOpen(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (!isAnyVanish(player.getUniqueId())) return;

        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();
            // Any block whose state is a Container counts, such as chests or barrels; other blocks
            // interact normally.
            if (block != null && block.getState() instanceof Container container) {
                // Cancelling stops the normal block interaction; the container's inventory is then
                // opened directly, one tick later, after this event has finished.
                event.setCancelled(true);
                Bukkit.getScheduler().runTaskLater(CreeperStaff.getInstance(),
                        () -> player.openInventory(container.getInventory()), 1L);
            }
        }
    }

    /**
     * True when the UUID is in any of the three tier sets; every handler except the join handler
     * uses it.
     */
    private boolean isAnyVanish(UUID uuid) {
        return vanishCommand.getStaffVanished().contains(uuid)
                || vanishCommand.getAdminVanished().contains(uuid)
                || vanishCommand.getOwnerVanished().contains(uuid);
    }
}
