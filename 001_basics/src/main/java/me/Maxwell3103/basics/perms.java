/*
 * Holds one Bukkit Permission object for each node the command handler checks, each built when a
 * perms instance is created. Main reads these package-private fields from fresh instances for
 * registration and for every hasPermission check.
 */
package me.Maxwell3103.basics;

import org.bukkit.permissions.Permission;

public class perms {
	
	Permission message = new Permission("basics.msg");
	Permission messageformat = new Permission("basics.msg.format");
	Permission destroy = new Permission("basics.destroy");
	Permission eat = new Permission("basics.eat");
	Permission eatothers = new Permission("basics.eat.others");
	Permission fly = new Permission("basics.fly");
	/**
	 * Named basics.flyothers with no dot before "others", unlike the other .others nodes.
	 */
	Permission flyothers = new Permission("basics.flyothers");
	Permission gm = new Permission("basics.gamemode");
	Permission gmothers = new Permission("basics.gamemode.others");
	Permission hat = new Permission("basics.hat");
	Permission hatothers = new Permission("basics.hat.others");
	Permission heal = new Permission("basics.heal");
	Permission healothers = new Permission("basics.heal.others");
	Permission pos = new Permission("basics.pos");
	Permission posothers = new Permission("basics.pos.others");
	Permission kill = new Permission("basics.kill");
	Permission killothers = new Permission("basics.kill.others");
	/**
	 * A target holding this node is protected from /kill by others.
	 */
	Permission nokill = new Permission("basics.kill.safe");
}
