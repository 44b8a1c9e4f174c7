/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The game server, reduced to what the plug-ins call: one world, players driven by console lines,
 * permissions, events and plug-in commands. Every message sent is printed.
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final StringBuilder printed = new StringBuilder();
	private final World world = new World(this, "world");
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, JavaPlugin> owners = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> granted = new HashMap<>();
	private boolean stopped;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(Permission permission) {
			return true;
		}
	};

	/** A server whose plug-ins keep their files under folder/plugins/. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!server.stopped && (line = in.readLine()) != null) {
			server.line(line);
		}
		if (!server.stopped) {
			server.line("stop");
		}
	}

	public void print(String text) {
		out.println(text);
		printed.append(text).append('\n');
	}

	/** Loads a plug-in jar or classes folder by its plugin.yml, then enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name), loader);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (String label : declared == null ? Set.<String>of() : declared.keySet()) {
			Command command = new Command(label);
			owners.put(label, plugin);
			commands.put(label.toLowerCase(), command);
			Object aliases = declared.get(label) == null ? null : declared.get(label).get("aliases");
			for (Object alias : aliases instanceof List ? (List<Object>) aliases : aliases == null ? List.of() : List.of(aliases)) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		plugins.add(plugin);
		enable(plugin);
		return plugin;
	}

	private void enable(JavaPlugin plugin) {
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			print("[console] Error occurred while enabling " + plugin.getName() + ": " + e);
		}
	}

	private void disable(JavaPlugin plugin) {
		plugin.onDisable();
		pluginManager.unregisterEvents(plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		// Only the single world named world exists here, while a Bukkit server may host several
		// worlds.
		return world.getName().equals(name) ? world : null;
	}

	/** An online player by name, case ignored; null when not online. */
	public Player getPlayer(String name) {
		// Matches the full name only, ignoring case; Bukkit's getPlayer also falls back to the
		// online player whose name best matches a given prefix.
		return players.get(name.toLowerCase());
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public boolean hasPermission(String player, String node) {
		String name = player.toLowerCase();
		return ops.contains(name) || granted.getOrDefault(name, Set.of()).contains(node);
	}

	/**
	 * Returns nothing and sends to every player, while Bukkit's version returns the number of
	 * recipients and reaches only holders of the user broadcast permission.
	 */
	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Runs a plug-in command, else (for the console) one of the stand-in's console verbs. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command != null) {
			try {
				owners.get(command.getName()).onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				Logger.getLogger("Server").log(Level.SEVERE, "Exception executing command '" + line + "'", e);
			}
		} else if (sender == console) {
			verb(words);
		} else {
			sender.sendMessage("Unknown command.");
		}
		// Always true, even for an unknown command, while Bukkit's dispatchCommand returns false
		// when no command matches.
		return true;
	}

	/** Runs one console line and gives back what it printed. */
	public String line(String line) {
		printed.setLength(0);
		int colon = line.indexOf(": ");
		try {
			if (colon > 0 && !line.substring(0, colon).contains(" ")) {
				Player player = online(line.substring(0, colon));
				String text = line.substring(colon + 2);
				if (text.startsWith("/")) {
					dispatchCommand(player, text.substring(1));
				} else {
					PlayerChatEvent chat = new PlayerChatEvent(player, text);
					pluginManager.callEvent(chat);
					broadcastMessage("<" + player.getDisplayName() + "> " + chat.getMessage());
				}
			} else if (!line.isBlank()) {
				dispatchCommand(console, line);
			}
		} catch (RuntimeException e) {
			console.sendMessage("Could not run '" + line + "': " + e.getMessage());
		}
		return printed.toString();
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	public void quit(Player player) {
		PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
		pluginManager.callEvent(quit);
		players.remove(player.getName().toLowerCase());
		if (quit.getQuitMessage() != null) {
			broadcastMessage(quit.getQuitMessage());
		}
	}

	private void verb(String[] words) {
		switch (words[0].toLowerCase()) {
		case "join" -> {
			if (getPlayer(words[1]) != null) {
				throw new IllegalArgumentException(words[1] + " is already online");
			}
			Player player = new Player(this, words[1], new Location(world, 0, 64, 0, 0, 0));
			players.put(words[1].toLowerCase(), player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game");
			pluginManager.callEvent(join);
			if (join.getJoinMessage() != null) {
				broadcastMessage(join.getJoinMessage());
			}
		}
		case "quit" -> quit(online(words[1]));
		case "op" -> ops.add(words[1].toLowerCase());
		case "perm" -> granted.computeIfAbsent(words[1].toLowerCase(), name -> new HashSet<>()).add(words[2]);
		case "tp" -> online(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
				words.length > 5 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0));
		case "setblock" -> world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), material(words[4]));
		case "give" -> {
			ItemStack item = new ItemStack(material(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1, words.length > 4 ? Short.parseShort(words[4]) : 0,
					String.join(" ", Arrays.copyOfRange(words, Math.min(5, words.length), words.length)));
			online(words[1]).getInventory().addItem(item);
			console.sendMessage("Gave " + item + " to " + words[1]);
		}
		case "damage" -> {
			Player player = online(words[1]);
			EntityDamageEvent damage = new EntityDamageEvent(player, Double.parseDouble(words[2]));
			pluginManager.callEvent(damage);
			if (!damage.isCancelled()) {
				player.setHealth(Math.max(0, player.getHealth() - damage.getDamage()));
			}
			print("* " + player.getName() + (damage.isCancelled() ? " took no damage" : " took " + damage.getDamage() + " damage") + ", health " + player.getHealth());
		}
		case "ping" -> {
			ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
			pluginManager.callEvent(ping);
			print("* MOTD: " + ping.getMotd());
		}
		case "show" -> print("* " + online(words[1]));
		case "reload" -> {
			plugins.forEach(this::disable);
			plugins.forEach(this::enable);
			console.sendMessage("Reload complete.");
		}
		case "stop" -> {
			plugins.forEach(this::disable);
			stopped = true;
		}
		default -> console.sendMessage("Unknown command.");
		}
	}

	private static Material material(String name) {
		Material material = Material.get(name);
		if (material == null) {
			throw new IllegalArgumentException("unknown item " + name);
		}
		return material;
	}
}
