// Stand-in for Bukkit's ChatColor: the colours that XPowers writes, as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
	DARK_PURPLE('5'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
