// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;

public interface PluginManager {
	Plugin getPlugin(String name);

	void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin);
}
