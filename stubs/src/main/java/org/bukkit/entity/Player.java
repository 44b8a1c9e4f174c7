/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final PlayerInventory inventory;
	private String displayName;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private Location location;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.displayName = name;
		this.location = location;
		this.inventory = new PlayerInventory(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** Operators have every node; others the nodes the console gave them. */
	@Override
	public boolean hasPermission(Permission permission) {
		return server.hasPermission(name, permission.getName());
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * This stub stores any value, while Bukkit throws IllegalArgumentException for health below
	 * zero or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Walks along the line of sight from the eyes; the first block that is not air, else the last one reached. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		double yaw = Math.toRadians(location.getYaw()), pitch = Math.toRadians(location.getPitch());
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		Block block = null;
		// The transparent set is ignored here, so only air is passed through, unlike Bukkit, which
		// passes through each material in the set (only air when the set is null). The ray starts
		// 1.62 above the feet and steps 0.05 blocks; a negative maxDistance returns null.
		for (double d = 0; d <= maxDistance; d += 0.05) {
			block = getWorld().getBlockAt((int) Math.floor(location.getX() + dx * d), (int) Math.floor(location.getY() + 1.62 + dy * d), (int) Math.floor(location.getZ() + dz * d));
			if (block.getType() != Material.AIR) {
				return block;
			}
		}
		return block;
	}

	/**
	 * This stub only prints a line; unlike Bukkit, no arrow entity is spawned or returned.
	 */
	public void shootArrow() {
		server.print("* " + name + " shoots an arrow from " + location);
	}

	public void openInventory(Inventory inventory) {
		server.print("* " + name + " opens " + inventory);
	}

	/** The player sees the reason and leaves the game. */
	public void kickPlayer(String message) {
		server.print("[" + name + "] Kicked: " + message);
		server.quit(this);
	}

	@Override
	public String toString() {
		return name + " (" + displayName + "): health " + health + ", food " + foodLevel + ", " + gameMode + ", flight " + (allowFlight ? "allowed" : "not allowed") + ", at " + location + "; " + inventory;
	}
}
