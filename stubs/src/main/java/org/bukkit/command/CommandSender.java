/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(Permission permission);
}
