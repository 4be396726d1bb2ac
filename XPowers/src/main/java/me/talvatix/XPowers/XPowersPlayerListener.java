/*
 * Reacts to three player events: a player joining gets a green announcement, entering a portal
 * sends that player a private note, and respawning is broadcast to everyone.
 */
package me.talvatix.XPowers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class XPowersPlayerListener extends PlayerListener {
    
    @SuppressWarnings("unused")
    private XPowers plugin = null;

    public XPowersPlayerListener(XPowers plugin) {
        this.plugin = plugin;
    }

    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Setting the join message replaces the default join text rather than adding another line.
        e.setJoinMessage(ChatColor.GREEN + "The player " + p.getName() + " joined the server!");
    }

    public void onPlayerPortal(PlayerPortalEvent e) {
        Player p = e.getPlayer();
        p.sendMessage(ChatColor.LIGHT_PURPLE + "You entered a portal!");
    }

    public void onPlayerRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        // The AQUA code after the name limits the gold colour to the name only.
        p.getServer().broadcastMessage(ChatColor.GOLD + p.getName() + ChatColor.AQUA + " respawned!");
    }

}
