// Stand-in for Bukkit's World: it prints each change that a plugin makes to it.
package org.bukkit;

public class World {
	public void setTime(long time) {
		Server.changed("world", "time", time);
	}

	public boolean createExplosion(Location location, float power) {
		System.out.println("* world: explosion of power " + power + " at " + location);
		return true;
	}
}
