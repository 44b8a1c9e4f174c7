/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.entity;

public enum EntityType {
	PLAYER
}
