// Stand-in for the Permissions plugin: it hands out a PermissionHandler that answers from plugins/Permissions/config.yml.
package com.nijikokun.bukkit.Permissions;

import java.io.File;

import com.nijiko.permissions.PermissionHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	private final PermissionHandler handler = new PermissionHandler(new File("plugins/Permissions/config.yml"));

	public PermissionHandler getHandler() {
		return handler;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
