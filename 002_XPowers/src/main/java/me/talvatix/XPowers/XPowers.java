/*
 * A Bukkit plugin that handles player-only commands to heal, feed, slay, ignite, explode and grant
 * experience to the sender or a named online player, plus commands for world time, game mode,
 * diamond items and help text. On enable it makes sure a YAML file under plugins/XPowers exists
 * and reads a heal counter from it. It then creates the player listener and registers it for join,
 * portal, game mode change and respawn events. onCommand raises that counter and saves it after
 * each completed heal, and the info command reloads it before showing it.
 */
package me.talvatix.XPowers;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class XPowers extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");

	/**
	 * Stays null until onEnable builds it, and registerHooks passes this field to the plugin
	 * manager.
	 */
	private XPowersPlayerListener playerListener = null;
	
	static String mainDir = "plugins/XPowers";
	/**
	 * The path is relative to the server's working directory, and the file and its Configuration
	 * are static, so every instance reads and writes the same file.
	 */
	static File xpowers = new File(mainDir + File.separator
	    	+ "XPowers.yml");
	static Configuration config = new Configuration(xpowers);
	/**
	 * In-memory heal count, mirrored in the file under the key variable.heal.
	 */
	int healed = 0;
	
	public void onDisable() {
		System.out.println("XPowers disabled!");
	}

	public void onEnable() {
		
		// mkdir creates only the last folder, so it relies on plugins already existing; its false
		// result when the folder is already there is ignored.
		new File(mainDir).mkdir();
		
		if (!xpowers.exists()) {
			try {
				String root = "variable.heal";
				
				// On first run healed is still 0, so the new file starts with variable.heal set to
				// 0; if an IOException occurs it is printed and the plugin carries on with the
				// in-memory value.
				xpowers.createNewFile();
				
				config.setProperty(root, healed);
				
				config.save();
				
				System.out.println("[XPowers] Configuration File created!");
				
			} catch (IOException e) {
				e.printStackTrace();
				
			}
		}
		else {
			// An existing file is read so the counter resumes from the stored count instead of 0.
			loadFile();
		}
		
		// The listener must exist before registerHooks runs, or the events would be registered
		// with a null listener.
		playerListener = new XPowersPlayerListener(this);
		
		registerHooks();
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("XPowers Version " + pdfFile.getVersion() + " is enabled!");

	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {

	    // Console and other non-player senders get false, which makes Bukkit show the command's
	    // usage text.
	    if (!(sender instanceof Player)) { return false; }
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("heal")) {
			// Zero arguments act on the sender and one acts on the named player; for example
			// "/heal a b" has two arguments, returns false and shows usage.
			if(args.length != 0 && args.length != 1){
				return false;
			}
			String root = "variable.heal";
			if(args.length == 0){
				p.setHealth(20);	
				p.sendMessage(ChatColor.GOLD + "You got healed!");
			}
			if(args.length == 1){
				// getPlayer looks only among online players and returns null when none matches,
				// which the next check handles.
				Player target =getServer().getPlayer(args[0]);
				if(target == null){
					p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
					// Returning here skips the counter update, so a heal aimed at an offline name
					// is not counted.
					return true;
				}
				target.setHealth(20);	
				target.sendMessage(ChatColor.GOLD + "You got healed!");
				p.sendMessage(ChatColor.GOLD + "You healed "+ target.getName());
			}
			// Pre-increment stores the new count, so a count of 3 becomes 4 in memory and in the
			// file; the whole config is saved after each heal.
			config.setProperty(root, ++healed);
			config.save();
			return true;
		} else if (cmd.getName().equalsIgnoreCase("hunger")){
			// Same argument rule as heal, but nothing is counted or saved for this command.
			if(args.length != 0 && args.length != 1){
				return false;
			}
			if(args.length == 0){
				p.setFoodLevel(25);
				p.sendMessage(ChatColor.BLUE + "You don't have hunger anymore!");
			}
			if(args.length == 1){
				Player target =getServer().getPlayer(args[0]);
				if(target == null){
					p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
					return true;
				}
				target.setFoodLevel(25);		
				target.sendMessage(ChatColor.GOLD + "You don't have hunger anymore!");
				p.sendMessage(ChatColor.BLUE + "You stilled the hunger of "+ target.getName());
			}
			return true;
			
		} else if (cmd.getName().equalsIgnoreCase("slay")) {
			if(args.length != 0 && args.length != 1){
				return false;
			}
			if(args.length == 0){
				p.setHealth(0);	
				p.sendMessage(ChatColor.GOLD + "You got slayed!");
			}
			if(args.length == 1){
				Player target =getServer().getPlayer(args[0]);
				if(target == null){
					p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
					return true;
				}
				target.setHealth(0);	
				target.sendMessage(ChatColor.GOLD + "You got slayed by " + p.getName() +" !");
				p.sendMessage(ChatColor.GOLD + "You slayed "+ target.getName());
			}
			return true;
			
		} else if (cmd.getName().equalsIgnoreCase("alchemist")) {
			if(args.length != 0 && args.length != 1){
				return false;
			}
			if(args.length == 0){
				p.setTotalExperience(10000);	
				p.sendMessage(ChatColor.GOLD + "You are an alchemist!");
			}
			if(args.length == 1){
				Player target =getServer().getPlayer(args[0]);
				if(target == null){
					p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
					return true;
				}
				target.setTotalExperience(10000);
				target.sendMessage(ChatColor.GOLD + "You are able to be an alchemist cause of " + p.getName() +" !");
				p.sendMessage(ChatColor.GOLD + "You made "+ target.getName() + " to an alchemist!");
			}
			return true;
			
		} else if (cmd.getName().equalsIgnoreCase("ignite")) {
			if(args.length != 0 && args.length != 1){
				return false;
			}
			if(args.length == 0){
				p.setFireTicks(10000);	
				p.sendMessage(ChatColor.GOLD + "You got ignited!");
			}
			if(args.length == 1){
				Player target =getServer().getPlayer(args[0]);
				if(target == null){
					p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
					return true;
				}
				target.setFireTicks(10000);	
				target.sendMessage(ChatColor.GOLD + "You got ignited by " + p.getName() +" !");
				p.sendMessage(ChatColor.GOLD + "You ignited "+ target.getName());
			}
			return true;
			
		} else if (cmd.getName().equalsIgnoreCase("exp")) {
			if(args.length != 0 && args.length != 1){
				return false;
			}
            if (args.length == 0){
                // The explosion is created at the player's location, and health is then set to 0
                // so the player dies even if the blast alone would not kill them.
                float explosionPower = 4F;
		        p.getWorld().createExplosion(p.getLocation(), explosionPower);
	            p.setHealth(0);
	            p.sendMessage(ChatColor.GOLD + "You exploded!");
            }
            if(args.length == 1){
                Player target = getServer().getPlayer(args[0]);
                if(target == null){
                    p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
                    return true;
                }
                float explosionPower = 4F;
				target.getWorld().createExplosion(target.getLocation(), explosionPower);
	            target.setHealth(0);
	            target.sendMessage(ChatColor.GOLD + "You got exploded cause of " + p.getName() +" !"); 
	            p.sendMessage(ChatColor.GOLD + "You exploded " + target.getName());
            }
            return true;
            
		} else if (cmd.getName().equalsIgnoreCase("superexplosion")) {
			if(args.length != 0 && args.length != 1){
				return false;
			}
			if(args.length == 0){
				// Same steps as exp with power 20 instead of 4.
				float explosionPower = 20F;
		        p.getWorld().createExplosion(p.getLocation(), explosionPower);
	            p.setHealth(0);
	            p.sendMessage(ChatColor.GOLD + "You activated SuperExplosion!");
			}
			if(args.length == 1){
                Player target = getServer().getPlayer(args[0]);
                if(target == null){
                    p.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online!");
                    return true;
                }
				float explosionPower = 20F;
				target.getWorld().createExplosion(target.getLocation(), explosionPower);
	            target.setHealth(0);	
				target.sendMessage(ChatColor.GOLD + "You got owned by " + p.getName() +" !");
				p.sendMessage(ChatColor.GOLD + "You activated SuperExplosion at "+ target.getName());	
			}
			return true;		
			
		}else if (cmd.getName().equalsIgnoreCase("day")) {
			// The time, game mode and item commands ignore any arguments and end at the final
			// return true.
			p.getWorld().setTime(25000);
			p.sendMessage(ChatColor.BLUE + "Time changed to day");
		} else if (cmd.getName().equalsIgnoreCase("night")) {
			p.getWorld().setTime(45000);
			p.sendMessage(ChatColor.BLUE + "Time changed to night");
		} else if (cmd.getName().equalsIgnoreCase("creative")) {
			p.setGameMode(GameMode.CREATIVE);
			p.sendMessage(ChatColor.BLUE + "GameMode changed to creative");
		} else if (cmd.getName().equalsIgnoreCase("survival")) {
			p.setGameMode(GameMode.SURVIVAL);
			p.sendMessage(ChatColor.BLUE + "GameMode changed to survival");
		}else if (cmd.getName().equalsIgnoreCase("info")) {
			// Reloading first means the count shown matches the file, including any edits made to
			// it while the server runs.
			loadFile();
			p.sendMessage(ChatColor.RED+"XPowers Info:");
			p.sendMessage(ChatColor.BLUE+"There has been " + ChatColor.DARK_PURPLE +  healed + ChatColor.BLUE + " players healed");
			p.sendMessage(ChatColor.AQUA + "-----------------------------------");
			p.sendMessage(ChatColor.BLUE+"Commands:");
			p.sendMessage(ChatColor.GREEN + "/info == shows this message");
			p.sendMessage(ChatColor.GREEN + "/heal " + ChatColor.DARK_PURPLE + "[+player] "+ ChatColor.GREEN + "== heals player");
			p.sendMessage(ChatColor.GREEN + "/hunger " + ChatColor.DARK_PURPLE + "[+player] "+ ChatColor.GREEN + "== fills hunger bar");
			p.sendMessage(ChatColor.GREEN + "/slay " + ChatColor.DARK_PURPLE + "[+player] "+ ChatColor.GREEN + "== slays player");
			p.sendMessage(ChatColor.GREEN + "/ignite " + ChatColor.DARK_PURPLE + "[+player] "+ ChatColor.GREEN + "== ignites player");
			p.sendMessage(ChatColor.GREEN + "/exp " + ChatColor.DARK_PURPLE + "[+player] "+ ChatColor.GREEN + "== kills player with an explosion");
			p.sendMessage(ChatColor.GREEN + "/superexplosion " + ChatColor.DARK_PURPLE + "[+player] "+ ChatColor.GREEN + "== creats a SuperExplosion");
			p.sendMessage(ChatColor.GREEN + "/day == sets the time to day " + ChatColor.DARK_PURPLE + "[25000]");
			p.sendMessage(ChatColor.GREEN + "/night == sets the time to night " + ChatColor.DARK_PURPLE + "[45000]");
			p.sendMessage(ChatColor.GREEN + "/alchemist == sets the player's experience level to 10.000");
			p.sendMessage(ChatColor.GREEN + "/creative == sets the player's gamemode to creative");
			p.sendMessage(ChatColor.GREEN + "/survival == sets the player's gamemode to survival");
			p.sendMessage(ChatColor.DARK_PURPLE + "[+player] " + ChatColor.GREEN + "is optional");
			p.sendMessage(ChatColor.GREEN + "Type" + ChatColor.DARK_PURPLE + "/i/info " + ChatColor.GREEN + "to show the item commands");
		} else if (cmd.getName().equalsIgnoreCase("i/info")) {
			loadFile();
			p.sendMessage(ChatColor.RED+"Xpowers Item Info:");
			p.sendMessage(ChatColor.AQUA + "------------------");
			p.sendMessage(ChatColor.GREEN + "/i/info == shows this message");
			p.sendMessage(ChatColor.GREEN + "/dFull == Gives full diamond armor.");
			p.sendMessage(ChatColor.GREEN + "/dSword == Gives DiamondSword");
			p.sendMessage(ChatColor.GREEN + "/dShovel == Gives DiamondShovel");
			p.sendMessage(ChatColor.GREEN + "/dPickaxe & /dPaxe== Gives DiamondPickaxe");
			p.sendMessage(ChatColor.GREEN + "/dAxe == Gives DiamondAxe");
			p.sendMessage(ChatColor.GREEN + "/dHoe == Gives DiamondHoe");
		} else if (cmd.getName().equalsIgnoreCase("dsword")) {
			// Each item command adds one item to the sender's own inventory; none of them takes a
			// player argument.
			p.getInventory().addItem(new ItemStack(276, 1));
		} else if (cmd.getName().equalsIgnoreCase("dfull")) {
			// diamond helmet, chestplate, leggings and boots
			p.getInventory().addItem(new ItemStack(310, 1));
			p.getInventory().addItem(new ItemStack(311, 1));
			p.getInventory().addItem(new ItemStack(312, 1));
			p.getInventory().addItem(new ItemStack(313, 1));
		} else if (cmd.getName().equalsIgnoreCase("dshovel")) {
			p.getInventory().addItem(new ItemStack(277, 1));
		} else if (cmd.getName().equalsIgnoreCase("dpickaxe")) {
			p.getInventory().addItem(new ItemStack(278, 1));
		}else if (cmd.getName().equalsIgnoreCase("dpaxe")) {
			// An alias that gives the same item id as dpickaxe.
			p.getInventory().addItem(new ItemStack(278, 1));
		} else if (cmd.getName().equalsIgnoreCase("daxe")) {
			p.getInventory().addItem(new ItemStack(279, 1));
		} else if (cmd.getName().equalsIgnoreCase("dhoe")) {
			p.getInventory().addItem(new ItemStack(293, 1));
		}
		// Reached by every branch that did not return earlier, including command names that match
		// none of the branches, so the usage text is never shown for them.
		return true;
	}
	
	public void loadFile() {
		try {
			String root = "variable.heal";
			
			// load rereads the file on each call; getInt falls back to the current healed value,
			// so a missing key leaves the counter unchanged.
			config.load();
			
			healed = config.getInt(root, healed);
			
		} catch (NullPointerException e) {
			// Only NullPointerException is caught, leaving healed as it was; any other runtime
			// exception reaches the caller.
			e.printStackTrace();
			
		}
	}
	
	public void registerHooks() {
		PluginManager pm = this.getServer().getPluginManager();
		// The same listener object is registered at High priority for each of the four event
		// types, so it has to handle all four.
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.High, this);
		pm.registerEvent(Event.Type.PLAYER_PORTAL, playerListener, Event.Priority.High, this);
		pm.registerEvent(Event.Type.PLAYER_GAME_MODE_CHANGE, playerListener, Event.Priority.High, this);
		pm.registerEvent(Event.Type.PLAYER_RESPAWN, playerListener, Event.Priority.High, this);
	}
}
