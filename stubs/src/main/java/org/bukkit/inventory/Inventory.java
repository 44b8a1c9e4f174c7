/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	protected final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	/** Air is kept as an empty slot. */
	public static ItemStack orEmpty(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : item;
	}

	public void clear() {
		java.util.Arrays.fill(slots, null);
	}

	/** Puts the item in the first empty slot; when there is none, it is lost. */
	public void addItem(ItemStack item) {
		if (orEmpty(item) == null) {
			return;
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item;
				return;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				text.append(", slot ").append(i).append(": ").append(slots[i]);
			}
		}
		return text.length() == 0 ? "empty" : text.substring(2);
	}
}
