/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.inventory;

/** Slot 0 is the held item; the helmet has its own slot. */
public class PlayerInventory extends Inventory {
	private final String owner;
	private ItemStack helmet;

	public PlayerInventory(String owner) {
		super(36);
		this.owner = owner;
	}

	public ItemStack getItemInHand() {
		return slots[0];
	}

	public void setItemInHand(ItemStack item) {
		slots[0] = orEmpty(item);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = orEmpty(item);
	}

	@Override
	public void clear() {
		super.clear();
		helmet = null;
	}

	@Override
	public String toString() {
		return owner + "'s inventory: helmet " + (helmet == null ? "none" : helmet) + "; " + super.toString();
	}
}
