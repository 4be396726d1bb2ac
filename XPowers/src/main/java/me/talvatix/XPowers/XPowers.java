/*
 * Runs a Bukkit plugin that gives players chat commands to heal, feed, kill, ignite, blow up,
 * clear inventories, set world time and game mode, hand out tools and armor, and show help pages.
 * onEnable finds a permission handler, then creates or loads a YAML file that holds a heal
 * counter, and finally registers a player listener for several event types. onCommand picks a
 * branch by command name, and each branch first asks has() for a permission node. Most of the
 * branches act on the sender when given no argument, or on a named online player when given one.
 * The heal count is kept both in the healed field and in the static config: /heal writes it, and
 * the info pages read it back from disk.
 */
package me.talvatix.XPowers;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class XPowers extends JavaPlugin {
	
	Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Stays null until onEnable builds it. registerHooks passes this field to the plugin manager,
	 * so the listener must exist before that call.
	 */
	private XPowersPlayerListener playerListener = null;
	List<String> worlds;
	
	/**
	 * The static path, file and Configuration are set up when the class loads, before onEnable
	 * creates the directory, so every instance shares one config object bound to
	 * plugins/XPowers/XPowers.yml.
	 */
	static String mainDir = "plugins/XPowers";
	static File xpowers = new File(mainDir + File.separator + "XPowers.yml");
	static Configuration config = new Configuration(xpowers);
	
	//Permissions
	public static PermissionHandler permissionHandler;
	
	// Persons healed
	int healed = 0;
	
	/**
	 * Looks up a plugin registered as "Permissions" and keeps its handler in a static field. If a
	 * handler is already set from an earlier enable, that handler is reused. If the plugin is
	 * absent, the field stays null and has() falls back to operator status.
	 */
	private void setupPermissions() {
		if (permissionHandler != null)  {
			return;
		}
		Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");

		if (permissionsPlugin == null) {    	
			System.out.println("Permission system not detected, defaulting to OP");
			return;
		}

		// The cast assumes the plugin found under that name is the Permissions class imported
		// above.
		permissionHandler = ((Permissions) permissionsPlugin).getHandler();
		System.out.println("Using XPowers with " + permissionsPlugin.getDescription().getFullName());
	}
	
	/**
	 * Decides every permission check in onCommand. Without a handler, operators pass every node
	 * and all other players fail every node. With a handler, the node string is passed through
	 * unchanged.
	 */
	private boolean has(Player p, String node) {
		if (permissionHandler == null) {
			return p.isOp();
		}
		return permissionHandler.has(p, node);
	}
	
	public void onDisable() {
		System.out.println("XPowers disabled!");
	}

	/**
	 * setupPermissions runs first, so has() already knows which mode to use when the first command
	 * arrives.
	 */
	public void onEnable() {
		setupPermissions();
		
		//Creating the Config
		new File(mainDir).mkdir();
		
		// On first run the file is created empty and the current counter, still 0 at this point,
		// is written under variable.heal and saved. On later runs loadFile reads the stored count
		// back into healed.
		if(!xpowers.exists()) {
			try {
				String root = "variable.heal";
				xpowers.createNewFile();
				config.setProperty(root, healed);
				config.save();
				System.out.println("[XPowers] Configuration File created!");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} else {
			loadFile();
		}
		
		// The listener receives this plugin instance and must be assigned before registerHooks
		// reads the field.
		playerListener = new XPowersPlayerListener(this);
		registerHooks();
		
		// Finished
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("XPowers Version " + pdfFile.getVersion() + " is enabled!");
	}
	

	/**
	 * Handles commands only from players. Any other sender gets false, which makes Bukkit print
	 * the command's usage text. A failed permission check returns true with no message to the
	 * player. A branch returns false only when it gets two or more arguments. Command names that
	 * match no branch, and every branch that ignores arguments, end at the final return true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		
		//Commands
		if(cmd.getName().equalsIgnoreCase("heal")) {
			if(!has(p, "xpowers.heal")) {
				return true;
			}
			
			// Zero arguments target the sender and one argument targets the named player. If
			// getPlayer returns null, the sender is told the name is offline and the method
			// returns early.
			if(args.length == 0 || args.length == 1) {
				String root = "variable.heal";
				if(args.length == 0) {
					p.setHealth(20);
					p.sendMessage(ChatColor.GOLD + "You got healed!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.setHealth(20);
					target.sendMessage(ChatColor.GOLD + "You got healed!");
					p.sendMessage(ChatColor.GOLD + "You healed " + target.getName());
				}
				// Reached only after a successful heal, whether of the sender or of a target, so
				// an offline target does not count. The count is saved on every heal. For example,
				// a stored 3 becomes 4 and is written to the file at once.
				healed++;
				config.setProperty(root, healed);
				config.save();
				
		        return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("hunger")) {
			if(!has(p, "xpowers.hunger")) {
				return true;
			}
			
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// Hunger follows the same shape as heal but changes the food level instead of
					// health and does not touch the counter.
					p.setFoodLevel(25);
					p.sendMessage(ChatColor.BLUE + "You don't have hunger anymore!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.setFoodLevel(25);
					target.sendMessage(ChatColor.GOLD + "You don't have hunger anymore!");
					p.sendMessage(ChatColor.BLUE + "You stilled the hunger of " + target.getName());
				}
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("slay")) {
			if(!has(p, "xpowers.slay")) {
				return true;
			}
			
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// Setting health to 0 kills the player outright. For a target, the kill
					// message names the sender.
					p.setHealth(0);
					p.sendMessage(ChatColor.GOLD + "You got slayed!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.setHealth(0);
					target.sendMessage(ChatColor.GOLD + "You got slayed by " + p.getName() + " !");
					p.sendMessage(ChatColor.GOLD + "You slayed " + target.getName());
				}
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("alchemist")) {
			if(!has(p, "xpowers.alchemist")) {
				return true;
			}
			
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// Sets the total experience to a fixed value rather than adding to it, so a
					// player who had more ends up with exactly 10000.
					p.setTotalExperience(10000);
					p.sendMessage(ChatColor.GOLD + "You are an alchemist!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.setTotalExperience(10000);
					target.sendMessage(ChatColor.GOLD + "You are able to be an alchemist cause of " + p.getName() + " !");
					p.sendMessage(ChatColor.GOLD + "You made " + target.getName() + " to an alchemist!");
				}
				
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("ignite")) {
			if(!has(p, "xpowers.ignite")) {
				return true;
			}
			
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// Fire ticks count game ticks. At the normal 20 ticks per second, 10000 ticks
					// last about 500 seconds unless the fire is put out.
					p.setFireTicks(10000);
					p.sendMessage(ChatColor.GOLD + "You got ignited!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.setFireTicks(10000);
					target.sendMessage(ChatColor.GOLD + "You got ignited by " + p.getName() + " !");
					p.sendMessage(ChatColor.GOLD + "You ignited " + target.getName());
				}
				
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("exp")) {
			if(!has(p, "xpowers.explosion")) {
				return true;
			}
			
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// The explosion is created at the player's location with power 4. Health is
					// then set to 0, so the player dies even if the blast alone would not kill
					// them.
					float explosionPower = 4;
					p.getWorld().createExplosion(p.getLocation(), explosionPower);
					p.setHealth(0);
					p.sendMessage(ChatColor.GOLD + "You exploded!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					float explosionPower = 4;
					target.getWorld().createExplosion(target.getLocation(), explosionPower);
					target.setHealth(0);
					target.sendMessage(ChatColor.GOLD + "You got exploded cause of " + p.getName() + " !");
					p.sendMessage(ChatColor.GOLD + "You exploded " + target.getName());
				}
				
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("superexplosion")) {
			if(!has(p, "xpowers.superexplosion")) {
				return true;
			}

			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// Works like /exp but with explosion power 20, so the blast at the location is
					// much larger.
					float explosionPower = 20;
					p.getWorld().createExplosion(p.getLocation(), explosionPower);
					p.setHealth(0);
					p.sendMessage(ChatColor.GOLD + "You activated SuperExplosion!");
				}
				if(args.length == 1) {
					Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					float explosionPower = 20;
					target.getWorld().createExplosion(target.getLocation(), explosionPower);
					target.setHealth(0);
					target.sendMessage(ChatColor.GOLD + "You got owned by " + p.getName() + " !");
					p.sendMessage(ChatColor.GOLD + "You activated SuperExplosion at " + target.getName());
				}
				
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("inv")) {
			// Clears every slot of the chosen inventory. This branch sends no message to the
			// sender or to the target.
			if(!has(p, "xpowers.delete.inv.full")) {
				return true;
			}
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					p.getInventory().clear();
				}
				if(args.length == 1) {
					final Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.getInventory().clear();
				}
				
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("inv/tnt")) {
			if(!has(p, "xpowers.delete.inv.itemstack.tnt")) {
				return true;
			}
			if(args.length == 0 || args.length == 1) {
				if(args.length == 0) {
					// Inventory.remove(int) removes every stack whose material id is 46, not just
					// a single item.
					p.getInventory().remove(46);
				}
				if(args.length == 1) {
					final Player target = this.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
						return true;
					}
					target.getInventory().remove(46);
				}
				
				return true;
			} else {
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("day")) {
			if(!has(p, "xpowers.day")) {
				return true;
			}
			
			// Changes the time only in the world the sender is standing in. This branch and the
			// ones after it take no arguments, so any arguments given are ignored.
			p.getWorld().setTime(25000);
			p.sendMessage(ChatColor.BLUE + "Time changed to day");
		} else if(cmd.getName().equalsIgnoreCase("night")) {
			if(!has(p, "xpowers.night")) {
				return true;
			}
			
			p.getWorld().setTime(45000);
			p.sendMessage(ChatColor.BLUE + "Time changed to night");
		} else if(cmd.getName().equalsIgnoreCase("creative")) {
			if(!has(p, "xpowers.creative")) {
				return true;
			}
			
			p.setGameMode(GameMode.CREATIVE);
			p.sendMessage(ChatColor.BLUE + "GameMode changed to creative");
		} else if(cmd.getName().equalsIgnoreCase("survival")) {
			if(!has(p, "xpowers.survival")) {
				return true;
			}
			
			p.setGameMode(GameMode.SURVIVAL);
			p.sendMessage(ChatColor.BLUE + "GameMode changed to survival");
			
		} else if(cmd.getName().equalsIgnoreCase("xp/info")) {
			if(!has(p, "xpowers.info")) {
				return true;
			}
			// Rereads the file before printing, so the heal count shown matches what is on disk,
			// including edits made while the server runs.
			loadFile();
			p.sendMessage(ChatColor.RED + "XPowers Info:");
			p.sendMessage(ChatColor.BLUE + "There has been " + ChatColor.DARK_PURPLE +  healed + ChatColor.BLUE + " players healed");
			
			p.sendMessage(ChatColor.AQUA + "-----------------------------------");
			
			p.sendMessage(ChatColor.BLUE + "Commands:");
			p.sendMessage(ChatColor.GREEN + "/xp/info == shows this message");
			p.sendMessage(ChatColor.GREEN + "/heal " +  ChatColor.DARK_PURPLE + "[+player] " + ChatColor.GREEN + "== heals player");
			p.sendMessage(ChatColor.GREEN + "/hunger " + ChatColor.DARK_PURPLE+ "[+player] " + ChatColor.GREEN + "== fills hunger bar");
			p.sendMessage(ChatColor.GREEN + "/slay " + ChatColor.DARK_PURPLE+ "[+player] " + ChatColor.GREEN + "== slays player");
			p.sendMessage(ChatColor.GREEN + "/ignite " + ChatColor.DARK_PURPLE+ "[+player] " + ChatColor.GREEN + "== ignites player");
			p.sendMessage(ChatColor.GREEN + "/exp " + ChatColor.DARK_PURPLE+ "[+player] " + ChatColor.GREEN + "== kills player with an explosion");
			p.sendMessage(ChatColor.GREEN + "/superexplosion " + ChatColor.DARK_PURPLE+ "[+player] " + ChatColor.GREEN + "== creats a SuperExplosion");
			p.sendMessage(ChatColor.GREEN + "/day == sets the time to day " + ChatColor.DARK_PURPLE+ "[25000]");
			p.sendMessage(ChatColor.GREEN + "/night == sets the time to night " + ChatColor.DARK_PURPLE+ "[45000]");
			p.sendMessage(ChatColor.GREEN + "/alchemist == sets the player's experience level to 10.000");
			p.sendMessage(ChatColor.GREEN + "/creative == sets the player's gamemode to creative");
			p.sendMessage(ChatColor.GREEN + "/survival == sets the player's gamemode to survival");
			p.sendMessage(ChatColor.GREEN + "/inv " + ChatColor.DARK_PURPLE+ "[+player]" + ChatColor.GREEN + "== Removes Inventory");
			p.sendMessage(ChatColor.GREEN + "/inv_tnt " + ChatColor.DARK_PURPLE+ "[+player]" + ChatColor.GREEN + "== Removes TNT in Inventory");
			p.sendMessage(ChatColor.DARK_PURPLE + "[+player] " + ChatColor.GREEN + "is optional");
			p.sendMessage(ChatColor.GREEN + "Type" + ChatColor.DARK_PURPLE + "/i/info " + ChatColor.GREEN + "to show the item commands");
		} else if(cmd.getName().equalsIgnoreCase("i/info")) {
			if(!has(p, "xpowers.item.info")) {
				return true;
			}
			// Reloads the file just as /xp/info does, although this page prints no counter value.
			loadFile();
			p.sendMessage(ChatColor.RED + "Xpowers Item Info:");
			p.sendMessage(ChatColor.AQUA + "------------------");
			p.sendMessage(ChatColor.GREEN + "/i/info == shows this message");
			p.sendMessage(ChatColor.GREEN + "/i/d == shows Diamond Item Info");
			p.sendMessage(ChatColor.GREEN + "/i/i == shows Iron Item Info");
			p.sendMessage(ChatColor.GREEN + "/i/wl == shows Wood/Leather Item Info");
		} else if(cmd.getName().equalsIgnoreCase("i/d")) {
			if(!has(p, "xpowers.item.diamond.info")) {
				return true;
			}
			loadFile();
			p.sendMessage(ChatColor.RED + "Xpowers Diamond Item Info:");
			p.sendMessage(ChatColor.AQUA + "-------------------------");
			p.sendMessage(ChatColor.GREEN + "/i/d == shows this message");
			p.sendMessage(ChatColor.GREEN + "/dFull == Gives full diamond armor.");
			p.sendMessage(ChatColor.GREEN + "/dSword == Gives DiamondSword");
			p.sendMessage(ChatColor.GREEN + "/dShovel == Gives DiamondShovel");
			p.sendMessage(ChatColor.GREEN + "/dPickaxe & /dPaxe== Gives DiamondPickaxe");
			p.sendMessage(ChatColor.GREEN + "/dAxe == Gives DiamondAxe");
			p.sendMessage(ChatColor.GREEN + "/dHoe == Gives DiamondHoe");			
		} else if(cmd.getName().equalsIgnoreCase("i/i")) {
			if(!has(p, "xpowers.item.iron.info")) {
				return true;
			}
			loadFile();
			p.sendMessage(ChatColor.RED + "Xpowers Iron Item Info:");
			p.sendMessage(ChatColor.AQUA + "-------------------------");
			p.sendMessage(ChatColor.GREEN + "/i/i == shows this message");
			p.sendMessage(ChatColor.GREEN + "/iFull == Gives full iron armor.");
			p.sendMessage(ChatColor.GREEN + "/iSword == Gives IronSword");
			p.sendMessage(ChatColor.GREEN + "/iShovel == Gives IronShovel");
			p.sendMessage(ChatColor.GREEN + "/iPickaxe & /iPaxe== Gives IronPickaxe");
			p.sendMessage(ChatColor.GREEN + "/iAxe == Gives IronAxe");
			p.sendMessage(ChatColor.GREEN + "/iHoe == Gives IronHoe");			
		} else if(cmd.getName().equalsIgnoreCase("i/wl")) {
			if(!has(p, "xpowers.item.woodleather.info")) {
				return true;
			}
			loadFile();
			p.sendMessage(ChatColor.RED + "Xpowers Wood/Leather Item Info:");
			p.sendMessage(ChatColor.AQUA + "------------------------------");
			p.sendMessage(ChatColor.GREEN + "/i/wl == shows this message");
			p.sendMessage(ChatColor.GREEN + "/lFull == Gives full leather armor.");
			p.sendMessage(ChatColor.GREEN + "/wSword == Gives WoodSword");
			p.sendMessage(ChatColor.GREEN + "/wShovel == Gives WoodShovel");
			p.sendMessage(ChatColor.GREEN + "/wPickaxe & /wPaxe== Gives WoodPickaxe");
			p.sendMessage(ChatColor.GREEN + "/wAxe == Gives WoodAxe");
			p.sendMessage(ChatColor.GREEN + "/wHoe == Gives WoodHoe");	
		} else if(cmd.getName().equalsIgnoreCase("dsword")) {
			if(!has(p, "xpowers.dsword")) {
				return true;
			}
			
			// Each item branch gives one item of the stated id to the sender only. addItem returns
			// a map of items that did not fit, and this code ignores it, so a full inventory gets
			// nothing for those items.
			p.getInventory().addItem(new ItemStack(276, 1) );
		} else if(cmd.getName().equalsIgnoreCase("dfull")) {
			if(!has(p, "xpowers.dfull")) {
				return true;
			}
			
			// Four separate stacks are added one after another. If space runs out partway through,
			// the earlier pieces stay in the inventory.
			p.getInventory().addItem(new ItemStack(310, 1) );
			p.getInventory().addItem(new ItemStack(311, 1) );
			p.getInventory().addItem(new ItemStack(312, 1) );
			p.getInventory().addItem(new ItemStack(313, 1) );
		} else if(cmd.getName().equalsIgnoreCase("dshovel")) {
			if(!has(p, "xpowers.dshovel")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(277, 1));
		} else if(cmd.getName().equalsIgnoreCase("dpickaxe")) {
			if(!has(p, "xpowers.dpickaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(278, 1));
		} else if(cmd.getName().equalsIgnoreCase("dpaxe")) {
			// This alias checks the same xpowers.dpickaxe node as /dpickaxe, so a single
			// permission grants both spellings.
			if(!has(p, "xpowers.dpickaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(278, 1));
		} else if(cmd.getName().equalsIgnoreCase("daxe")) {
			if(!has(p, "xpowers.daxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(279, 1));
		} else if(cmd.getName().equalsIgnoreCase("dhoe")) {
			if(!has(p, "xpowers.dhoe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(293, 1));
		} else if(cmd.getName().equalsIgnoreCase("isword")) {
			if(!has(p, "xpowers.isword")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(267, 1));
		} else if(cmd.getName().equalsIgnoreCase("ifull")) {
			if(!has(p, "xpowers.ifull")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(306, 1) );
			p.getInventory().addItem(new ItemStack(307, 1) );
			p.getInventory().addItem(new ItemStack(308, 1) );
			p.getInventory().addItem(new ItemStack(309, 1) );
		} else if(cmd.getName().equalsIgnoreCase("ishovel")) {
			if(!has(p, "xpowers.ishovel")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(256, 1));
		} else if(cmd.getName().equalsIgnoreCase("ipickaxe")) {
			if(!has(p, "xpowers.ipickaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(257, 1));
		} else if(cmd.getName().equalsIgnoreCase("ipaxe")) {
			// Shares the xpowers.ipickaxe node with /ipickaxe in the same way.
			if(!has(p, "xpowers.ipickaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(257, 1));
		} else if(cmd.getName().equalsIgnoreCase("iaxe")) {
			if(!has(p, "xpowers.iaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(258, 1));
		} else if(cmd.getName().equalsIgnoreCase("ihoe")) {
			if(!has(p, "xpowers.ihoe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(292, 1));
		} else if(cmd.getName().equalsIgnoreCase("wsword")) {
			if(!has(p, "xpowers.wsword")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(268, 1));
		} else if(cmd.getName().equalsIgnoreCase("lfull")) {
			if(!has(p, "xpowers.lfull")) {
				return true;
			}
			
			// Gives the four leather pieces in order, following the same pattern as /dfull and
			// /ifull.
			p.getInventory().addItem(new ItemStack(298, 1));
			p.getInventory().addItem(new ItemStack(299, 1));
			p.getInventory().addItem(new ItemStack(300, 1));
			p.getInventory().addItem(new ItemStack(301, 1));

		} else if(cmd.getName().equalsIgnoreCase("wshovel")) {
			if(!has(p, "xpowers.wshovel")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(269, 1));
		} else if(cmd.getName().equalsIgnoreCase("wpickaxe")) {
			if(!has(p, "xpowers.wpickaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(270, 1));
		} else if(cmd.getName().equalsIgnoreCase("wpaxe")) {
			// Shares the xpowers.wpickaxe node with /wpickaxe.
			if(!has(p, "xpowers.wpickaxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(270, 1));
		} else if(cmd.getName().equalsIgnoreCase("waxe")) {
			if(!has(p, "xpowers.waxe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(271, 1));
		} else if(cmd.getName().equalsIgnoreCase("whoe")) {
			if(!has(p, "xpowers.whoe")) {
				return true;
			}
			
			p.getInventory().addItem(new ItemStack(290, 1));
		}
		// Reached by every branch that did not return earlier, including unknown command names.
		return true;
	}
	
	/**
	 * Rereads the YAML file into the shared config and copies variable.heal into healed. The
	 * current healed value is passed as the default, so a missing or non-numeric key leaves the
	 * counter unchanged. Only a NullPointerException is caught. It is printed, and healed keeps
	 * its previous value.
	 */
	public void loadFile() {
		try {
			String root = "variable.heal";
			config.load();
			healed = config.getInt(root, healed);
		} catch(NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers the same listener for five player event types. Four of them use High priority and
	 * interact uses Normal. It must run after playerListener is assigned in onEnable, because it
	 * passes that field to the plugin manager.
	 */
	public void registerHooks() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_JOIN, this.playerListener, Event.Priority.High, this);
        pm.registerEvent(Event.Type.PLAYER_PORTAL, this.playerListener, Event.Priority.High, this);
        pm.registerEvent(Event.Type.PLAYER_GAME_MODE_CHANGE, this.playerListener, Event.Priority.High, this);
        pm.registerEvent(Event.Type.PLAYER_RESPAWN, this.playerListener, Event.Priority.High, this);
        getServer().getPluginManager().registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Normal, this);
	}
}
