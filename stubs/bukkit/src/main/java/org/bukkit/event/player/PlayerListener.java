// Stand-in for Bukkit's PlayerListener: a plugin overrides the events it answers.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerPortal(PlayerPortalEvent event) {
	}

	public void onPlayerRespawn(PlayerRespawnEvent event) {
	}
}
