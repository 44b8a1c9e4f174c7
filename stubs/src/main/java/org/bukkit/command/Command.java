/* Stand-in for the Bukkit API of the game server, written from the calls of BasicBukkit; not the real thing. */
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
