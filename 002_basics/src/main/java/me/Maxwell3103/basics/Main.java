/*
 * Runs a Bukkit plugin offering chat filtering, god mode, nicknames, join messages, a random MOTD,
 * an economy, warps, spawns, mail, kits and moderation commands. Persistent state lives in the
 * plugin configuration under keys built from player names, and the event handlers read keys that
 * onCommand writes, such as '<name>.godmodeenabled'. onEnable must run first: it registers the
 * permission nodes, this listener and the config defaults, and onDisable removes the same nodes.
 * onCommand dispatches on the command name, then checks commands.disabled, sender type and
 * permissions before it acts and replies through config templates passed to color().
 */
package me.Maxwell3103.basics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts both as the plugin entry point and as the listener for its own events; onEnable passes this
 * object to registerEvents as both the listener and its owning plugin.
 */
public class Main extends JavaPlugin implements Listener {
	
	public static Main plugin;
	/**
	 * Static reference to the configuration object, assigned once in onEnable.
	 */
	static FileConfiguration config;
	
	/**
	 * Masks censored words when chat.filter.enabled is true and the speaker lacks the swear
	 * permission. Words from chat.filter.censored are tried in list order against the message as
	 * already masked, and matching is case-sensitive, so 'Darn' is left alone when only 'darn' is
	 * listed. Example: with the list [darn], 'darn it, darn' becomes '**** it, ****'.
	 */
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		if (getConfig().getBoolean("chat.filter.enabled")) {
			Player p = event.getPlayer();
			String message = event.getMessage();
			// An absent list comes back empty from getStringList, so the loop then does nothing
			// and the message passes through.
			List<String> censoredwords = getConfig().getStringList("chat.filter.censored");
			for (int i = 0; i < censoredwords.size(); i++) {
				// The permission test sits inside the loop, so a speaker holding swear passes
				// every word through; a fresh perms object is built for each check.
				if (message.contains(censoredwords.get(i)) && !p.hasPermission(new perms().swear)) {
					// Builds a run of asterisks as long as the matched word, e.g. a 4-letter word
					// gives '****', so the masked message keeps its original length.
					String replacement = "";
					for (int j = 0; j < censoredwords.get(i).length(); j++) {
						replacement += "*";
					}
					// String.replace is literal, not regex, and swaps every occurrence at once, so
					// punctuation inside a censored entry needs no escaping.
					message = message.replace(censoredwords.get(i), replacement);
				}
			}
			// The message is written back even when nothing matched, which leaves it as the player
			// typed it.
			event.setMessage(message);
		}
	}
	
	/**
	 * Cancels any damage to a player whose root-level flag '<name>.godmodeenabled' holds the exact
	 * string 'true'; /god writes this flag as a string, not a boolean. A player with no flag gets
	 * 'false' written and saved on the first hit, so later hits take the read path.
	 */
	@EventHandler
	public void onPlayerHit(EntityDamageEvent event) {
		if (event.getEntityType() == EntityType.PLAYER) {
			// The cast holds because the entity type was checked to be PLAYER just above.
			Player p = (Player) event.getEntity();
			if (getConfig().getString(p.getName() + ".godmodeenabled") != null) {
				String b = getConfig().getString(p.getName() + ".godmodeenabled");
				// Comparing with 'true'.equals(b) treats 'false' and any other text as off.
				if ("true".equals(b)) {
					event.setCancelled(true);
				}
			} else {
				getConfig().set(p.getName() + ".godmodeenabled", "false");
				// This save happens once per player, the first time they take damage while no flag
				// is stored for them.
				this.saveConfig();
			}
			
		}
		
	}
	
	/**
	 * Restores a stored nickname as the display name on join. colorname true means /name saved the
	 * nickname with '&' codes and a trailing '&r', so it is passed through color(); otherwise it
	 * is applied exactly as typed.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (getConfig().getString("players." + event.getPlayer().getName() + ".nickname") != null) {
			if (getConfig().getBoolean("players." + event.getPlayer().getName() + ".colorname") == true) {
				event.getPlayer().setDisplayName(color(getConfig().getString("players." + event.getPlayer().getName() + ".nickname")));
			} else {
				event.getPlayer().setDisplayName(getConfig().getString("players." + event.getPlayer().getName() + ".nickname"));
			}
		}
	}
	
	/**
	 * Replaces the server's join text when settings.joinleavemessages.enabled is set; the
	 * template's {PLAYER} token becomes the login name.
	 */
	@EventHandler
	public void onPlayerJoinMessage(PlayerJoinEvent event) {
		if (getConfig().getBoolean("settings.joinleavemessages.enabled") == true) {
			// The name is substituted before color() runs, so '&' codes in the template and any
			// '&' sequence inside the substituted name are both converted.
			String message = color(getConfig().getString("settings.joinleavemessages.join").replace("{PLAYER}", event.getPlayer().getName()));
			event.setJoinMessage(message);
		}
	}
	
	/**
	 * Opens an account of 1000 dollars and 0 pennies for a joining player with no dollars entry
	 * when economy.enabled is set. The /pay and /balance branches open missing accounts with
	 * economy.settings.money-on-first-join rather than this fixed 1000.
	 */
	@EventHandler
	public void onPlayerJoinAccount(PlayerJoinEvent event) {
		if (getConfig().getBoolean("economy.enabled") == true) {
			// getString on the dollars path serves only as an existence test; balances themselves
			// are read with getInt in the command branches.
			if (getConfig().getString("economy.players." + event.getPlayer().getName() + ".dollars") == null) {
				getConfig().set("economy.players." + event.getPlayer().getName() + ".dollars", 1000);
				getConfig().set("economy.players." + event.getPlayer().getName() + ".pennies", 0);
			}
		}
	}
	
	/**
	 * Tells a joining player how many mails are waiting unless 'mail' is in commands.disabled.
	 * Each mail occupies two inbox entries, a header line and a body, so {AMOUNT} is size / 2: six
	 * stored strings report 3.
	 */
	@EventHandler
	public void onPlayerJoinMail(PlayerJoinEvent event) {
		if (!getConfig().getStringList("commands.disabled").contains("mail")) {
			List<String> inbox = getConfig().getStringList("mail.players." + event.getPlayer().getName() + ".inboxmessage");
			if (inbox.size() > 0) {
				event.getPlayer().sendMessage(color(getConfig().getString("messages.trigger.mail.messages").replace("{AMOUNT}", Integer.toString(inbox.size() / 2))));
			}
		}
	}
	
	/**
	 * Mirror of the join-message handler for quits, using the leave template and the same {PLAYER}
	 * token.
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		if (getConfig().getBoolean("settings.joinleavemessages.enabled") == true) {
			String message = color(getConfig().getString("settings.joinleavemessages.leave").replace("{PLAYER}", event.getPlayer().getName()));
			event.setQuitMessage(message);
		}
	}
	
	/**
	 * Drops the quitting player's reply pointer, so /reply after rejoining reports nolastmsg;
	 * setting a path to null removes it from the configuration. Pointers held by other players
	 * that name this player are kept.
	 */
	@EventHandler
	public void onPlayerQuitForgetLastMsg(PlayerQuitEvent event) {
		String s = event.getPlayer().getName();
		getConfig().set("players." + s + ".lastmsg", null);
		this.saveConfig();
	}
	
	/**
	 * Picks one entry of settings.dynamicmotd.motds at random for each server-list ping when the
	 * dynamic MOTD is enabled, then converts its '&' codes. The list needs at least one entry,
	 * since Random.nextInt rejects a bound of 0.
	 */
	@EventHandler
	public void onServerListPing(ServerListPingEvent event) {
		if (getConfig().getBoolean("settings.dynamicmotd.enabled") == true) {
			List<String> motds = getConfig().getStringList("settings.dynamicmotd.motds");
			// A new Random is made per ping; with three MOTDs nextInt(3) yields 0, 1 or 2, each a
			// valid index into the list.
			Random rand = new Random();
			int which = rand.nextInt(motds.size());
			String motd = motds.get(which);
			event.setMotd(color(motd));
		}
	}
	
	/* determines if a player is online or not */
	
	public boolean isOnline(CommandSender s, String test) {
		if (getServer().getPlayer(test) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/* this adds the color codes sorta thing. Just makes it nicer. Returns the coloring but colored with chat colors. */
	
	public String color(String coloring) {
		String newString = coloring
				.replace("&0", "" + ChatColor.BLACK)
				.replace("&1", "" + ChatColor.DARK_BLUE)
				.replace("&2", "" + ChatColor.DARK_GREEN)
				.replace("&3", "" + ChatColor.DARK_AQUA)
				.replace("&4", "" + ChatColor.DARK_RED)
				.replace("&5", "" + ChatColor.DARK_PURPLE)
				.replace("&6", "" + ChatColor.GOLD)
				.replace("&7", "" + ChatColor.GRAY)
				.replace("&8", "" + ChatColor.DARK_GRAY)
				.replace("&9", "" + ChatColor.BLUE)
				.replace("&a", "" + ChatColor.GREEN)
				.replace("&b", "" + ChatColor.AQUA)
				.replace("&c", "" + ChatColor.RED)
				.replace("&d", "" + ChatColor.LIGHT_PURPLE)
				.replace("&e", "" + ChatColor.YELLOW)
				.replace("&f", "" + ChatColor.WHITE)
				.replace("&k", "" + ChatColor.MAGIC)
				.replace("&l", "" + ChatColor.BOLD)
				.replace("&m", "" + ChatColor.STRIKETHROUGH)
				.replace("&n", "" + ChatColor.UNDERLINE)
				.replace("&o", "" + ChatColor.ITALIC)
				.replace("&r", "" + ChatColor.RESET);
		
		// Each replace call returns a new String, and the last one in the chain is the fully
		// converted text.
		return newString;
	}
	
	/* combines a String[] for an array of arguments sorta thing. Integer is a number of what to start on */
	
	public String combine(String[] args, Integer firstOfList) {
		String msg = "";
		for (int i = firstOfList; i < args.length; i++) {
			msg = msg + " " + args[i];
		}
		return msg;
	}
	
	/**
	 * Maps a 1-based month number to its English name; the mail sender passes the SimpleDateFormat
	 * 'MM' field through Integer.parseInt, so '03' becomes 3 and then 'March'. Any value outside 1
	 * to 12 yields 'Unknown Month'.
	 */
	public String monthString(int month) {
		switch (month) {
			case 1:
				return "January";
			case 2:
				return "February";
			case 3:
				return "March";
			case 4:
				return "April";
			case 5:
				return "May";
			case 6:
				return "June";
			case 7:
				return "July";
			case 8:
				return "August";
			case 9:
				return "September";
			case 10:
				return "October";
			case 11:
				return "November";
			case 12:
				return "December";
			default:
				return "Unknown Month";
		}
		
		
	}
	
	/**
	 * Turns a 24-hour value into a 12-hour label: 0 and 24 give '12', 13 to 23 give hour % 12 (15
	 * gives '3'), and 1 to 12 pass through unchanged, so noon stays '12'.
	 */
	public String hourString(int hour) {
		if (hour == 0 || hour == 24) {
			return "12";
		} else if (hour > 12) {
			return Integer.toString(hour % 12);
		} else {
			return Integer.toString(hour);
		}
	}
	
	/**
	 * Pairs with hourString: 12 through 23 are PM and 0 through 11 are AM, so hour 12 prints as
	 * '12 PM' and hour 0 as '12 AM'.
	 */
	public String ampm(int hour) {
		if (hour > 11) {
			return "PM";
		} else {
			return "AM";
		}
	}
	
	/**
	 * Chooses the English ordinal suffix for a day of the month. 11, 12 and 13 are caught first so
	 * they get 'th' rather than 'st', 'nd' or 'rd'; otherwise the last digit decides, e.g. 1, 21
	 * and 31 give 'st', 22 gives 'nd', 23 gives 'rd', and 30 gives 'th'.
	 */
	public String dayending(int day) {
		if (day > 10 && day < 14) {
			return "th";
		} else if (day % 10 == 1) {
			return "st";
		} else if (day % 10 == 2) {
			return "nd";
		} else if (day % 10 == 3) {
			return "rd";
		} else {
			return "th";
		}
	}
	
	/**
	 * Builds a mail body from args[2] onward, skipping the 'send' keyword and the recipient, and
	 * puts a space after each word, so [send, bob, hi, there] yields 'hi there ' with a trailing
	 * space. Unlike combine there is no leading space, because /mail read shows the body on its
	 * own line.
	 */
	public String mailCombine(String[] args) {
		String message = "";
		for (int i = 2; i < args.length; i++) {
			message = message + args[i] + " ";
		}
		return message;
	}

	
	
	
	/**
	 * Registers the permission nodes, then this listener, then prepares config.yml.
	 * PluginManager.addPermission throws IllegalArgumentException for a name already registered,
	 * which is why onDisable removes the same set of nodes before the plugin can be enabled again.
	 */
	public void onEnable() {
		
		getLogger().info("BasicBukkit is now Enabled!");
		
		// The manager is fetched once and reused for every permission registration below.
		PluginManager pm = this.getServer().getPluginManager();
		
		
		
		/* Permissions */
		
		//Common
		pm.addPermission(new perms().message);
		// Each node comes from a newly built perms object; only the field value is used, and the
		// instance itself is discarded right away.
		pm.addPermission(new perms().messageformat);
		
		
		//Silly Commands
		pm.addPermission(new perms().destroy);
		pm.addPermission(new perms().eat);
		pm.addPermission(new perms().eatothers);
		pm.addPermission(new perms().fly);
		pm.addPermission(new perms().flyothers);
		pm.addPermission(new perms().gm);
		pm.addPermission(new perms().gmothers);
		pm.addPermission(new perms().hat);
		pm.addPermission(new perms().hatothers);
		pm.addPermission(new perms().heal);
		pm.addPermission(new perms().healothers);
		pm.addPermission(new perms().pos);
		pm.addPermission(new perms().posothers);
		
		//Dangerous Commands
		pm.addPermission(new perms().kill);
		pm.addPermission(new perms().killothers);
		// nokill, noclear, nokick, invsafe, warpsafe and kickallsafe are tested on the target
		// player rather than the sender, and the matching commands refuse to act on a target that
		// holds them.
		pm.addPermission(new perms().nokill);
		// god and godothers gate the /god toggles whose stored flag onPlayerHit reads on every
		// damage event.
		pm.addPermission(new perms().god);
		pm.addPermission(new perms().godothers);
		pm.addPermission(new perms().announce);
		pm.addPermission(new perms().clear);
		pm.addPermission(new perms().clearothers);
		pm.addPermission(new perms().noclear);
		pm.addPermission(new perms().invsee);
		pm.addPermission(new perms().kick);
		pm.addPermission(new perms().nokick);
		pm.addPermission(new perms().arrow);
		pm.addPermission(new perms().nick);
		pm.addPermission(new perms().nickothers);
		pm.addPermission(new perms().nickcolor);
		pm.addPermission(new perms().spawn);
		pm.addPermission(new perms().setspawn);
		pm.addPermission(new perms().pay);
		pm.addPermission(new perms().balance);
		pm.addPermission(new perms().balanceothers);
		pm.addPermission(new perms().economy);
		pm.addPermission(new perms().reload);
		pm.addPermission(new perms().invsafe);
		pm.addPermission(new perms().setwarp);
		pm.addPermission(new perms().warp);
		pm.addPermission(new perms().overwritewarp);
		// warpother lets a player send someone else to a warp; the warp node or a per-warp node is
		// still needed on top of it.
		pm.addPermission(new perms().warpother);
		pm.addPermission(new perms().warpsafe);
		pm.addPermission(new perms().kickall);
		pm.addPermission(new perms().kickallsafe);
		pm.addPermission(new perms().head);
		pm.addPermission(new perms().mail);
		pm.addPermission(new perms().mailcolor);
		pm.addPermission(new perms().enablecommands);
		pm.addPermission(new perms().disablecommands);
		pm.addPermission(new perms().kits);
		pm.addPermission(new perms().allkits);
		pm.addPermission(new perms().friends);
		pm.addPermission(new perms().friendsadmin);
		// swear is the node onPlayerChat tests to let a speaker bypass the word filter.
		pm.addPermission(new perms().swear);
		
		
		
		
		/* Permissions End */
		
		
		getServer().getPluginManager().registerEvents(this, this);
		
		// Captures the loaded configuration object in the static field.
		config = this.getConfig();
		// copyDefaults(true) makes keys from the bundled config.yml defaults part of this
		// configuration when it is saved, so keys missing from an existing file are filled in.
		getConfig().options().copyDefaults(true);
		// Writes the bundled config.yml to the data folder only when no file is there yet.
		saveDefaultConfig();
		// Saving after copyDefaults writes the merged tree, so the message keys read with
		// getString in onCommand are present on disk.
		this.saveConfig();
		
		
		
	}
	/**
	 * Removes the same permission names onEnable added, so a later enable in the same server run
	 * can register them again without addPermission rejecting duplicates.
	 */
	public void onDisable() {
		getLogger().info("BasicBukkit is now Disabled!");
		
		PluginManager pm = this.getServer().getPluginManager();
		
		/* Permissions */
		
		//Common
		pm.removePermission(new perms().message);
		pm.removePermission(new perms().messageformat);
		
		
		//Silly Commands
		pm.removePermission(new perms().destroy);
		pm.removePermission(new perms().eat);
		pm.removePermission(new perms().eatothers);
		pm.removePermission(new perms().fly);
		pm.removePermission(new perms().flyothers);
		pm.removePermission(new perms().gm);
		pm.removePermission(new perms().gmothers);
		pm.removePermission(new perms().hat);
		pm.removePermission(new perms().hatothers);
		pm.removePermission(new perms().heal);
		pm.removePermission(new perms().healothers);
		pm.removePermission(new perms().pos);
		pm.removePermission(new perms().posothers);
		
		//Dangerous Commands
		pm.removePermission(new perms().kill);
		pm.removePermission(new perms().killothers);
		pm.removePermission(new perms().nokill);
		pm.removePermission(new perms().god);
		pm.removePermission(new perms().godothers);
		pm.removePermission(new perms().announce);
		pm.removePermission(new perms().clear);
		pm.removePermission(new perms().clearothers);
		pm.removePermission(new perms().noclear);
		pm.removePermission(new perms().invsee);
		pm.removePermission(new perms().kick);
		pm.removePermission(new perms().nokick);
		pm.removePermission(new perms().arrow);
		pm.removePermission(new perms().nick);
		pm.removePermission(new perms().nickothers);
		pm.removePermission(new perms().nickcolor);
		pm.removePermission(new perms().setspawn);
		pm.removePermission(new perms().spawn);
		pm.removePermission(new perms().pay);
		pm.removePermission(new perms().balance);
		pm.removePermission(new perms().balanceothers);
		pm.removePermission(new perms().economy);
		pm.removePermission(new perms().reload);
		pm.removePermission(new perms().invsafe);
		pm.removePermission(new perms().setwarp);
		pm.removePermission(new perms().warp);
		pm.removePermission(new perms().overwritewarp);
		pm.removePermission(new perms().warpother);
		pm.removePermission(new perms().warpsafe);
		pm.removePermission(new perms().kickall);
		pm.removePermission(new perms().kickallsafe);
		pm.removePermission(new perms().head);
		pm.removePermission(new perms().mail);
		pm.removePermission(new perms().mailcolor);
		pm.removePermission(new perms().enablecommands);
		pm.removePermission(new perms().disablecommands);
		pm.removePermission(new perms().kits);
		pm.removePermission(new perms().allkits);
		pm.removePermission(new perms().friends);
		pm.removePermission(new perms().friendsadmin);
		pm.removePermission(new perms().swear);
		
		/* Permissions end */
	}
	
	/* commands start here */
	public boolean onCommand(

		CommandSender sender, Command cmd, String label, String[] args) {
		
		
		/* /basic commands */
		
			//command /msg <player> <message>
		
		if (cmd.getName().equalsIgnoreCase("msg")) {
			
			// /msg needs the message permission and at least two args, a target name and one or
			// more words. 'msg' in commands.disabled blocks players and console alike, because the
			// list is checked before the sender type, and every command branch below follows the
			// same order.
			if (!getConfig().getStringList("commands.disabled").contains("msg")) {
			
				if (sender instanceof Player) {
					
					if (sender.hasPermission(new perms().message)) {
					
						// args.length > 1 guarantees that args[0] names the target and at least
						// one word follows it.
						if (args.length > 1) {
						
							if(isOnline(sender, args[0])) {
								// combine starts with a space, which keeps the template prefix and
								// the text apart: 'hi there' arrives as ' hi there'.
								String msg = combine(args, 1);
								
								// Senders with messageformat get '&' codes in their text
								// converted; for others the text goes verbatim, while the template
								// prefix is colored either way.
								if (sender.hasPermission(new perms().messageformat)) {
									msg = color(combine(args, 1));
									
									// {SENDER} is replaced before color() runs, and the colored
									// prefix is joined to the body outside the color call.
									getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.msg.target").replace("{SENDER}", sender.getName())) + msg);
									sender.sendMessage(color(getConfig().getString("messages.trigger.msg.sender").replace("{TARGET}", args[0])) + msg);
									
								} else {
									getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.msg.target").replace("{SENDER}", sender.getName())) + msg);
									sender.sendMessage(color(getConfig().getString("messages.trigger.msg.sender").replace("{TARGET}", args[0])) + msg);
								}
									
								// Each side now points at the other, so either can answer with
								// /reply; the target's entry is keyed by the name exactly as typed
								// in args[0].
								getConfig().set("players." + args[0] + ".lastmsg", sender.getName()); //set last msg thing
								getConfig().set("players." + sender.getName() + ".lastmsg", args[0]);
								this.saveConfig();
								
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
							}
							
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.umsg")));
						}
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else { // console sender
	
					// The console needs no permission here, and its text is always
					// color-converted.
					if (args.length > 1) {
					
						if(isOnline(sender, args[0])) {
							String msg = color(combine(args, 1));
							
							// Console messages use a fixed gold format rather than the msg
							// templates, with the console's sender name shown as the source.
							getServer().getPlayer(args[0]).sendMessage(ChatColor.GOLD + "[" + sender.getName() + " -> You]: " + msg);
							sender.sendMessage(ChatColor.GOLD + "[You -> " + args[0] + "]: " + msg);
							// Only the target's pointer is set, to the literal 'console', which
							// /reply recognises and refuses; the console keeps no pointer of its
							// own.
							getConfig().set("players." + args[0] + ".lastmsg", "console"); //set last msg thing
							this.saveConfig();
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.umsg")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		}
		
		
		//end /msg command
		
		/* destructor thing */
		
			//command /destroy
		
		if (cmd.getName().equalsIgnoreCase("destroy")) {
			// /destroy is player-only, needs the destroy permission, and replaces the block in the
			// sender's line of sight with air without dropping an item.
			if (!getConfig().getStringList("commands.disabled").contains("destroy")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				} else {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().destroy)) {
						// A null transparent set makes only air see-through, and 5 caps the search
						// distance in blocks.
						Block b = p.getTargetBlock(null, 5);
						b.setType(Material.AIR);
						sender.sendMessage(color(getConfig().getString("messages.trigger.destroy")));
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else
			
			//command /eat
		
		if (cmd.getName().equalsIgnoreCase("eat")) {
			// /eat with no args fills the sender's hunger; with a name it needs eatothers and
			// fills that player's instead. The console must always give a name.
			if (!getConfig().getStringList("commands.disabled").contains("eat")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().eat)) { // config node
						if (args.length == 0) { // base
							// 20 is the full food bar; saturation is left unchanged.
							p.setFoodLevel(20);
							sender.sendMessage(color(getConfig().getString("messages.trigger.eat.target")));
							
						} else if (sender.hasPermission(new perms().eatothers)) { // config node
							if (isOnline(sender, args[0])) {
								getServer().getPlayer(args[0]).setFoodLevel(20);
								sender.sendMessage(color(getConfig().getString("messages.trigger.eat.sender").replace("{TARGET}", args[0])));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.eat.target")));
								
							} else { // target not online
								sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
							}
						} else { // no permission to eat others
							sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
						}
					} else { // no permission to eat
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else { // console sender command
					if (args.length == 0) { // base
						sender.sendMessage(color(getConfig().getString("messages.usage.console.eat")));
							
					} else { // console eat another player
						if (isOnline(sender, args[0])) {
							getServer().getPlayer(args[0]).setFoodLevel(20);
							sender.sendMessage(color(getConfig().getString("messages.trigger.eat.sender").replace("{TARGET}", args[0])));
							getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.eat.target")));
							
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					}
				}	
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else
			
			//command /fly
		
		if (cmd.getName().equalsIgnoreCase("fly")) {
			// /fly toggles allowFlight, the permission to fly, on the sender or, with a name and
			// flyothers, on that player; the console must name a target.
			if (!getConfig().getStringList("commands.disabled").contains("fly")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().fly)) { // config node
						if (args.length == 0) { // base
							// The current allowFlight value is read and inverted, so running the
							// command twice restores the original state.
							if (p.getAllowFlight() == true) {
								p.setAllowFlight(false);
								sender.sendMessage(color(getConfig().getString("messages.trigger.fly.disabled")));
								
							} else {
								p.setAllowFlight(true);
								sender.sendMessage(color(getConfig().getString("messages.trigger.fly.enabled")));
								
							}
						} else { // someone else
							if (sender.hasPermission(new perms().flyothers)) { // config node
								if (isOnline(sender, args[0])) {
									if (getServer().getPlayer(args[0]).getAllowFlight() == true) {
										getServer().getPlayer(args[0]).setAllowFlight(false);
										// Here color() runs first and {TARGET} is replaced
										// afterwards, so '&' sequences in the typed name are shown
										// literally rather than converted.
										sender.sendMessage(color(getConfig().getString("messages.trigger.fly.sender.disabled")).replace("{TARGET}", args[0]));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.fly.disabled")));
										
									} else {
										getServer().getPlayer(args[0]).setAllowFlight(true);
										sender.sendMessage(color(getConfig().getString("messages.trigger.fly.sender.enabled")).replace("{TARGET}", args[0]));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.fly.enabled")));
										
									}
								} else { // player not online
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));	
								}
							} else { // no permission to fly others
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						}
					} else { // no permission to fly
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else { // console sender command
					if (args.length == 0) {
						sender.sendMessage(color(getConfig().getString("messages.usage.console.fly")));
						
					} else { // console flying player
						if (isOnline(sender, args[0])) {
							if (getServer().getPlayer(args[0]).getAllowFlight() == true) {
								getServer().getPlayer(args[0]).setAllowFlight(false);
								sender.sendMessage(color(getConfig().getString("messages.trigger.fly.sender.disabled")).replace("{TARGET}", args[0]));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.fly.disabled")));
								
							} else {
								getServer().getPlayer(args[0]).setAllowFlight(true);
								sender.sendMessage(color(getConfig().getString("messages.trigger.fly.sender.enabled")).replace("{TARGET}", args[0]));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.fly.enabled")));
								
							}
						} else { // target is not online
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
							
						}
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else
			
			// command /gamemode aliases /gm  
		
		if (cmd.getName().equalsIgnoreCase("gamemode")) {
			// /gamemode <mode> [player] takes the mode in args[0] and the optional target in
			// args[1]. Each mode accepts a digit, a short form or the full name, the words
			// case-insensitively: 0/s/survival, 1/c/creative, 2/a/adventure, 3/spec/spectator.
			if (!getConfig().getStringList("commands.disabled").contains("gamemode")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().gm)) {
						// Exactly one argument changes the sender's own mode; two or more go to
						// the others path, and none prints the usage text.
						if (args.length == 1) {
							if (args[0].equals("0") || args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("survival")) {
								p.setGameMode(GameMode.SURVIVAL);
								// {GAMEMODE} receives the lowercase mode name after coloring, so
								// the name is inserted as plain text.
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "survival"));
								
							} else if (args[0].equals("1") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("creative")) {
								p.setGameMode(GameMode.CREATIVE);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "creative"));
								
							} else if (args[0].equals("2") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("adventure")) {
								p.setGameMode(GameMode.ADVENTURE);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "adventure"));
								
							} else if (args[0].equals("3") || args[0].equalsIgnoreCase("spec") || args[0].equalsIgnoreCase("spectator")) {
								p.setGameMode(GameMode.SPECTATOR);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "spectator"));
								
							} else {
								sender.sendMessage(color(getConfig().getString("messages.usage.gamemode.type")));
							}
							
						} else if (args.length > 1) {
							// gmothers is required even when args[1] is the sender's own name.
							if (sender.hasPermission(new perms().gmothers)) {
								if (isOnline(sender, args[1])) {
									Player target = getServer().getPlayer(args[1]);
									
									if (args[0].equals("0") || args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("survival")) {
										target.setGameMode(GameMode.SURVIVAL);
										// The sender's confirmation only fills {TARGET}, while the
										// target's own message reports the new mode.
										sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
										target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "survival"));
										
									} else if (args[0].equals("1") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("creative")) {
										target.setGameMode(GameMode.CREATIVE);
										sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
										target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "creative"));
										
									} else if (args[0].equals("2") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("adventure")) {
										target.setGameMode(GameMode.ADVENTURE);
										sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
										target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "adventure"));
										
									} else if (args[0].equals("3") || args[0].equalsIgnoreCase("spec") || args[0].equalsIgnoreCase("spectator")) {
										target.setGameMode(GameMode.SPECTATOR);
										sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
										target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "spectator"));
										
									} else {
										sender.sendMessage(color(getConfig().getString("messages.error.usage.gamemode.type")));
									}
								} else { // player is not online
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
								}
							} else { // no permission to gamemode others
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						} else { // usage
							sender.sendMessage(color(getConfig().getString("messages.usage.gamemode.usage")));
						}
					} else { // no permission to gamemode
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else { // console runs the command
					if (args.length == 1) { // length 1 is pretty much pointless just says console can't gamemode self
						sender.sendMessage(color(getConfig().getString("messages.usage.console.gm")));
						
					} else if (args.length > 1) { // length > 1 means we want to change another player
						if (isOnline(sender, args[1])) { // console change target gamemode
							Player target = getServer().getPlayer(args[1]);
							
							if (args[0].equals("0") || args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("survival")) {
								target.setGameMode(GameMode.SURVIVAL);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "survival"));
								
							} else if (args[0].equals("1") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("creative")) {
								target.setGameMode(GameMode.CREATIVE);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "creative"));
								
							} else if (args[0].equals("2") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("adventure")) {
								target.setGameMode(GameMode.ADVENTURE);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "adventure"));
								
							} else if (args[0].equals("3") || args[0].equalsIgnoreCase("spec") || args[0].equalsIgnoreCase("spectator")) {
								target.setGameMode(GameMode.SPECTATOR);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "spectator"));
								
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.usage.gamemode.type")));
							}
						} else { // player is not online
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					} else { // console does /gm with no args
						sender.sendMessage(color(getConfig().getString("messages.usage.gamemode.usage")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else
			
			// command /hat
		
		if (cmd.getName().equalsIgnoreCase("hat")) {
			// /hat puts the held item on a head. Alone it swaps the sender's hand and helmet; with
			// a name and hatothers it moves the held item onto the target.
			if (!getConfig().getStringList("commands.disabled").contains("hat")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().hat)) {
						if (args.length > 0) { // hat another player
							if (sender.hasPermission(new perms().hatothers)) {
								if (isOnline(sender, args[0])) {
									Player target = getServer().getPlayer(args[0]);
									PlayerInventory pinv = p.getInventory();
									PlayerInventory pinvo = target.getInventory();
									
									// The sender's hand is emptied before the helmet changes, so
									// the item ends up in one place only: the target's head.
									ItemStack item = pinv.getItemInHand();
									ItemStack before = pinvo.getHelmet();
									pinv.setItemInHand(new ItemStack(Material.AIR));
									World w = target.getWorld();
									// The target's old helmet is dropped at the target's location
									// rather than returned to anyone; the null check skips the
									// drop when no helmet was worn.
									if (before != null) {
										w.dropItem(target.getLocation(), before);
									}
									pinvo.setHelmet(item);
									
									sender.sendMessage(color(getConfig().getString("messages.trigger.hat.sender").replace("{TARGET}", args[0])));
									target.sendMessage(color(getConfig().getString("messages.trigger.hat.target")));
									
								} else { // player not online
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
								}
							} else { // no permission to hat others
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						} else { // hat you
							// For the sender a plain swap is made: the old helmet goes to the hand
							// and the held item goes to the head, so nothing is dropped.
							PlayerInventory pinv = p.getInventory();
							ItemStack before = pinv.getHelmet();
							ItemStack hat = pinv.getItemInHand();
							pinv.setItemInHand(before);
							pinv.setHelmet(hat);
							sender.sendMessage(color(getConfig().getString("messages.trigger.hat.target")));
						}
						
					} else { // no permission
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else { // console can't hat
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else
			
			//command /heal
		
		if (cmd.getName().equalsIgnoreCase("heal")) {
			// /heal sets health to 20. Players need heal for themselves and healothers for others,
			// and the console must name a target.
			if (!getConfig().getStringList("commands.disabled").contains("heal")) {
				if (!(sender instanceof Player)) { // if sender is console
					if (args.length == 0) { //base
						sender.sendMessage(color(getConfig().getString("messages.usage.console.heal")));
						
					} else { // heal another player
						if (isOnline(sender, args[0])) {
							Player target = getServer().getPlayer(args[0]);
							// Unlike /eat, the healed player is not messaged; only the sender gets
							// a confirmation.
							target.setHealth(20);
							sender.sendMessage(color(getConfig().getString("messages.trigger.heal.sender").replace("{TARGET}", args[0])));
							
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					}
					
				} else { // sender is player
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().heal)) { // config node
						if (args.length == 0) { // base
							p.setHealth(20);
							sender.sendMessage(color(getConfig().getString("messages.trigger.heal.target")));
							
						} else { // heal others
							// Whether the target is online is checked before healothers, so a
							// sender without that node still learns when a name is not online.
							if (isOnline(sender, args[0])) {
								if (sender.hasPermission(new perms().healothers)) { // config node
									Player target = getServer().getPlayer(args[0]);
									target.setHealth(20);
									sender.sendMessage(color(getConfig().getString("messages.trigger.heal.sender").replace("{TARGET}", args[0])));
									
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
							}
						}
						
					} else { // no permission
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		
		/* End /basic commands */
		
		
		/* /basic dangerous */	
		
			//command /pos
			
		} else if (cmd.getName().equalsIgnoreCase("pos")) {
			// /pos reports the block coordinates of the sender or, with posothers, of a named
			// player; the console must name one.
			if (!getConfig().getStringList("commands.disabled").contains("pos")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().pos)) {
						if (args.length == 0) {
							// The int cast truncates toward zero, so x = -3.7 reports as -3 and x
							// = 12.9 as 12.
							String x = Integer.toString((int) p.getLocation().getX());
							String y = Integer.toString((int) p.getLocation().getY());
							String z = Integer.toString((int) p.getLocation().getZ());
							// This reply is a fixed green string rather than a config template, so
							// it cannot be changed from config.yml.
							sender.sendMessage(ChatColor.GREEN + "Your coordinates are " + x + ", " + y + ", " + z);
							
						} else {
							if (sender.hasPermission(new perms().posothers)) {
								if (isOnline(sender, args[0])) {
									Player t = getServer().getPlayer(args[0]);
									String x = Integer.toString((int) t.getLocation().getX());
									String y = Integer.toString((int) t.getLocation().getY());
									String z = Integer.toString((int) t.getLocation().getZ());
									sender.sendMessage(ChatColor.GREEN + "Their coordinates are " + x + ", " + y + ", " + z);
									
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						}
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else { // console sender
					if (args.length == 0) {
						sender.sendMessage(color(getConfig().getString("messages.usage.console.pos")));
						
					} else {
						if (isOnline(sender, args[0])) {
							Player t = getServer().getPlayer(args[0]);
							String x = Integer.toString((int) t.getLocation().getX());
							String y = Integer.toString((int) t.getLocation().getY());
							String z = Integer.toString((int) t.getLocation().getZ());
							sender.sendMessage(ChatColor.GREEN + "Their coordinates are " + x + ", " + y + ", " + z);
							
							
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					}
				}	
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("kill")) {
			// /kill without args kills the sender; with a name it needs killothers and refuses a
			// target holding nokill, reporting playerissafe with the typed name.
			if (!getConfig().getStringList("commands.disabled").contains("kill")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().kill)) {
						if (args.length > 0) {
							if (sender.hasPermission(new perms().killothers)) {
								if (isOnline(sender, args[0])) {
									Player target = getServer().getPlayer(args[0]);
									if (target.hasPermission(new perms().nokill)) {
										sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}", args[0])));
									} else {
										target.setHealth(0);
										sender.sendMessage(color(getConfig().getString("messages.trigger.kill.sender")));
										target.sendMessage(color(getConfig().getString("messages.trigger.kill.target")));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
								}
								
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
							
						} else {
							p.setHealth(0);
							p.sendMessage(color(getConfig().getString("messages.trigger.kill.target")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else {
					// The console must name a target; without one it gets the console usage text.
					if (args.length > 0) {
						if (isOnline(sender, args[0])) {
							Player target = getServer().getPlayer(args[0]);
							target.setHealth(0);
							sender.sendMessage(color(getConfig().getString("messages.trigger.kill.sender")));
							target.sendMessage(color(getConfig().getString("messages.trigger.kill.target")));
							
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.console.kill")));
					}
					
					
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
			
			//command /god aliases /godmode
			
		} else if (cmd.getName().equalsIgnoreCase("god")) {
			// /god toggles the string flag '<name>.godmodeenabled' that onPlayerHit reads. A
			// missing flag or any value other than 'true' becomes 'true', and 'true' becomes
			// 'false'; each change is saved at once so the flag survives restarts.
			if (!getConfig().getStringList("commands.disabled").contains("god")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().god)) {
						if (args.length == 0) {
							// The key uses the login name, matching the key onPlayerHit builds
							// from p.getName().
							String s = getConfig().getString(p.getName() + ".godmodeenabled");
							if (s == null) {
								getConfig().set(p.getName() + ".godmodeenabled", "true");
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.god.enabled")));
							} else if ("true".equals(s)) {
								getConfig().set(p.getName() + ".godmodeenabled", "false");
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.god.disabled")));
							} else {
								getConfig().set(p.getName() + ".godmodeenabled", "true");
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.god.enabled")));
							}
						} else {
							if (sender.hasPermission(new perms().godothers)) {
								if (isOnline(sender, args[0])) {
									// The key is built from the resolved player's getName() rather
									// than args[0], so the flag lands on the same path onPlayerHit
									// reads even if the typed text differs from the login name.
									String s = getConfig().getString(getServer().getPlayer(args[0]).getName() + ".godmodeenabled");
									if (s == null) {
										getConfig().set(getServer().getPlayer(args[0]).getName() + ".godmodeenabled", "true");
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.god.others.enabled").replace("{TARGET}", args[0])));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.god.enabled")));
									} else if ("true".equals(s)) {
										getConfig().set(getServer().getPlayer(args[0]).getName() + ".godmodeenabled", "false");
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.god.others.disabled").replace("{TARGET}", args[0])));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.god.disabled")));
									} else {
										getConfig().set(getServer().getPlayer(args[0]).getName() + ".godmodeenabled", "true");
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.god.others.enabled").replace("{TARGET}", args[0])));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.god.enabled")));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					if (args.length == 0) { //base
						sender.sendMessage(color(getConfig().getString("messages.usage.console.god")));
						
					} else {
						if (isOnline(sender, args[0])) {
							String s = getConfig().getString(getServer().getPlayer(args[0]).getName() + ".godmodeenabled");
							if (s == null) {
								getConfig().set(getServer().getPlayer(args[0]).getName() + ".godmodeenabled", "true");
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.god.others.enabled").replace("{TARGET}", args[0])));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.god.enabled")));
							} else if ("true".equals(s)) {
								getConfig().set(getServer().getPlayer(args[0]).getName() + ".godmodeenabled", "false");
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.god.others.disabled").replace("{TARGET}", args[0])));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.god.disabled")));
							} else {
								getConfig().set(getServer().getPlayer(args[0]).getName() + ".godmodeenabled", "true");
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.god.others.enabled").replace("{TARGET}", args[0])));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.god.enabled")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
			
			//command /announce aliases /bc
			
		} else if (cmd.getName().equalsIgnoreCase("announce")) {
			// /announce broadcasts settings.announceprefix followed by the joined arguments to all
			// players; players need announce, the console needs no permission.
			if (!getConfig().getStringList("commands.disabled").contains("announce")) {
				if (sender instanceof Player) {
					if (sender.hasPermission(new perms().announce)) {
						if (args.length > 0) {
							// combine(args, 0) begins with a space, which separates prefix from
							// text: prefix '[A]' and args [hi] give '[A] hi'.
							String message = combine(args, 0);
							// color() runs over prefix and text together, so '&' codes typed by
							// the announcer are converted too.
							Bukkit.broadcastMessage(color(getConfig().getString("settings.announceprefix") + message));
							
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.announce")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					if (args.length > 0) {
						String message = combine(args, 0);
						Bukkit.broadcastMessage(color(getConfig().getString("settings.announceprefix") + message));
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.announce")));
						
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("clear")) {
			// /clear empties an inventory: the sender's own with clear, another player's with
			// clearothers, or a named player's from the console. A target holding noclear is
			// refused on both the player and the console routes.
			if (!getConfig().getStringList("commands.disabled").contains("clear")) {
				if (!(sender instanceof Player)) { //sender is not player (console)
					if (args.length == 0) { // Do nothing console doesnt have inv to clear
						sender.sendMessage(color(getConfig().getString("messages.usage.console.clear")));
						
					} else { // clear others inventory
						if (isOnline(sender, args[0])) {
							if (getServer().getPlayer(args[0]).hasPermission(new perms().noclear)) {
								sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}", args[0])));
							} else {								
								Inventory inv = getServer().getPlayer(args[0]).getInventory();
								inv.clear();
								sender.sendMessage(color(getConfig().getString("messages.trigger.clear.sender").replace("{TARGET}", args[0])));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.clear.target")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					}
				} else { //sender is player
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().clear)) { //clear
						if (args.length == 0) { // clear self
							Inventory inv = p.getInventory();
							inv.clear();
							sender.sendMessage(color(getConfig().getString("messages.trigger.clear.target")));
							
						} else { // clear other
							if (sender.hasPermission(new perms().clearothers)) {
								if (isOnline(sender, args[0])) {
									if (getServer().getPlayer(args[0]).hasPermission(new perms().noclear)) {
										sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}", args[0])));
									} else {								
										Inventory inv = getServer().getPlayer(args[0]).getInventory();
										inv.clear();
										sender.sendMessage(color(getConfig().getString("messages.trigger.clear.sender").replace("{TARGET}", args[0])));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.clear.target")));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
			
		} else if (cmd.getName().equalsIgnoreCase("inv")) {
			if (!getConfig().getString("commands.disabled").contains("inv")) {
				// /inv opens a named player's inventory to the sender, who must be a player
				// holding invsee; targets holding invsafe are refused.
				if (!(sender instanceof Player)) {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
					
				} else {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().invsee)) { //open other invs
						if (args.length > 0) {
							if (isOnline(sender, args[0])) {
								if (getServer().getPlayer(args[0]).hasPermission(new perms().invsafe)) {
									sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}", args[0])));
								} else { //open inventory
									Inventory inv = getServer().getPlayer(args[0]).getInventory();
									// The object opened is the target's own inventory as returned
									// by getInventory, not a separate copy.
									p.openInventory(inv);
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.inv")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("kick")) {
			// /kick tests only the kick permission, with no player-only check, so the same path
			// serves players and the console.
			if (!getConfig().getStringList("commands.disabled").contains("kick")) {
				if (sender.hasPermission(new perms().kick)) {
					if (args.length > 0) {
						if (isOnline(sender, args[0])) {
							Player target = getServer().getPlayer(args[0]);
							if (target.hasPermission(new perms().nokick)) {
								sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}", args[0])));
							} else {
								// Words after the name become the colored kick reason, starting
								// with the space combine adds; without them the configured default
								// kick message is used.
								if (args.length > 1) {
									target.kickPlayer(color(combine(args, 1)));
								} else {
									target.kickPlayer(color(getConfig().getString("messages.trigger.kick.default")));
								}
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.kick")));
					}
				} else { // no permission
					sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("arrow")) {
			// /arrow launches an arrow from the sender through Player.shootArrow; nothing is sent
			// back on success.
			if (!getConfig().getStringList("commands.disabled").contains("arrow")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().arrow)) {
						p.shootArrow();
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("name")) {
			// /name sets display names and stores them under players.<name> so onPlayerJoin can
			// restore them. One arg renames the sender; two rename args[0] to args[1] and need
			// nickothers. nickcolor decides whether '&' codes are honoured: with it the nickname
			// is stored with '&r' appended and colorname true.
			if (!getConfig().getStringList("commands.disabled").contains("name")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().nick)) {
						if (args.length == 1) {
							if (sender.hasPermission(new perms().nickcolor)) {
								// Appending '&r' resets formatting after the nickname, so its
								// colors do not spill into the chat text that follows; '&cBob' is
								// stored as '&cBob&r'.
								p.setDisplayName(color(args[0] + "&r")); 
								getConfig().set("players." + p.getName() + ".nickname", args[0] + "&r");
								getConfig().set("players." + p.getName() + ".colorname", true);
								// The confirmation shows the nickname colored but without the
								// stored '&r'.
								sender.sendMessage(color(getConfig().getString("messages.trigger.name.target").replace("{NICKNAME}", color(args[0]))));
								this.saveConfig();
							} else {
								p.setDisplayName(args[0]); 
								getConfig().set("players." + p.getName() + ".nickname", args[0]);
								getConfig().set("players." + p.getName() + ".colorname", false);
								sender.sendMessage(color(getConfig().getString("messages.trigger.name.target").replace("{NICKNAME}", (args[0]))));
								this.saveConfig();
							}
						} else if (args.length > 1) {
							if (sender.hasPermission(new perms().nickothers)) {
								if (sender.hasPermission(new perms().nickcolor)) {
									if (isOnline(sender, args[0])) {
										getServer().getPlayer(args[0]).setDisplayName(color(args[1] + "&r")); 
										getConfig().set("players." + args[0] + ".nickname", args[1] + "&r");
										getConfig().set("players." + args[0] + ".colorname", true);
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.name.target").replace("{NICKNAME}", color(args[1]))));
										sender.sendMessage(color(getConfig().getString("messages.trigger.name.sender").replace("{TARGET}", args[0]).replace("{NICKNAME}", color(args[1]))));
										this.saveConfig();
									} else {
										// An offline target still gets the nickname stored;
										// onPlayerJoin applies it when that player next joins.
										getConfig().set("players." + args[0] + ".nickname", args[1] + "&r");
										getConfig().set("players." + args[0] + ".colorname", true);
										sender.sendMessage(color(getConfig().getString("messages.trigger.name.sender").replace("{TARGET}", args[0]).replace("{NICKNAME}", color(args[1]))));
										this.saveConfig();
									}
								} else {
									if (isOnline(sender, args[0])) {
										getServer().getPlayer(args[0]).setDisplayName(args[1]); 
										getConfig().set("players." + args[0] + ".nickname", args[1]);
										getConfig().set("players." + args[0] + ".colorname", false);
										sender.sendMessage(color(getConfig().getString("messages.trigger.name.sender").replace("{TARGET}", args[0]).replace("{NICKNAME}", args[1])));
										getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.name.target").replace("{NICKNAME}", args[1])));
										this.saveConfig();
									} else {
										getConfig().set("players." + args[0] + ".nickname", args[1]);
										getConfig().set("players." + args[0] + ".colorname", false);
										sender.sendMessage(color(getConfig().getString("messages.trigger.name.sender").replace("{TARGET}", args[0]).replace("{NICKNAME}", args[1])));
										this.saveConfig();
									}
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.name")));
						}
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else { // sender is console
					// The console cannot rename itself, and its renames of others are always
					// stored as colored.
					if (args.length == 1) {
						sender.sendMessage(color(getConfig().getString("messages.usage.console.name")));
						
					} else if (args.length > 1) {
						if (isOnline(sender, args[0])) {
							getServer().getPlayer(args[0]).setDisplayName(color(args[1] + "&r"));
							getConfig().set("players." + args[0] + ".nickname", args[1] + "&r");
							getConfig().set("players." + args[0] + ".colorname", true);
							this.saveConfig();
							getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.name.target").replace("{NICKNAME}", color(args[1]))));
							sender.sendMessage(color(getConfig().getString("messages.trigger.name.sender").replace("{TARGET}", args[0]).replace("{NICKNAME}", color(args[1]))));
						} else {
							getConfig().set("players." + args[0] + ".nickname", args[1] + "&r");
							getConfig().set("players." + args[0] + ".colorname", true);
							this.saveConfig();
							sender.sendMessage(color(getConfig().getString("messages.trigger.name.sender").replace("{TARGET}", args[0]).replace("{NICKNAME}", color(args[1]))));
						}
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.name")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
			
		} else if (cmd.getName().equalsIgnoreCase("setspawn")) {
			// /setspawn stores the sender's position as the spawn of their current world under
			// spawns.<world>; there is one spawn per world and each call overwrites the previous
			// one.
			if (!getConfig().getStringList("commands.disabled").contains("setspawn")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().setspawn)) {
						// Coordinates are cast to int, truncating toward zero, while yaw and pitch
						// keep their fractional parts.
						int x = (int) p.getLocation().getX();
						int y = (int) p.getLocation().getY();
						int z = (int) p.getLocation().getZ();
						double yaw = p.getLocation().getYaw();
						double pitch = p.getLocation().getPitch();
						String world = p.getWorld().getName();
						getConfig().set("spawns." + world + ".x", x);
						getConfig().set("spawns." + world + ".y", y);
						getConfig().set("spawns." + world + ".z", z);
						getConfig().set("spawns." + world + ".yaw", yaw);
						getConfig().set("spawns." + world + ".pitch", pitch);
						this.saveConfig();
						sender.sendMessage(color(getConfig().getString("messages.trigger.setspawn").replace("{WORLD}", p.getWorld().getName())));
						
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
					
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
				
			}
		} else if (cmd.getName().equalsIgnoreCase("spawn")) {
			// /spawn teleports to the spawn stored for the world the sender is currently in; a
			// spawn saved for another world is not used.
			if (!getConfig().getStringList("commands.disabled").contains("spawn")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (sender.hasPermission(new perms().spawn)) {
						// The x key alone stands for a complete spawn entry, since /setspawn
						// writes all five values together.
						if (getConfig().getString("spawns." + p.getWorld().getName() + ".x") == null) {
							sender.sendMessage(ChatColor.RED + "Spawn is not set, please contact a server administrator.");
						} else {
							int x = getConfig().getInt("spawns." + p.getWorld().getName() + ".x");
							int y = getConfig().getInt("spawns." + p.getWorld().getName() + ".y");
							int z = getConfig().getInt("spawns." + p.getWorld().getName() + ".z");
							float yaw = (float) getConfig().getDouble("spawns." + p.getWorld().getName() + ".yaw");
							float pitch = (float) getConfig().getDouble("spawns." + p.getWorld().getName() + ".pitch");
							// The integer coordinates become doubles here, so the player lands on
							// the block corner: x 10 means 10.0 rather than the block centre 10.5.
							Location l = new Location(p.getWorld(), x, y, z, yaw, pitch);
					
							p.teleport(l);
					
							sender.sendMessage(color(getConfig().getString("messages.trigger.spawn")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("pay")) {
			// /pay <player> <amount> moves money between accounts stored as whole dollars plus
			// pennies 0 to 99. Missing accounts for sender or recipient are first opened with
			// economy.settings.money-on-first-join, paying oneself is refused, and the transfer
			// only goes through when the amount is non-negative and no larger than the sender's
			// balance.
			if (!getConfig().getStringList("commands.disabled").contains("pay")) {
				if (sender instanceof Player) {
					if (getConfig().getBoolean("economy.enabled") == true) {
						if (sender.hasPermission(new perms().pay)) {
							if (args.length > 1) {
								// A sender without an account is given the starting balance and
								// told notenoughmoney, but the command still continues to the
								// transfer below.
								if (getConfig().getString("economy.players." + sender.getName() + ".dollars") == null) {
									getConfig().set("economy.players." + sender.getName() + ".dollars", getConfig().getInt("economy.settings.money-on-first-join"));
									getConfig().set("economy.players." + sender.getName() + ".pennies", 0);
									this.saveConfig();
									sender.sendMessage(color(getConfig().getString("messages.trigger.pay.notenoughmoney")));
								}
								
								// The recipient need not be online or have ever joined; an account
								// is opened under the name exactly as typed.
								if (getConfig().getString("economy.players." + args[0] + ".dollars") == null) {
									getConfig().set("economy.players." + args[0] + ".dollars", getConfig().getInt("economy.settings.money-on-first-join"));
									getConfig().set("economy.players." + args[0] + ".pennies", 0);
									this.saveConfig();
								}
								// Self-payment is detected by an exact, case-sensitive name match.
								if (args[0].equals(sender.getName())) {
									sender.sendMessage(color(getConfig().getString("messages.trigger.pay.paytoyourself")));
								} else {
									int balancedol = getConfig().getInt("economy.players." + sender.getName() + ".dollars");
									int balancepen = getConfig().getInt("economy.players." + sender.getName() + ".pennies");
									int balance2dol = getConfig().getInt("economy.players." + args[0] + ".dollars");
									int balance2pen = getConfig().getInt("economy.players." + args[0] + ".pennies");
									boolean operate = true;
									String[] ints = new String[2];
									// Amounts are split into dollars and a two-digit penny string:
									// '12.5' becomes 12 and '50', '12.05' stays 12 and '05', and
									// '12.345' is refused with extradigits. A whole number such as
									// '12' gets '0' pennies.
									if (args[1].contains(".")) {
										// Pattern.quote is needed because split takes a regex, in
										// which a bare '.' would match every character and leave
										// no pieces.
										String[] ints1 = args[1].split(Pattern.quote("."));
										ints[0] = ints1[0];
										ints[1] = ints1[1];
										// Padding one digit with a trailing zero makes '.5' mean
										// 50 pennies rather than 5.
										if (ints[1].length() == 1) {
											ints[1] = ints[1] + "0";
										}
										if (ints[1].length() > 2) {
											sender.sendMessage(color(getConfig().getString("messages.trigger.economy.extradigits")));
											operate = false;
										}
									} else {
										ints = new String[2];
										ints[0] = args[1];
										ints[1] = "0";
									}
									if (operate) {
										int dollars = Integer.parseInt(ints[0]);
										int pennies;
										if (ints.length > 1) {
											pennies = Integer.parseInt(ints[1]);
										} else {
											pennies = 0;
										}
										// The sender's new balance borrows a dollar when pennies
										// go negative. Example: 10.20 minus 3.50 gives 7 and -30,
										// then 6 and 70, i.e. 6.70.
										int afterdol1 = balancedol - dollars;
										int afterpen1 = balancepen - pennies;
										if (afterpen1 < 0) {
											afterdol1 -= 1;
											afterpen1 = 100 - (afterpen1 * -1);
										}
										
										// The recipient's new balance carries a dollar past 99
										// pennies: 4.80 plus 3.50 gives 7 and 130, then 8 and 30,
										// i.e. 8.30.
										int afterdol2 = balance2dol + dollars;
										int afterpen2 = balance2pen + pennies;
										if (afterpen2 > 99) {
											afterdol2 += 1;
											afterpen2 = afterpen2 - 100;
										}
										
										try {
											if (dollars < 0 || pennies < 0) {
												sender.sendMessage(color(getConfig().getString("messages.error.number")));
											} else if (balancedol > dollars || (balancedol == dollars && balancepen >= pennies)) {
												getConfig().set("economy.players." + sender.getName() + ".dollars", afterdol1);
												getConfig().set("economy.players." + sender.getName() + ".pennies", afterpen1);
												getConfig().set("economy.players." + args[0] + ".dollars", afterdol2);
												getConfig().set("economy.players." + args[0] + ".pennies", afterpen2);
												this.saveConfig();
								
												// %02d pads pennies to two digits, so 7 dollars and
												// 5 pennies shows as 7.05.
												sender.sendMessage(color(getConfig().getString("messages.trigger.pay.sender")).replace("{TARGET}", args[0]).replace("{MONEY}", Integer.toString(dollars) + "." + String.format("%02d", pennies)).replace("{CURRENCY}", getConfig().getString("economy.settings.currency")));
												// The recipient is told only if online; the transfer
												// itself does not need them online.
												if (isOnline(sender, args[0])) {
													getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.pay.target")).replace("{SENDER}", sender.getName()).replace("{MONEY}", Integer.toString(dollars) + "." + String.format("%02d", pennies)).replace("{CURRENCY}", getConfig().getString("economy.settings.currency")));
												}
											} else {
												sender.sendMessage(color(getConfig().getString("messages.trigger.pay.notenoughmoney")));
											}
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									}
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.usage.pay")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.trigger.economy.disabled")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("balance")) {
			// /balance shows the sender's money, or with balanceothers a named account, as
			// dollars.pennies with the configured currency. An account that does not exist yet is
			// opened with the starting amount and shown as that amount plus '.00'.
			if (!getConfig().getStringList("commands.disabled").contains("balance")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (getConfig().getBoolean("economy.enabled") == true) {
						if (sender.hasPermission(new perms().balance)) {
							if (args.length == 0) {
								if (getConfig().getString("economy.players." + p.getName() + ".dollars") != null) {
									int baldol = getConfig().getInt("economy.players." + p.getName() + ".dollars");
									int balpen = getConfig().getInt("economy.players." + p.getName() + ".pennies");
									String dollars = Integer.toString(baldol);
									String pennies;
									// Pennies are padded to two digits by hand: 0 gives '00', 7
									// gives '07', and 45 stays '45'.
									if (balpen == 0) {
										pennies = "00";
									} else if (balpen < 10) {
										pennies = "0" + Integer.toString(balpen);
									} else {
										pennies = Integer.toString(balpen);
									}
									sender.sendMessage(color(getConfig().getString("messages.trigger.balance.self").replace("{BALANCE}", dollars + "." + pennies).replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
								} else {
									getConfig().set("economy.players." + p.getName() + ".dollars", getConfig().getInt("economy.settings.money-on-first-join"));
									getConfig().set("economy.players." + p.getName() + ".pennies", 0);
									this.saveConfig();
									sender.sendMessage(color(getConfig().getString("messages.trigger.balance.self").replace("{BALANCE}", Integer.toString(getConfig().getInt("economy.settings.money-on-first-join")) + ".00").replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
								}
							} else {
								if (p.hasPermission(new perms().balanceothers)) {
									// The named account is looked up in the config only, so
									// offline players can be checked, and a new account is created
									// for any name given.
									if (getConfig().getString("economy.players." + args[0] + ".dollars") != null) {
										int baldol = getConfig().getInt("economy.players." + args[0] + ".dollars");
										int balpen = getConfig().getInt("economy.players." + args[0] + ".pennies");
										String dollars = Integer.toString(baldol);
										String pennies;
										if (balpen == 0) {
											pennies = "00";
										} else if (balpen < 10) {
											pennies = "0" + Integer.toString(balpen);
										} else {
											pennies = Integer.toString(balpen);
										}
										sender.sendMessage(color(getConfig().getString("messages.trigger.balance.other").replace("{BALANCE}", dollars + "." + pennies).replace("{TARGET}", args[0]).replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
									} else {
										getConfig().set("economy.players." + args[0] + ".dollars", getConfig().getInt("economy.settings.money-on-first-join"));
										getConfig().set("economy.players." + args[0] + ".pennies", 0);
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.balance.other").replace("{BALANCE}", Integer.toString(getConfig().getInt("economy.settings.money-on-first-join")) + ".00").replace("{TARGET}", args[0]).replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
									}
								}
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.trigger.economy.disabled")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("economy")) {
			// /economy administers accounts: 'reset <player>' sets 0.00, and 'set', 'add' or
			// 'subtract' followed by <player> <amount> change a balance. Amounts follow the same
			// dollars-and-two-digit-pennies parsing as /pay, with unparsable numbers reported
			// through messages.error.number.
			if (!getConfig().getStringList("commands.disabled").contains("economy")) {
				if (getConfig().getBoolean("economy.enabled") == true) {
					if (sender.hasPermission(new perms().economy)) {
						// operate turns false when an amount has more than two decimal digits,
						// which skips the update for that call.
						boolean operate = true;
						if (args.length > 1) {
							// reset writes both parts as 0 whether or not the account existed
							// before.
							if (args[0].equalsIgnoreCase("reset")) {
								getConfig().set("economy.players." + args[1] + ".dollars", 0);
								getConfig().set("economy.players." + args[1] + ".pennies", 0);
								this.saveConfig();
								sender.sendMessage(color(getConfig().getString("messages.trigger.economy.reset").replace("{TARGET}", args[1])));
							} else if (args.length < 3) {
								sender.sendMessage(color(getConfig().getString("messages.usage.economy")));
							}
						}
						if (args.length > 2) {
							if (args[0].equalsIgnoreCase("set")) {
								String newint = args[2];
								String[] ints = new String[2];
								if (newint.contains(".")) {
									String[] ints1 = newint.split(Pattern.quote("."));
									ints[0] = ints1[0];
									ints[1] = ints1[1];
									if (ints[1].length() == 1) {
										ints[1] = ints[1] + "0";
									}
									if (ints[1].length() > 2) {
										sender.sendMessage(color(getConfig().getString("messages.trigger.economy.extradigits")));
										operate = false;
									}
								} else {
									ints = new String[2];
									ints[0] = newint;
									ints[1] = "0";
								}
								if (operate) {
									try {
										int dollars = Integer.parseInt(ints[0]);
										int pennies;
										if (ints.length > 1) {
											pennies = Integer.parseInt(ints[1]);	
										} else {
											pennies = 0;
										}
										// set overwrites both parts, so '7.5' leaves exactly 7
										// dollars and 50 pennies.
										getConfig().set("economy.players." + args[1] + ".dollars", dollars);
										getConfig().set("economy.players." + args[1] + ".pennies", pennies);
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.economy.set").replace("{TARGET}", args[1]).replace("{NEW}", Integer.toString(dollars) + "." + String.format("%02d", pennies)).replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
									} catch (NumberFormatException e) {
										sender.sendMessage(color(getConfig().getString("messages.error.number")));
									}
								}
							} else if (args[0].equalsIgnoreCase("add")) {
								String temp = args[2];
								String[] ints;
								if (temp.contains(".")) {
									// Here the split result is used directly; with more than one
									// '.', only the pieces at indexes 0 and 1 are read.
									ints = temp.split(Pattern.quote("."));
									if (ints[1].length() == 1) {
										ints[1] = ints[1] + "0";
									}
									if (ints[1].length() > 2) {
										sender.sendMessage(color(getConfig().getString("messages.trigger.economy.extradigits")));
										operate = false;
									}
								} else {
									ints = new String[2];
									ints[0] = temp;
									ints[1] = "0";
								}
								if (operate) {
									try {
										int dollars = Integer.parseInt(ints[0]);
										int pennies;
										if (ints.length > 1) {
											pennies = Integer.parseInt(ints[1]);
										} else {
											pennies = 0;
										}
										int beforedol;
										int beforepen;
										try {
											// getInt yields 0 for a missing path, so an absent
											// account starts from 0.00.
											beforedol = getConfig().getInt("economy.players." + args[1] + ".dollars");
											beforepen = getConfig().getInt("economy.players." + args[1] + ".pennies");
										} catch (NullPointerException e) {
											beforedol = 0;
											beforepen = 0;
										}
										int afterdol = beforedol + dollars;
										int afterpen = beforepen + pennies;
										// The loop carries whole dollars out of the penny total:
										// 5.90 plus 2.75 gives 7 and 165, then 8 and 65.
										while (afterpen > 99) {
											afterdol += 1;
											afterpen -= 100;
										}
										getConfig().set("economy.players." + args[1] + ".dollars", afterdol);
										getConfig().set("economy.players." + args[1] + ".pennies", afterpen);
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.economy.add").replace("{TARGET}", args[1]).replace("{ADDED}", Integer.toString(dollars) + "." + String.format("%02d", pennies)).replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
									} catch (NumberFormatException e) {
										sender.sendMessage(color(getConfig().getString("messages.error.number")));
									}
								}
							} else if (args[0].equalsIgnoreCase("subtract")) {
								String temp = args[2];
								String[] ints = new String[2];
								if (temp.contains(".")) {
									String[] ints1 = temp.split(Pattern.quote("."));
									ints[0] = ints1[0];
									ints[1] = ints1[1];
									if (ints[1].length() == 1) {
										ints[1] = ints[1] + "0";
									}
									if (ints[1].length() > 2) {
										sender.sendMessage(color(getConfig().getString("messages.trigger.economy.extradigits")));
										operate = false;
									}
								} else {
									ints = new String[2];
									ints[0] = temp;
									ints[1] = "0";
								}
								if (operate) {
									try {
										int dollars = Integer.parseInt(ints[0]);
										int pennies;
										if (ints.length > 1) {
											pennies = Integer.parseInt(ints[1]);
										} else {
											pennies = 0;
										}
										int beforedol;
										int beforepen;
										try {
											beforedol = getConfig().getInt("economy.players." + args[1] + ".dollars");
											beforepen = getConfig().getInt("economy.players." + args[1] + ".pennies");
										} catch (NullPointerException e) {
											beforedol = 0;
											beforepen = 0;
										}
										// No floor is applied, so the dollars part may become
										// negative.
										int afterdol = beforedol - dollars;
										int afterpen = beforepen - pennies;
										// Borrowing: 5.10 minus 2.75 gives 3 and -65, then 2 and
										// 35, i.e. 2.35.
										while (afterpen < 0) {
											afterdol -= 1;
											afterpen = 100 - (afterpen * -1);
										}
										getConfig().set("economy.players." + args[1] + ".dollars", afterdol);
										getConfig().set("economy.players." + args[1] + ".pennies", afterpen);
										this.saveConfig();
										sender.sendMessage(color(getConfig().getString("messages.trigger.economy.subtract").replace("{TARGET}", args[1]).replace("{SUBTRACTED}", Integer.toString(dollars) + "." + String.format("%02d", pennies)).replace("{CURRENCY}", getConfig().getString("economy.settings.currency"))));
									} catch (NumberFormatException e) {
										sender.sendMessage(color(getConfig().getString("messages.error.number")));
									}
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.usage.economy")));
							}
						}
						// Fewer than two args prints usage; the branches above only run with two
						// or more.
						if (args.length < 2) {
							sender.sendMessage(color(getConfig().getString("messages.usage.economy")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.trigger.economy.disabled")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("basics")) {	
			// /basics reload rereads config.yml from disk, replacing the in-memory values with the
			// file's; players need the reload permission, the console does not.
			if (!getConfig().getStringList("commands.disabled").contains("basics")) {
				if (sender instanceof Player) {
					if (args.length > 0) {
						if (args[0].equalsIgnoreCase("reload")) {
							if (sender.hasPermission(new perms().reload)) {
								this.reloadConfig();
								sender.sendMessage(ChatColor.GREEN + "Configuration Reloaded.");
							} else {
								sender.sendMessage(color(getConfig().getString("messages.usage.basics")));
							}
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.basics")));
					}
				} else {
					if (args.length > 0) {
						if (args[0].equalsIgnoreCase("reload")) {
							this.reloadConfig();
							sender.sendMessage(ChatColor.GREEN + "Configuration Reloaded.");
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.basics")));
						} 
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.basics")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("setwarp")) {
			// /setwarp <name> saves the sender's position as a named warp. Names are listed in
			// warps.warps and the data lives under warps.<name>; reusing an existing name requires
			// overwritewarp.
			if (!getConfig().getStringList("commands.disabled").contains("setwarp")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission(new perms().setwarp)) {
						if (args.length > 0) {
							if (getConfig().getStringList("warps.warps").contains(args[0]) && sender.hasPermission(new perms().overwritewarp) == false) {
								sender.sendMessage(color(getConfig().getString("messages.usage.setwarp.overwrite")));
							} else {
								Location loc = p.getLocation();
								// Coordinates are stored as truncated ints, while yaw and pitch
								// are stored as floats.
								int x = (int) loc.getX();
								int y = (int) loc.getY();
								int z = (int) loc.getZ();
								float yaw = loc.getYaw();
								float pitch = loc.getPitch();
								String warp = args[0];
								List<String> warps = getConfig().getStringList("warps.warps");
								// The name is added to the list only once, so overwriting a warp
								// keeps a single entry.
								if (!warps.contains(warp)) {
									warps.add(warp);
								}
								getConfig().set("warps.warps", warps);
								getConfig().set("warps." + warp + ".world", p.getWorld().getName());
								getConfig().set("warps." + warp + ".x", x);
								getConfig().set("warps." + warp + ".y", y);
								getConfig().set("warps." + warp + ".z", z);
								getConfig().set("warps." + warp + ".yaw", yaw);
								getConfig().set("warps." + warp + ".pitch", pitch);
								this.saveConfig();
								p.sendMessage(color(getConfig().getString("messages.trigger.setwarp").replace("{WARP}", warp)));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.setwarp.usage")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("warp")) {
			// /warp <name> [player] teleports to a stored warp, using the x key as the existence
			// test. Using a warp needs either the general warp node or the node 'warps.<name>';
			// sending someone else also needs warpother and a target without warpsafe.
			if (!getConfig().getStringList("commands.disabled").contains("warp")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (args.length > 0) {
						if (getConfig().getString("warps." + args[0] + ".x") != null) {
							if (args.length > 1) {
								if (p.hasPermission(new perms().warpother)) {
									if (isOnline(sender, args[1])) {
										Player target = getServer().getPlayer(args[1]);
										
										if (target.hasPermission(new perms().warpsafe)) {
											sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}", args[1])));
										} else {
											// A Permission built from the warp name lets servers
											// grant single warps; hasPermission checks it by its
											// name.
											if (p.hasPermission(new perms().warp) || p.hasPermission(new Permission("warps." + args[0]))) {
												// The world is looked up by its saved name, and
												// coordinates saved as ints come back as whole-block
												// positions.
												World w = Bukkit.getWorld(getConfig().getString("warps." + args[0] + ".world"));
												double x = getConfig().getInt("warps." + args[0] + ".x");
												double y = getConfig().getInt("warps." + args[0] + ".y");
												double z = getConfig().getInt("warps." + args[0] + ".z");
												float yaw = getConfig().getInt("warps." + args[0] + ".yaw");
												float pitch = getConfig().getInt("warps." + args[0] + ".pitch");
												Location loc = new Location(w, x, y, z, yaw, pitch);
												target.teleport(loc);
												target.sendMessage(color(getConfig().getString("messages.trigger.warp.target").replace("{WARP}", args[0])));
												p.sendMessage(color(getConfig().getString("messages.trigger.warp.sender").replace("{TARGET}", target.getName()).replace("{WARP}", args[0])));
											} else {
												sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
											}
										}
									} else {
										sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
								}
							} else {
								if (p.hasPermission(new perms().warp) || p.hasPermission(new Permission("warps." + args[0]))) {
									World w = Bukkit.getWorld(getConfig().getString("warps." + args[0] + ".world"));
									double x = getConfig().getInt("warps." + args[0] + ".x");
									double y = getConfig().getInt("warps." + args[0] + ".y");
									double z = getConfig().getInt("warps." + args[0] + ".z");
									float yaw = getConfig().getInt("warps." + args[0] + ".yaw");
									float pitch = getConfig().getInt("warps." + args[0] + ".pitch");
									Location loc = new Location(w, x, y, z, yaw, pitch);
									p.teleport(loc);
									p.sendMessage(color(getConfig().getString("messages.trigger.warp.target").replace("{WARP}", args[0])));
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
								}
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.warp.doesnotexist")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.warp.usage")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("kickall")) {
			// /kickall disconnects online players with the kickall.kicked message and reports each
			// kick to the sender. The console removes everyone without a permission check; a
			// player needs kickall, is not kicked by their own command, and spares anyone holding
			// kickallsafe.
			if (!getConfig().getStringList("commands.disabled").contains("kickall")) {
				if (!(sender instanceof Player)) {
					// The array's length is fixed, so kicking players inside the loop cannot
					// change the indices being walked.
					Player[] players = getServer().getOnlinePlayers();
					for (int i = 0; i < players.length; i++) {
						players[i].kickPlayer(color(getConfig().getString("messages.trigger.kickall.kicked")));
						sender.sendMessage(color(getConfig().getString("messages.trigger.kickall.success").replace("{TARGET}", players[i].getName())));
					}
					return true;
				} else {
					Player p = (Player) sender;
					if (p.hasPermission(new perms().kickall)) {
						Player[] players = getServer().getOnlinePlayers();
						for (int i = 0; i < players.length; i++) {
							Player target = players[i];
							// The sender is skipped by case-insensitive name comparison.
							if (!target.getName().equalsIgnoreCase(sender.getName())) {
								if (!target.hasPermission(new perms().kickallsafe)) {
									target.kickPlayer(color(getConfig().getString("messages.trigger.kickall.kicked")));
									sender.sendMessage(color(getConfig().getString("messages.trigger.kickall.success").replace("{TARGET}", target.getName())));
								} else {
									sender.sendMessage(color(getConfig().getString("messages.trigger.kickall.safe").replace("{TARGET}", target.getName())));
								}
							}
						}
						return true;
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("head")) {
			// /head gives the sender a head item bearing a named player's skin by dispatching a
			// vanilla give command.
			if (!getConfig().getStringList("commands.disabled").contains("head")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission(new perms().head)) {
						if (args.length > 0) {
							String playername = args[0];
							// only plain player names may go into the console command
							if (!playername.matches("\\w+")) {
								sender.sendMessage(color(getConfig().getString("messages.usage.head")));
							} else {
								// Running it as the console sender means the player's own rights
								// over vanilla commands do not matter; the \w+ test above keeps
								// spaces, braces and other characters out of the command text.
								getServer().dispatchCommand(getServer().getConsoleSender(), "give " + p.getName() + " minecraft:skull 1 3 {SkullOwner:" + playername + "}");
								p.sendMessage(color(getConfig().getString("messages.trigger.head").replace("{PLAYER}", playername)));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.head")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("mail")) {
			// /mail read|send|clear. Each inbox is two parallel lists:
			// mail.players.<name>.inboxmessage holds two strings per mail, header then body, and
			// inboxcolor holds one boolean per mail saying whether its body is color-converted.
			if (!getConfig().getStringList("commands.disabled").contains("mail")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (p.hasPermission(new perms().mail)) {
						if (args.length > 0) {
							
							if (args[0].equalsIgnoreCase("read")) {
								// getString serves only to test that the inbox path exists; /mail
								// clear removes that path.
								if (getConfig().getString("mail.players." + p.getName() + ".inboxmessage") != null) {
									List<String> messages = getConfig().getStringList("mail.players." + p.getName() + ".inboxmessage");
									List<Boolean> colors = getConfig().getBooleanList("mail.players." + p.getName() + ".inboxcolor");
									// i walks the message list two at a time and i / 2 indexes the
									// color list. Example: messages [h0, b0, h1, b1] with colors
									// [true, false] prints h0, colored b0, then h1 and b1
									// verbatim.
									for (int i = 0; i / 2 < colors.size(); i += 2) {
										String message2 = messages.get(i + 1);
										boolean color = colors.get(i / 2);
										String message;
										if (color) {
											message = color(message2);
										} else {
											message = message2;
										}
										// Headers are always color-converted, since they are built
										// from the sentbydate or sentbynodate templates.
										String sentby = color(messages.get(i));
										p.sendMessage(sentby);
										p.sendMessage(message);
									}
									
								} else {
									p.sendMessage(color(getConfig().getString("messages.trigger.mail.empty")));
									
								}
							} else if (args[0].equalsIgnoreCase("send")) {
								// send needs the 'send' keyword, a recipient and at least one word
								// of body.
								if (args.length > 2) {
									
									// The timestamp is formatted in the JVM's default time zone;
									// mail.settings.timezone is only a label inserted into the
									// header.
									DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
									Date d = new Date();
									// Splitting on the space, then on '/' and ':', yields the
									// pieces: an hour field of '15' gives '3' and 'PM', and a day
									// field of '21' gains 'st' to become '21st'.
									String date = df.format(d).split(" ")[0]; // yyyy/mm/dd
									String time = df.format(d).split(" ")[1]; // hh:mm:ss
									String year, month, day, hour, minute, ampm, timezone;
									year = date.split("/")[0]; // yyyy
									month = monthString(Integer.parseInt(date.split("/")[1])); // String
									// The day keeps its leading zero, so a day field of '05' is
									// shown as '05th'.
									day = date.split("/")[2];
									int hour2 = Integer.parseInt(time.split(":")[0]); // hh
									minute = time.split(":")[1]; // mm
									day += dayending(Integer.parseInt(date.split("/")[2]));
									hour = hourString(hour2); // hh 12 or 24 to 12
									ampm = ampm(hour2); // AM or PM
									timezone = getConfig().getString("mail.settings.timezone"); // timezone label from config
									
									// getStringList returns an empty list for a recipient with no
									// inbox, so the first mail starts a new one; the recipient may
									// be any name, online or not.
									List<String> inbox = getConfig().getStringList("mail.players." + args[1] + ".inboxmessage");
									List<Boolean> inboxcolor = getConfig().getBooleanList("mail.players." + args[1] + ".inboxcolor");
									if (getConfig().getBoolean("mail.settings.showtimeanddate")) {
										// The header template fills {SENDER}, {MONTH}, {DAY},
										// {YEAR}, {HOUR}, {MINUTE}, {AMPM} and {TIMEZONE}; the
										// minute keeps two digits, e.g. '07'.
										inbox.add(getConfig().getString("messages.trigger.mail.read.sentbydate").replace("{SENDER}", p.getName()).replace("{MONTH}", month).replace("{DAY}", day).replace("{YEAR}", year).replace("{HOUR}", hour).replace("{MINUTE}", minute).replace("{AMPM}", ampm).replace("{TIMEZONE}", timezone));
										inbox.add(mailCombine(args));
										// The color flag records the sender's mailcolor permission
										// at send time, so later permission changes do not affect
										// mail already stored.
										inboxcolor.add(p.hasPermission(new perms().mailcolor));
									} else {
										inbox.add(getConfig().getString("messages.trigger.mail.read.sentbynodate").replace("{SENDER}", p.getName()));
										inbox.add(mailCombine(args));
										inboxcolor.add(p.hasPermission(new perms().mailcolor));
									}
									// Both lists are written back together so the
									// two-strings-per-flag pairing stays aligned.
									getConfig().set("mail.players." + args[1] + ".inboxmessage", inbox);
									getConfig().set("mail.players." + args[1] + ".inboxcolor", inboxcolor);
									this.saveConfig();
									p.sendMessage(color(getConfig().getString("messages.trigger.mail.sender")));
									// Only an online recipient is notified now; others see the
									// count on their next join through onPlayerJoinMail.
									if (isOnline(sender, args[1])) {
										Player target = getServer().getPlayer(args[1]);
										target.sendMessage(color(getConfig().getString("messages.trigger.mail.target").replace("{SENDER}", p.getName())));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.usage.sendmail")));
								}
							} else if (args[0].equalsIgnoreCase("clear")) {
								// Nulling both paths removes the inbox, which makes /mail read
								// report empty and keeps the join notice silent.
								getConfig().set("mail.players." + p.getName() + ".inboxmessage", null);
								getConfig().set("mail.players." + p.getName() + ".inboxcolor", null);
								this.saveConfig();
								p.sendMessage(color(getConfig().getString("messages.trigger.mail.emptied")));
							} else {
								sender.sendMessage(color(getConfig().getString("messages.usage.mail")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.mail")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					if (args.length > 2) {
						
						DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						Date d = new Date();
						String date = df.format(d).split(" ")[0]; // yyyy/mm/dd
						String time = df.format(d).split(" ")[1]; // hh:mm:ss
						String year, month, day, hour, minute, ampm, timezone;
						year = date.split("/")[0]; // yyyy
						month = monthString(Integer.parseInt(date.split("/")[1])); // String
						day = date.split("/")[2];
						int hour2 = Integer.parseInt(time.split(":")[0]); // hh
						minute = time.split(":")[1]; // mm
						day += dayending(Integer.parseInt(date.split("/")[2]));
						hour = hourString(hour2); // hh 12 or 24 to 12
						ampm = ampm(hour2); // AM or PM
						timezone = getConfig().getString("mail.settings.timezone"); // timezone label from config
						
						List<String> inbox = getConfig().getStringList("mail.players." + args[1] + ".inboxmessage");
						List<Boolean> inboxcolor = getConfig().getBooleanList("mail.players." + args[1] + ".inboxcolor");
						if (getConfig().getBoolean("mail.settings.showtimeanddate")) {
							inbox.add(getConfig().getString("messages.trigger.mail.read.sentbydate").replace("{SENDER}", sender.getName()).replace("{MONTH}", month).replace("{DAY}", day).replace("{YEAR}", year).replace("{HOUR}", hour).replace("{MINUTE}", minute).replace("{AMPM}", ampm).replace("{TIMEZONE}", timezone));
							inbox.add(mailCombine(args));
							// Mail bodies sent from the console are always marked for color
							// conversion.
							inboxcolor.add(true);
						} else {
							inbox.add(getConfig().getString("messages.trigger.mail.read.sentbynodate").replace("{SENDER}", sender.getName()));
							inbox.add(mailCombine(args));
							inboxcolor.add(true);
						}
						getConfig().set("mail.players." + args[1] + ".inboxmessage", inbox);
						getConfig().set("mail.players." + args[1] + ".inboxcolor", inboxcolor);
						this.saveConfig();
						sender.sendMessage(color(getConfig().getString("messages.trigger.mail.sender")));
						if (isOnline(sender, args[1])) {
							Player target = getServer().getPlayer(args[1]);
							target.sendMessage(color(getConfig().getString("messages.trigger.mail.target").replace("{SENDER}", sender.getName())));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.usage.console.mail")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("kit")) {
			// /kit <name> adds a kit's items to the sender's inventory; without a name it lists
			// kits.kits.names. A kit needs kits plus allkits or the node 'basics.kits.<name>', and
			// kits.kits.<name>.enabled must be present and true.
			if (!getConfig().getStringList("commands.disabled").contains("kit")) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					
					if (p.hasPermission(new perms().kits)) {
						if (args.length > 0) {
							if (p.hasPermission(new perms().allkits) || p.hasPermission(new Permission("basics.kits." + args[0]))) {
								if (getConfig().getString("kits.kits." + args[0] + ".enabled") != null) {
									if (getConfig().getBoolean("kits.kits." + args[0] + ".enabled") == true) {
										// Each item string is space-separated: id, amount, data,
										// then up to two of 'name:Text' and 'lore:Text' in either
										// order, with '_' standing for a space. Example: '5 10 2
										// name:My_Item' yields 10 of id 5 with data 2 named 'My
										// Item'.
										List<String> items = getConfig().getStringList("kits.kits." + args[0] + ".items");
										for (int i = 0; i < items.size(); i++) {
											
											Inventory inv = p.getInventory(); // inventory for items
											String[] components = items.get(i).split(" "); // identifiers for item, amount, data, and/or name, lore, etc
											// Data defaults to '0' and amount to '1' when the
											// entry has only an id; an entry with an id and an
											// amount keeps data '0'.
											String id = "", amount = "", data = "0", name = ""; // reset for each item
											String[] lore = new String[50]; // replaced when a lore component is given
											boolean uselore = false;
											
											
											if (components.length > 0) {
												id = components[0];
												
												if (components.length > 1) {
													amount = components[1];
													
													if (components.length > 2) {
														data = components[2];
														if (components.length > 3) {
															if (components[3].startsWith("name:")) {
																// split(':')[1] takes the text between the first and
																// second colon, so any text after a second colon is
																// dropped.
																name = components[3].split(":")[1].replace("_", " ");
															} else if (components[3].startsWith("lore:")) {
																String temp = components[3].split(":")[1].replace("_", " ");
																// Lore is split into lines at newline characters,
																// after the underscores have been turned into
																// spaces.
																lore = temp.split("\\n");
																uselore = true;
															}
															
															if (components.length > 4) {
																if (components[4].startsWith("name:")) {
																	name = components[4].split(":")[1].replace("_", " ");
																} else if (components[4].startsWith("lore:")) {
																	String temp = components[4].split(":")[1].replace("_", " ");
																	lore = temp.split("\\n");
																	uselore = true;
																}
															}
														}
													}
												} else {
													amount = "1";
												}
											} else {
												sender.sendMessage(color(getConfig().getString("messages.trigger.kit.badkit")));
											}
											
											int id2 = 0;
											int amount2 = 0;
											short data2 = 0;
											// A non-numeric id, amount or data skips that item
											// with the badkit message, while the remaining items
											// are still given.
											try {
												id2 = Integer.parseInt(id);
												amount2 = Integer.parseInt(amount);
												data2 = (short) Integer.parseInt(data);
												
											} catch (NumberFormatException e) {
												e.printStackTrace();
												sender.sendMessage(color(getConfig().getString("messages.trigger.kit.badkit")));
												continue;
											} catch (ClassCastException e) {
												e.printStackTrace();
												sender.sendMessage(color(getConfig().getString("messages.trigger.kit.badkit")));
											}
											
											
											// The numeric-id constructor builds the stack from id,
											// amount and data value; the item meta is then
											// fetched, edited and set back so the name and lore
											// take effect.
											@SuppressWarnings("deprecation")
											ItemStack item = new ItemStack(id2 , amount2, data2);
											ItemMeta meta = item.getItemMeta();
											if (name != "") {
												meta.setDisplayName(name);
											}
											if (uselore) {
												meta.setLore(Arrays.asList(lore));
											}
											item.setItemMeta(meta);
											// addItem places the item into matching stacks or free
											// slots of the sender's inventory.
											inv.addItem(item);
											
											
										}
										
									} else {
										sender.sendMessage(color(getConfig().getString("messages.trigger.kit.disabledkit")));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.trigger.kit.doesnotexist")));
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
							}
						} else {
							// The listing reads a separate names list, so a kit appears here only
							// if it is entered in kits.kits.names as well as defined.
							List<String> kits = getConfig().getStringList("kits.kits.names");
							String s = ChatColor.AQUA + "Kits: " + ChatColor.GREEN;
							// Names are joined with ', ', and an empty list prints 'None'.
							if (kits.size() != 0) {
								s += kits.get(0);
								for (int i = 1; i < kits.size(); i++) {
									s += ", " + kits.get(i);
								}
							} else {
								s += "None";
							}
							sender.sendMessage(s);
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		} else if (cmd.getName().equalsIgnoreCase("reply")) {
			// /reply sends the given words to the player named in the sender's
			// players.<name>.lastmsg, which /msg and /reply set and quitting clears. A pointer of
			// 'console' is refused, and an offline target gives playernotonline.
			if (!getConfig().getStringList("commands.disabled").contains("reply")) {
				if (sender instanceof Player) {
					if (sender.hasPermission(new perms().message)) {
						if (args.length > 0) {
							Player p = (Player) sender;
							String target = getConfig().getString("players." + p.getName() + ".lastmsg");
							if (target != null) {
								if (target.equals("console") == false) {
									if (isOnline(sender, target)) {
										if (sender.hasPermission(new perms().messageformat)) {
											// The text is combine(args, 0), so all args form the
											// message and it starts with the separating space; it
											// is not color-converted.
											sender.sendMessage(color(getConfig().getString("messages.trigger.msg.sender").replace("{TARGET}", target)) + combine(args, 0));
											getServer().getPlayer(target).sendMessage(color(getConfig().getString("messages.trigger.msg.target").replace("{SENDER}", sender.getName())) + combine(args, 0));
											// Only the target's pointer is updated to the replier;
											// the replier's own pointer already names the target.
											getConfig().set("players." + target + ".lastmsg", sender.getName()); //set last msg thing
											this.saveConfig();
										} else {
											sender.sendMessage(color(getConfig().getString("messages.trigger.msg.sender").replace("{TARGET}", target)) + combine(args, 0));
											getServer().getPlayer(target).sendMessage(color(getConfig().getString("messages.trigger.msg.target").replace("{SENDER}", sender.getName())) + combine(args, 0));
											getConfig().set("players." + target + ".lastmsg", sender.getName()); //set last msg thing
											this.saveConfig();
										}
									} else {
										sender.sendMessage(color(getConfig().getString("messages.error.playernotonline")));
									}
								} else {
									sender.sendMessage(color(getConfig().getString("messages.error.noconsolereply")));
								}
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.nolastmsg")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.usage.reply")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					sender.sendMessage(color(getConfig().getString("messages.error.consolesender")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.disabledcommand")));
			}
		}
		
		
		// onCommand reports true on every path, so Bukkit never prints the plugin.yml usage text;
		// each branch sends its own usage message instead.
		return true;
		
	}
	
	 	
		
}
