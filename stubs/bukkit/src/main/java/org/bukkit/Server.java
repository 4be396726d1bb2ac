/*
 * Stand-in for Bukkit's Server, and the console server that plays the Minecraft host: it loads the
 * plugin jars named on its command line, enables them, then reads lines from standard input
 * (join, portal, respawn, op, give, "NAME: /label args", stop, or a console command), as README.md tells.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private record Handler(JavaPlugin plugin, Command command, String usage) {
	}

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, Handler> commands = new HashMap<>();
	private final Map<Event.Type, List<PlayerListener>> listeners = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final World world = new World();
	private final CommandSender console = message -> System.out.println("[CONSOLE] " + message);

	private final PluginManager pluginManager = new PluginManager() {
		public Plugin getPlugin(String name) {
			return plugins.get(name);
		}

		// Priority and plugin are ignored here, so listeners run in the order they were
		// registered; Bukkit calls them in priority order.
		public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin) {
			listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
		}
	};

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Only an exact name, in any letter case, is found; Bukkit also matches a player by the start
	 * of the name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	public static void changed(String who, String what, Object value) {
		System.out.println("* " + who + ": " + what + " = " + value);
	}

	public static void main(String[] args) throws Exception {
		new File("plugins").mkdir();
		URL[] urls = new URL[args.length];
		for (int i = 0; i < args.length; i++) {
			urls[i] = new File(args[i]).toURI().toURL();
		}
		URLClassLoader loader = new URLClassLoader(urls, Server.class.getClassLoader());
		Server server = new Server();
		for (URL description : Collections.list(loader.findResources("plugin.yml"))) {
			server.load(loader, description);
		}
		for (JavaPlugin plugin : server.plugins.values()) {
			plugin.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				if (!line.isBlank()) {
					server.handle(line.trim().split("\\s+"));
				}
			} catch (Exception e) {
				System.out.println("Error in '" + line + "': " + e);
			}
		}
		for (JavaPlugin plugin : server.plugins.values()) {
			plugin.onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	private void load(ClassLoader loader, URL description) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))));
		plugins.put(name, plugin);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Handler handler = new Handler(plugin, new Command(entry.getKey()), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey().toLowerCase(), handler);
			for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), handler);
			}
		}
	}

	private void handle(String[] words) {
		switch (words[0]) {
		case "join":
			Player player = new Player(words[1], this, world, new Location(players.size(), 64, 0));
			players.put(words[1].toLowerCase(), player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, words[1] + " joined the game.");
			fire(Event.Type.PLAYER_JOIN, listener -> listener.onPlayerJoin(join));
			broadcastMessage(join.getJoinMessage());
			break;
		case "portal":
			PlayerPortalEvent portal = new PlayerPortalEvent(online(words[1]));
			fire(Event.Type.PLAYER_PORTAL, listener -> listener.onPlayerPortal(portal));
			break;
		case "respawn":
			PlayerRespawnEvent respawn = new PlayerRespawnEvent(online(words[1]));
			fire(Event.Type.PLAYER_RESPAWN, listener -> listener.onPlayerRespawn(respawn));
			break;
		case "op":
			online(words[1]).setOp(true);
			break;
		case "give":
			int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
			online(words[1]).getInventory().addItem(new ItemStack(Integer.parseInt(words[2]), amount));
			break;
		default:
			if (words[0].endsWith(":")) {
				Player sender = online(words[0].substring(0, words[0].length() - 1));
				dispatch(sender, words[1].replaceFirst("^/", ""), Arrays.copyOfRange(words, 2, words.length));
			} else {
				dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void fire(Event.Type type, Consumer<PlayerListener> call) {
		listeners.getOrDefault(type, List.of()).forEach(call);
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		Handler handler = commands.get(label.toLowerCase());
		if (handler == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
		} else if (!handler.plugin.onCommand(sender, handler.command, label, args)) {
			// The usage is sent exactly as plugin.yml gives it; Bukkit replaces <command> in it
			// with the label that was typed.
			sender.sendMessage(handler.usage);
		}
	}
}
