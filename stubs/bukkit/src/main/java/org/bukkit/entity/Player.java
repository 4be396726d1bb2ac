// Stand-in for Bukkit's Player: it prints what the player receives, and each change made to the player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final Server server;
	private final World world;
	private final Location location;
	private final PlayerInventory inventory;
	private boolean op;

	public Player(String name, Server server, World world, Location location) {
		this.name = name;
		this.server = server;
		this.world = world;
		this.location = location;
		this.inventory = new PlayerInventory(name);
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
		Server.changed(name, "op", op);
	}

	public void sendMessage(String message) {
		// Section-sign colour codes are stripped before printing; Bukkit passes them to the
		// client, which shows them as colours.
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public void setHealth(int health) {
		Server.changed(name, "health", health);
	}

	public void setFoodLevel(int foodLevel) {
		Server.changed(name, "food level", foodLevel);
	}

	public void setTotalExperience(int experience) {
		Server.changed(name, "total experience", experience);
	}

	public void setFireTicks(int ticks) {
		Server.changed(name, "fire ticks", ticks);
	}

	public void setGameMode(GameMode mode) {
		Server.changed(name, "game mode", mode);
	}
}
