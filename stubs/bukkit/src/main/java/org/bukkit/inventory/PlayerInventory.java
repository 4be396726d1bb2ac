// Stand-in for Bukkit's PlayerInventory: it prints the contents after each change.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;

public class PlayerInventory {
	private final String owner;
	private final List<ItemStack> items = new ArrayList<>();

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	/**
	 * Stacks are appended unmerged and without a slot limit; Bukkit merges them and returns what
	 * did not fit.
	 */
	public void addItem(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
		Server.changed(owner, "inventory", items);
	}

	public void remove(int materialId) {
		items.removeIf(item -> item.getTypeId() == materialId);
		Server.changed(owner, "inventory", items);
	}

	public void clear() {
		items.clear();
		Server.changed(owner, "inventory", items);
	}
}
