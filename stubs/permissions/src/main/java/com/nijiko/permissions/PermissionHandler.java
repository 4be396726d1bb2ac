/*
 * Stand-in for Permissions' PermissionHandler: a player has a node when the config file lists it under
 * the player's name, e.g. "Alice: [xpowers.heal, xpowers.day]". The file is read at each question.
 */
package com.nijiko.permissions;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class PermissionHandler {
	private final File file;

	public PermissionHandler(File file) {
		this.file = file;
	}

	public boolean has(Player player, String node) {
		try (Reader reader = new FileReader(file)) {
			Map<String, List<String>> granted = new Yaml().load(reader);
			List<String> nodes = granted == null ? null : granted.get(player.getName());
			return nodes != null && nodes.contains(node);
		} catch (IOException e) {
			return false;
		}
	}
}
