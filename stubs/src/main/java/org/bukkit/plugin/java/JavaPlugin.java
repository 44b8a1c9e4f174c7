/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in: its folder is plugins/<name>/, its default config the config.yml in its jar. */
public abstract class JavaPlugin {
	private Server server;
	private String name;
	private File configFile;
	private URLClassLoader loader;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server once, before onEnable. */
	public void init(Server server, String name, File dataFolder, URLClassLoader loader) {
		this.server = server;
		this.name = name;
		this.configFile = new File(dataFolder, "config.yml");
		this.loader = loader;
		this.logger = Logger.getLogger(name);
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads the config file again, over the jar's config.yml as defaults. */
	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			URL defaults = loader.findResource("config.yml");
			if (defaults != null) {
				try (InputStream in = defaults.openStream()) {
					config.setDefaults(in);
				}
			}
			config.load(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not load " + configFile, e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}

	/** Writes the jar's config.yml when there is no config file yet. */
	public void saveDefaultConfig() {
		URL defaults = loader.findResource("config.yml");
		if (!configFile.exists() && defaults != null) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = defaults.openStream()) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Could not save " + configFile, e);
			}
		}
	}
}
