/*
 * Runs the XPowers plugin end to end. Each test starts a separate JVM whose main class,
 * org.bukkit.Server, gets the plugin code locations as arguments. It then pipes scripted console
 * lines into that JVM and checks the text it prints. Grants are a YAML map from player name to
 * node list, written to plugins/Permissions/config.yml. Only a non-null grant adds the Permissions
 * code location, so a null run has no permission plugin. The @Before step wipes the plugins
 * folder, so state that must survive a restart, such as the heal count, is tested with several
 * runs inside one test.
 */
package me.talvatix.XPowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class XPowersTest {
	// Starts the console server with XPowers, and with Permissions when nodes are granted, types the lines and returns what it printed.
	static String run(String granted, String... lines) throws Exception {
		// Reuses this JVM's java binary and class path so the child loads the same classes; the
		// XPowers code location is the first plugin argument.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server", location(XPowers.class)));
		if (granted != null) {
			// The @Before step deleted plugins, so the folder must be created again; writeString
			// replaces any grants left by an earlier run in the same test.
			Files.createDirectories(Path.of("plugins/Permissions"));
			Files.writeString(Path.of("plugins/Permissions/config.yml"), granted);
			command.add(location(Permissions.class));
		}
		Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
		// All lines are joined with newlines and the stream is closed, which gives the child end
		// of input.
		server.getOutputStream().write(String.join("\n", lines).getBytes());
		server.getOutputStream().close();
		// redirectErrorStream merged stderr into this stream, so the returned text holds both;
		// reading everything before waitFor keeps the child from blocking on a full pipe.
		String out = new String(server.getInputStream().readAllBytes());
		server.waitFor();
		return out;
	}

	static String location(Class<?> type) throws Exception {
		// Turns the code source URL into a file path, the jar or class folder the type was loaded
		// from.
		return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	@Before
	public void freshPluginsFolder() throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			// Reverse order puts children before their parents, so each folder is already empty
			// when File.delete reaches it.
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	@Test
	public void healsAreCountedInTheConfigAndShownAfterARestart() throws Exception {
		// A run with no input lets XPowers create its config, which must start with a heal count
		// of zero.
		run(null);
		assertEquals("variable:\n  heal: 0\n", Files.readString(Path.of("plugins/XPowers/XPowers.yml")));
		// Two heals succeed, on Alice herself and on Bob, while Nobody is offline, so the count
		// saved for the next run is 2.
		String out = run("Alice: [xpowers.heal]", "join Alice", "join Bob", "Alice: /heal", "Alice: /heal Bob", "Alice: /heal Nobody");
		assertTrue(out.contains("[Alice] The player Nobody is not online!\n"));
		// A fresh server reads the saved XPowers.yml again; the grants are rewritten so Alice
		// holds only xpowers.info.
		assertTrue(run("Alice: [xpowers.info]", "join Alice", "Alice: /xp/info").contains("[Alice] There has been 2 players healed"));
	}

	@Test
	public void playerCommandsWorkOnOneselfAndOnANamedPlayer() throws Exception {
		String out = run("Alice: [xpowers.heal, xpowers.hunger, xpowers.slay, xpowers.alchemist, xpowers.ignite]", "join Alice", "join Bob",
				"Alice: /heal", "Alice: /heal Bob", "Alice: /hunger", "Alice: /hunger Bob", "Alice: /slay", "Alice: /slay Bob",
				"Alice: /alchemist", "Alice: /alchemist Bob", "Alice: /ignite", "Alice: /ignite Bob");
		// Each change must be printed for both the no-argument form on Alice and the named form on
		// Bob.
		for (String change : new String[] { "health = 20", "food level = 25", "health = 0", "total experience = 10000", "fire ticks = 10000" }) {
			assertTrue(change, out.contains("* Alice: " + change) && out.contains("* Bob: " + change));
		}
		assertTrue(out.contains("[Alice] You healed Bob") && out.contains("[Bob] You got ignited by Alice !"));
		// No usage line reached Alice, so every form of every command was accepted.
		assertFalse(out.contains("[Alice] /"));
	}

	@Test
	public void expAndSuperexplosionBlowUpThePlayer() throws Exception {
		String out = run("Alice: [xpowers.explosion, xpowers.superexplosion]", "join Alice", "join Bob", "Alice: /exp", "Alice: /superexplosion Bob");
		// Power 4.0 for /exp and 20.0 for /superexplosion tells the two apart; each is followed by
		// the target's health dropping to 0.
		assertTrue(out.contains("* world: explosion of power 4.0 at 0.0,64.0,0.0\n* Alice: health = 0\n"));
		assertTrue(out.contains("* world: explosion of power 20.0 at 1.0,64.0,0.0\n* Bob: health = 0\n"));
	}

	@Test
	public void invTntTakesTntOnlyAndInvTakesAll() throws Exception {
		String out = run("Alice: [xpowers.delete.inv.itemstack.tnt, xpowers.delete.inv.full]", "join Alice", "join Bob",
				"give Bob 46 5", "give Bob 276", "Alice: /inv_tnt Bob", "give Alice 46", "Alice: /inv");
		// Bob holds 5 of id 46 and one 276, and only the 46 stack is removed; Alice's inventory is
		// empty after /inv.
		assertTrue(out.contains("* Bob: inventory = [276x1]\n") && out.contains("* Alice: inventory = []\n"));
	}

	@Test
	public void dayAndNightSetTheWorldTime() throws Exception {
		String out = run("Alice: [xpowers.day, xpowers.night]", "join Alice", "Alice: /day", "Alice: /night");
		// The trailing XPowers shows that the next line after the night message is the plugin's
		// own, so nothing else was printed in between.
		assertTrue(out.contains("* world: time = 25000\n[Alice] Time changed to day\n* world: time = 45000\n[Alice] Time changed to night\nXPowers"));
	}

	@Test
	public void creativeAndSurvivalSetTheGameMode() throws Exception {
		String out = run("Alice: [xpowers.creative, xpowers.survival]", "join Alice", "Alice: /creative", "Alice: /survival");
		assertTrue(out.contains("* Alice: game mode = CREATIVE\n[Alice] GameMode changed to creative\n* Alice: game mode = SURVIVAL\n"));
	}

	@Test
	public void infoPagesAreShown() throws Exception {
		String out = run("Alice: [xpowers.info, xpowers.item.info, xpowers.item.diamond.info, xpowers.item.iron.info, xpowers.item.woodleather.info]",
				"join Alice", "Alice: /info", "Alice: /i/info", "Alice: /i/d", "Alice: /i/i", "Alice: /i/wl");
		for (String title : new String[] { "XPowers Info:", "Xpowers Item Info:", "Xpowers Diamond Item Info:", "Xpowers Iron Item Info:", "Xpowers Wood/Leather Item Info:" }) {
			assertTrue(title, out.contains("[Alice] " + title));
		}
	}

	@Test
	public void itemCommandsGiveTheirItems() throws Exception {
		String[] items = { "dSword", "dFull", "dShovel", "dPickaxe", "dPaxe", "dAxe", "dHoe", "iSword", "iFull", "iShovel", "iPickaxe", "iPaxe", "iAxe", "iHoe",
				"wSword", "lFull", "wShovel", "wPickaxe", "wPaxe", "wAxe", "wHoe" };
		List<String> lines = new ArrayList<>(List.of("join Alice"));
		for (String item : items) {
			lines.add("Alice: /" + item);
		}
		// Nodes are the command names lowercased, for example dSword needs xpowers.dsword.
		String out = run("Alice: [xpowers." + String.join(", xpowers.", items).toLowerCase() + "]", lines.toArray(new String[0]));
		// Ids come in command order; each of the three Full commands adds four ids, so 21 commands
		// yield 30 entries.
		assertTrue(out.contains("* Alice: inventory = [276x1, 310x1, 311x1, 312x1, 313x1, 277x1, 278x1, 278x1, 279x1, 293x1, 267x1, 306x1, 307x1, 308x1, 309x1,"
				+ " 256x1, 257x1, 257x1, 258x1, 292x1, 268x1, 298x1, 299x1, 300x1, 301x1, 269x1, 270x1, 270x1, 271x1, 290x1]\nXPowers"));
	}

	@Test
	public void joinPortalAndRespawnAreAnswered() throws Exception {
		String out = run(null, "join Alice", "join Bob", "portal Bob", "respawn Alice");
		// The join message reaches every online player, including the one who joined.
		assertTrue(out.contains("[Alice] The player Bob joined the server!\n[Bob] The player Bob joined the server!\n"));
		// The portal message goes only to Bob, while the respawn message reaches both players.
		assertTrue(out.contains("[Bob] You entered a portal!\n[Alice] Alice respawned!\n[Bob] Alice respawned!\n"));
	}

	@Test
	public void aGrantedNodeWorksAndOneNotGrantedDoesNothing() throws Exception {
		String out = run("Alice: [xpowers.day]", "join Alice", "join Bob", "Alice: /day", "Alice: /night", "Bob: /day");
		// Only day's change comes before the disabled message, because Alice lacks xpowers.night
		// and Bob has no grant entry.
		assertTrue(out.contains("* world: time = 25000\n[Alice] Time changed to day\nXPowers disabled!"));
	}

	@Test
	public void wrongArgumentsAndTheConsoleGetTheUsage() throws Exception {
		String out = run("Alice: [xpowers.heal]", "join Alice", "Alice: /heal Alice Bob", "heal Alice");
		// Too many arguments and a console sender both get the usage line.
		assertTrue(out.contains("[Alice] /heal [player]\n[CONSOLE] /heal [player]\n"));
	}

	@Test
	public void withoutPermissionsOnlyAnOperatorMayUseACommand() throws Exception {
		String out = run(null, "join Bob", "Bob: /heal", "op Bob", "Bob: /heal");
		// With no Permissions plugin, Bob's first /heal prints nothing; after op the same command
		// heals him.
		assertTrue(out.contains("[Bob] The player Bob joined the server!\n* Bob: op = true\n* Bob: health = 20\n[Bob] You got healed!\n"));
	}
}
