/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit;

/** The materials that the plug-in, its config and the console use, with their numeric ids. */
public enum Material {
	AIR(0), STONE(1), DIRT(3), IRON_SWORD(267), BREAD(297), DIAMOND_HELMET(310), SKULL(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** A material by numeric id or by name, a "minecraft:" prefix allowed; null when unknown. */
	public static Material get(String idOrName) {
		String name = idOrName.replaceFirst("^minecraft:", "").toUpperCase();
		for (Material material : values()) {
			if (material.name().equals(name) || Integer.toString(material.id).equals(name)) {
				return material;
			}
		}
		return null;
	}
}
