// Stand-in for Bukkit's Event, with the event types and priorities that XPowers registers.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		PLAYER_JOIN, PLAYER_PORTAL, PLAYER_GAME_MODE_CHANGE, PLAYER_RESPAWN, PLAYER_INTERACT
	}

	public enum Priority {
		Normal, High
	}
}
