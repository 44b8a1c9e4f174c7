/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short data;
	private final String tag;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0, "");
	}

	/** An unknown id gives a stack of no type, printed as null. */
	public ItemStack(int id, int amount, short data) {
		this(Material.get(Integer.toString(id)), amount, data, "");
	}

	/** The tag is the give command's data tag, kept as its text. */
	public ItemStack(Material type, int amount, short data, String tag) {
		this.type = type;
		this.amount = amount;
		this.data = data;
		this.tag = tag;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (data == 0 ? "" : " data " + data) + meta + (tag.isEmpty() ? "" : " " + tag);
	}
}
