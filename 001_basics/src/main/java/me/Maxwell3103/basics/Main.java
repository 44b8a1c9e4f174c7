/*
 * Runs a set of player utility chat commands (private messages, block removal, feeding, flight,
 * game mode, hats, healing, position and kill), each gated by a permission node read from perms.
 * onEnable merges the default config and registers every node with the plugin manager, and
 * onDisable removes them again. onCommand dispatches on the command name and checks the base
 * permission. For most commands it then either acts on the sender, or, with an extra ".others"
 * node, acts on a named online player found through isOnline. Apart from the msg and pos results,
 * replies are read from the messages section of the config and passed through color, with {TARGET}
 * or {GAMEMODE} placeholders filled by replace.
 */
package me.Maxwell3103.basics;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * True when the server currently resolves test to an online player, and the sender argument
	 * plays no part in the result. Callers then look the player up again with getPlayer(test).
	 */
	public boolean isOnline(CommandSender s, String test) {
		if(getServer().getPlayer(test) != null) {
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Codes are matched case-sensitively, so "&A" is left as is. For example "&aHi &lthere"
	 * becomes green "Hi " followed by bold "there". coloring must be non-null because replace is
	 * called on it directly.
	 */
	public String color(String coloring) {
		String newString = coloring.replace("&0", ChatColor.BLACK + "");
		newString = newString.replace("&1", ChatColor.DARK_BLUE + "");
		newString = newString.replace("&2", ChatColor.DARK_GREEN + "");
		newString = newString.replace("&3", ChatColor.DARK_AQUA + "");
		newString = newString.replace("&4", ChatColor.DARK_RED + "");
		newString = newString.replace("&5", ChatColor.DARK_PURPLE + "");
		newString = newString.replace("&6", ChatColor.GOLD + "");
		newString = newString.replace("&7", ChatColor.GRAY + "");
		newString = newString.replace("&8", ChatColor.DARK_GRAY + "");
		newString = newString.replace("&9", ChatColor.BLUE + "");
		newString = newString.replace("&a", ChatColor.GREEN + "");
		newString = newString.replace("&b", ChatColor.AQUA + "");
		newString = newString.replace("&c", ChatColor.RED + "");
		newString = newString.replace("&d", ChatColor.LIGHT_PURPLE + "");
		newString = newString.replace("&e", ChatColor.YELLOW + "");
		newString = newString.replace("&f", ChatColor.WHITE + "");
		newString = newString.replace("&k", ChatColor.MAGIC + "");
		newString = newString.replace("&l", ChatColor.BOLD + "");
		newString = newString.replace("&m", ChatColor.STRIKETHROUGH + "");
		newString = newString.replace("&n", ChatColor.UNDERLINE + "");
		newString = newString.replace("&o", ChatColor.ITALIC + "");
		newString = newString.replace("&r", ChatColor.RESET + "");
		return newString;
	}
	
	/**
	 * Joins args from index firstOfList to the end and puts a space before each word, so the
	 * result starts with a space: args {"Bob","hi","there"} with 1 gives " hi there". A start
	 * index at or past args.length yields the empty string.
	 */
	public String combine(String[] args, Integer firstOfList) {
		String msg = "";
		for (int i = firstOfList; i < args.length; i++) {
			msg = msg + " " + args[i];
		}
		return msg;
	}
	
	public void onEnable() {
        // copyDefaults(true) copies any keys missing from the on-disk config out of the bundled
        // default config, and saveConfig writes the merged result back to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();

		saveDefaultConfig();
		
        getLogger().info("BasicBukkit is now Enabled!");
        
        PluginManager pm = getServer().getPluginManager();
		
		// Each line builds a fresh perms instance just to read one node, and the plugin manager
		// identifies permissions by name, so separate instances refer to the same node.
		// addPermission rejects a name that is already registered, so these have to be removed in
		// onDisable before the plugin can be enabled again.
		pm.addPermission(new perms().message);
		pm.addPermission(new perms().messageformat);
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
		pm.addPermission(new perms().kill);
		pm.addPermission(new perms().killothers);
		pm.addPermission(new perms().nokill);
	}
	
	public void onDisable() {
		getLogger().info("BasicBukkit is now Disabled!");
		
		PluginManager pm = getServer().getPluginManager();
		
		// Removal uses new perms objects rather than the ones registered in onEnable, which works
		// because the manager removes by permission name.
		pm.removePermission(new perms().message);
		pm.removePermission(new perms().messageformat);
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
		pm.removePermission(new perms().kill);
		pm.removePermission(new perms().killothers);
		pm.removePermission(new perms().nokill);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// p is the sender as a Player, or null for the console or another non-player sender.
		// Branches that act on the sender themselves use p.
		Player p = sender instanceof Player ? (Player) sender : null;
		
		// msg is tested with its own if instead of joining the else-if chain below, and since
		// command names differ, at most one branch still runs.
		if (cmd.getName().equalsIgnoreCase("msg")) {
			if (sender.hasPermission(new perms().message)) {
				// Needs a target and at least one word. For /msg Bob hi all without
				// basics.msg.format only args[1], "hi", is sent and left uncolored. With it,
				// combine(args, 1) gives " hi all", and any & codes in it are translated by color.
				if (args.length > 1) {
					if (isOnline(sender,args[0]) == true) {
						String msg = args[1];
		        		if (sender.hasPermission(new perms().messageformat)) {
		        			msg = color(combine(args, 1));
		        		}
		        		// The target gets "[sender -> You]: " and the sender gets a matching "[You
		        		// -> name]: " echo, which uses the name exactly as typed.
		        		getServer().getPlayer(args[0]).sendMessage(ChatColor.GOLD + "[" + sender.getName() + " -> You]: " + msg);
	        		
		        		sender.sendMessage(ChatColor.GOLD + "[You -> " + args[0] + "]: " + msg);
	        		}
	        		else {
	        			sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
	        		}
	        	}
			else {
				sender.sendMessage(color(getConfig().getString("messages.usage.msg")));
			}
			}
        	else {
        		sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
        	}
		}
		if (cmd.getName().equalsIgnoreCase("destroy")) {
			if (sender.hasPermission(new perms().destroy)) {
				// With a null transparency set only air is seen through. The first solid block up
				// to 5 blocks along the sender's line of sight is replaced by air, so it drops
				// nothing.
				Block b = p.getTargetBlock(null, 5);
				b.setType(Material.AIR);
		
				sender.sendMessage(color(getConfig().getString("messages.trigger.destroy")));
			} else {
			sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
			}
		}
		else if (cmd.getName().equalsIgnoreCase("eat")) {
			if (sender.hasPermission(new perms().eat)) {
				if (args.length == 0) {
					// 20 is the full food bar.
					p.setFoodLevel(20);
					sender.sendMessage(color(getConfig().getString("messages.trigger.eat.target")));
				}
				else {
					// Naming any player, the sender included, needs basics.eat.others.
					if (sender.hasPermission(new perms().eatothers)) {
						if (isOnline(sender,args[0]) == true) {
							getServer().getPlayer(args[0]).setFoodLevel(20);
							// Here {TARGET} is replaced before coloring, while in fly and gamemode
							// it is replaced after.
							sender.sendMessage(color(getConfig().getString("messages.trigger.eat.sender").replace("{TARGET}", args[0])));
							getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.eat.target")));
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
		else if (cmd.getName().equalsIgnoreCase("fly")) {
			if (sender.hasPermission(new perms().fly)) {
				if (args.length == 0) {
					// Toggles flight: if flight is allowed it is switched off, otherwise it is
					// switched on.
					if (p.getAllowFlight()) {
						p.setAllowFlight(false);
						sender.sendMessage(color(getConfig().getString("messages.trigger.fly.disabled")));
					}
					else {
						p.setAllowFlight(true);
						sender.sendMessage(color(getConfig().getString("messages.trigger.fly.enabled")));
					}
				}
				else {
					if (sender.hasPermission(new perms().flyothers)) {
						if (isOnline(sender, args[0]) == true) {
							// Same toggle for the named player, who gets the plain
							// enabled/disabled message, while the sender gets the .sender variant
							// with {TARGET} filled in.
							if (getServer().getPlayer(args[0]).getAllowFlight()) {
								getServer().getPlayer(args[0]).setAllowFlight(false);
								sender.sendMessage(color(getConfig().getString("messages.trigger.fly.sender.disabled")).replace("{TARGET}", args[0]));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.fly.disabled")));
							}
							else {
								getServer().getPlayer(args[0]).setAllowFlight(true);
								sender.sendMessage(color(getConfig().getString("messages.trigger.fly.sender.enabled")).replace("{TARGET}", args[0]));
								getServer().getPlayer(args[0]).sendMessage(color(getConfig().getString("messages.trigger.fly.enabled")));
							}
						}
						else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					}
					else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
			}
		}
		else if (cmd.getName().equalsIgnoreCase("gamemode")) {
			if (sender.hasPermission(new perms().gm)) {
				// One argument sets the sender's own mode. With two or more, args[0] is the mode
				// and args[1] the target, as in /gamemode 1 Bob, and any further words are
				// ignored. Zero arguments fall through to the usage message.
				if (args.length == 1) {
					// Only the literal strings "0", "1" and "2" are accepted, mapping to survival,
					// creative and adventure. A word such as "creative" gets the type error.
					if (args[0].equals("0")) {
						p.setGameMode(GameMode.SURVIVAL);
						sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "survival"));
					}
					else if (args[0].equals("1")) {
						p.setGameMode(GameMode.CREATIVE);
						sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "creative"));
					}
					else if (args[0].equals("2")) {
						p.setGameMode(GameMode.ADVENTURE);
						sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "adventure"));
					}
					else {
						sender.sendMessage(color(getConfig().getString("messages.error.usage.gamemode.type")));
					}
				} else if (args.length > 1) {
					if (sender.hasPermission(new perms().gmothers)) {
						// The target is checked before the mode, so an unknown player is reported
						// even when the mode string is also invalid.
						if (isOnline(sender, args[1]) == true) {
							Player target = getServer().getPlayer(args[1]);
							if (args[0].equals("0")) {
								target.setGameMode(GameMode.SURVIVAL);
								// The sender's message fills only {TARGET}, and the target's
								// message fills only {GAMEMODE}.
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "survival"));
							}
							else if (args[0].equals("1")) {
								target.setGameMode(GameMode.CREATIVE);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "creative"));
							}
							else if (args[0].equals("2")) {
								target.setGameMode(GameMode.ADVENTURE);
								sender.sendMessage(color(getConfig().getString("messages.trigger.gamemode.sender")).replace("{TARGET}", args[1]));
								target.sendMessage(color(getConfig().getString("messages.trigger.gamemode.target")).replace("{GAMEMODE}", "adventure"));
							}
							else {
								sender.sendMessage(color(getConfig().getString("messages.error.usage.gamemode.type")));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				}
				else {
					sender.sendMessage(color(getConfig().getString("messages.usage.gamemode.usage")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
			}
		}
		else if (cmd.getName().equalsIgnoreCase("hat")) {
			if (sender.hasPermission(new perms().hat)) {
				if (args.length > 0) {
					if (sender.hasPermission(new perms().hatothers)) {
					if (isOnline(sender,args[0]) == true) {
						Player target = getServer().getPlayer(args[0]);
						// The item in the sender's hand becomes the target's helmet. The hand is
						// emptied first, then the target's old helmet, if any, is dropped at the
						// target's location, and finally the held item is set. The reference kept
						// in item still holds the stack after the hand is cleared.
						PlayerInventory pinv = p.getInventory();
						PlayerInventory pinvo = target.getInventory();
						ItemStack item = pinv.getItemInHand();
						ItemStack before = pinvo.getHelmet();
						pinv.setItemInHand(new ItemStack(Material.AIR));
						World w = target.getWorld();
						// getHelmet gives null when the head slot is empty, and then nothing is
						// dropped.
						if (before != null) {
							w.dropItem(target.getLocation(), before);
						}
						pinvo.setHelmet(item);
						sender.sendMessage(color(getConfig().getString("messages.trigger.hat.sender").replace("{TARGET}", args[0])));
						target.sendMessage(color(getConfig().getString("messages.trigger.hat.target")));
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
					}
				}
				else {
					sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
				}
				} else {
					// Without arguments the sender's held item and helmet swap places, so running
					// the command twice restores both.
					PlayerInventory pinv = p.getInventory();
					ItemStack before = pinv.getHelmet();
					ItemStack hat = pinv.getItemInHand();
					pinv.setItemInHand(before);
					pinv.setHelmet(hat);
				sender.sendMessage(color(getConfig().getString("messages.trigger.hat.target")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
			}
		}
		else if (cmd.getName().equalsIgnoreCase("heal")) {
			if (sender.hasPermission(new perms().heal)) {
				if (args.length == 0) {
					// 20.0 is ten full hearts, the standard player maximum.
					p.setHealth(20.0);
					sender.sendMessage(color(getConfig().getString("messages.trigger.heal.target")));
				}
				else {
					// Unlike the other commands, the target is looked up before basics.heal.others
					// is checked, so a sender lacking that node who names an offline player is
					// told playernotfound. Only the sender is messaged.
					if (isOnline(sender, args[0]) == true) {
						if (sender.hasPermission(new perms().healothers)) {
							Player target = getServer().getPlayer(args[0]);
							target.setHealth(20.0);
				
							sender.sendMessage(color(getConfig().getString("messages.trigger.heal.sender").replace("{TARGET}", args[0])));
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
					}
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
			}
		}
		else if (cmd.getName().equalsIgnoreCase("pos")) {
			if (sender.hasPermission(new perms().pos)) {
				if (args.length == 0) {
					// The (int) cast truncates toward zero, so x = -3.7 is reported as -3 although
					// that spot lies in block -4. For positive values the result matches block
					// coordinates.
					String x = Integer.toString((int) p.getLocation().getX());
        			String y = Integer.toString((int) p.getLocation().getY());
        			String z = Integer.toString((int) p.getLocation().getZ());
        			sender.sendMessage(ChatColor.GREEN + "Your coordinates are " + x + ", " + y + ", " + z);
				}
				else {
					if (sender.hasPermission(new perms().posothers)) {
						if (isOnline(sender, args[0]) == true) {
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
		}
		else if (cmd.getName().equalsIgnoreCase("kill")) {
			if (sender.hasPermission(new perms().kill)) {
				if (args.length > 0) {
					if (sender.hasPermission(new perms().killothers)) {
						if (isOnline(sender,args[0]) == true) {
							Player target = getServer().getPlayer(args[0]);
							// Players holding basics.kill.safe cannot be killed by others, and the
							// sender gets playerissafe with {TARGET} filled in.
							if (!target.hasPermission(new perms().nokill)) {
								target.setHealth(0.0);
						
								sender.sendMessage(color(getConfig().getString("messages.trigger.kill.sender")));
								target.sendMessage(color(getConfig().getString("messages.trigger.kill.target")));
							} else {
								sender.sendMessage(color(getConfig().getString("messages.error.playerissafe").replace("{TARGET}",args[0])));
							}
						} else {
							sender.sendMessage(color(getConfig().getString("messages.error.playernotfound")));
						}
					} else {
						sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
					}
				} else {
					// Killing oneself skips the basics.kill.safe check.
					p.setHealth(0.0);
					p.sendMessage(color(getConfig().getString("messages.trigger.kill.target")));
				}
			} else {
				sender.sendMessage(color(getConfig().getString("messages.error.nopermission")));
			}
		}
		// Returning true tells Bukkit the command was handled, so the usage text from the plugin
		// descriptor is never shown and usage replies come from the config instead.
		return true;
	}
}
