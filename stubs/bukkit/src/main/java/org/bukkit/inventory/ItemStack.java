// Stand-in for Bukkit's ItemStack: an amount of one item, by its id.
package org.bukkit.inventory;

public class ItemStack {
	private final int type;
	private final int amount;

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId() {
		return type;
	}

	public String toString() {
		return type + "x" + amount;
	}
}
