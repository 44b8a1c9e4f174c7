/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();

	World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + " " + y + " " + z, type);
		server.print("* block " + x + " " + y + " " + z + " in " + name + " is now " + type);
	}

	/** A null item is refused, as the real server does; air drops nothing. */
	public void dropItem(Location location, ItemStack item) {
		if (item == null) {
			throw new IllegalArgumentException("Cannot drop a null item");
		}
		if (Inventory.orEmpty(item) != null) {
			server.print("* " + item + " dropped at " + location);
		}
	}
}
