/*
 * Boots the plug-in from its compiled classes on a fresh Server for each test, with two players
 * online and the first one opped. It then drives the plug-in through Server.line just as console
 * input would, and checks the printed replies. Lines of the form "Name: /cmd" run as that player's
 * command, and other lines run as console verbs such as join, perm, tp, give or show. Because op
 * grants every node, permission cases use the second player, who is granted one node at a time
 * with perm.
 */
package me.Maxwell3103.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Release 1.0 loaded by the stand-in server from its plugin.yml and driven with console lines. */
class MainTest {
	/**
	 * JUnit hands each test an empty directory, so the plug-in writes a new config.yml every time
	 * and no state carries over between tests.
	 */
	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Console output goes to a null stream, but line() still returns the text through its own
		// buffer, and that text is what the assertions read.
		server = new Server(folder, new PrintStream(OutputStream.nullOutputStream()));
		// Reads plugin.yml from the build output folder and enables the plug-in, which writes its
		// config under plugins/<name>/ in the temp folder.
		server.load(new File("target/classes"));
		// Op makes Server.hasPermission true for any node, so the first player passes every check.
		run("join Alice", "join Bob", "op Alice");
	}

	/**
	 * Server.line clears its buffer on each call, so the output of every line is collected here;
	 * without this only the last line's output would come back.
	 */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(server.line(line));
		}
		return out.toString();
	}

	@Test
	void enableWritesConfigAndRegistersNodesDisableRemovesThem() throws Exception {
		String config = Files.readString(new File(folder, "plugins/BasicBukkit/config.yml").toPath());
		assertTrue(config.contains("usage:") && config.contains("msg: '&cUsage: /msg <player> <message>'"));
		// The count stays the same after reload, so disabling and re-enabling leaves no duplicate
		// nodes. Server.disable only unregisters listeners, so the drop to zero after stop comes
		// from the plug-in's own onDisable.
		assertEquals(18, server.getPluginManager().getPermissions().size());
		// An exception thrown from onEnable would be printed as "Error occurred while enabling".
		assertFalse(run("reload").contains("Error"));
		assertEquals(18, server.getPluginManager().getPermissions().size());
		run("stop");
		assertEquals(0, server.getPluginManager().getPermissions().size());
	}

	@Test
	void msgSendsTheWholeColouredTextOnlyWithTheFormatNode() {
		// A lowercase target name still resolves because getPlayer ignores case; the op's &a
		// becomes §a and the whole text is kept.
		assertTrue(run("Alice: /msg bob &ahi there").contains("[Bob] §6[Alice -> You]:  §ahi there"));
		run("perm Bob basics.msg");
		String out = run("Bob: /msg Alice &ahi there");
		// With only basics.msg the text stops after its first word and &a stays literal; the
		// sender gets a copy too.
		assertTrue(out.contains("[Alice] §6[Bob -> You]: &ahi\n"));
		assertTrue(out.contains("[Bob] §6[You -> Alice]: &ahi\n"));
		// The console passes every permission check, so its message comes out in the same form as
		// the op's.
		assertTrue(run("msg Alice hi").contains("[Alice] §6[CONSOLE -> You]:  hi"));
	}

	@Test
	void msgErrors() {
		assertTrue(run("Alice: /msg Bob").contains("[Alice] §cUsage: /msg <player> <message>"));
		assertTrue(run("Alice: /msg Carl hi").contains("[Alice] §cThat player is not online."));
		// Without basics.msg the second player is refused.
		assertTrue(run("Bob: /msg Alice hi").contains("[Bob] §cYou do not have permission to do that."));
	}

	@Test
	void destroyTurnsTheBlockLookedAtIntoAir() {
		// Puts a stone block three blocks ahead on the line of sight: yaw 0 faces +z and pitch 20
		// tilts the view down.
		run("setblock 0 64 3 stone", "tp Alice 0.5 64 0.5 0 20");
		assertTrue(run("Alice: /destroy").contains("[Alice] §aThe block you were looking at is gone."));
		assertEquals(Material.AIR, server.getWorld("world").getType(0, 64, 3));
	}

	@Test
	void eatFillsTheHungerBarOfSelfAndOthers() {
		// Food is lowered directly on the Player so that /eat has something to fill; show then
		// reports 20.
		server.getPlayer("Alice").setFoodLevel(3);
		server.getPlayer("Bob").setFoodLevel(3);
		assertTrue(run("Alice: /eat").contains("[Alice] §aYou are no longer hungry."));
		String out = run("Alice: /eat Bob");
		assertTrue(out.contains("[Alice] §aYou fed Bob.") && out.contains("[Bob] §aYou are no longer hungry."));
		// The (?s) flag lets .* run across the newline between the two show outputs.
		assertTrue(run("show Alice", "show Bob").matches("(?s).*Alice \\(Alice\\): health 20.0, food 20.*Bob \\(Bob\\): health 20.0, food 20.*"));
	}

	@Test
	void flyTogglesAndNeedsTheFlyothersNodeForOthers() {
		assertTrue(run("Alice: /fly").contains("§aYou can now fly."));
		assertTrue(run("Alice: /fly").contains("§aYou can no longer fly."));
		run("perm Bob basics.fly");
		// basics.fly alone covers only the sender's own flight; targeting another player also
		// needs basics.flyothers.
		assertTrue(run("Bob: /fly Alice").contains("[Bob] §cYou do not have permission to do that."));
		run("perm Bob basics.flyothers");
		String out = run("Bob: /fly Alice");
		assertTrue(out.contains("[Bob] §aAlice can now fly.") && out.contains("[Alice] §aYou can now fly."));
		assertTrue(run("show Alice").contains("flight allowed"));
	}

	@Test
	void gamemodeSetsOwnAndOthersModes() {
		assertTrue(run("Alice: /gamemode 1").contains("[Alice] §aYour game mode is now creative."));
		String out = run("Alice: /gamemode 2 Bob");
		assertTrue(out.contains("[Alice] §aYou changed the game mode of Bob.") && out.contains("[Bob] §aYour game mode is now adventure."));
		assertTrue(run("show Alice", "show Bob").matches("(?s).*CREATIVE.*ADVENTURE.*"));
		// Only 0, 1 and 2 are accepted here: both 3 and a letter such as c give the range error.
		assertTrue(run("Alice: /gamemode 3").contains("§cThe game mode must be 0, 1 or 2."));
		assertTrue(run("Alice: /gamemode c Bob").contains("§cThe game mode must be 0, 1 or 2."));
		assertTrue(run("Alice: /gamemode").contains("§cUsage: /gamemode <0|1|2> [player]"));
		assertTrue(run("Alice: /gamemode 0 Carl").contains("§cThat player is not online."));
	}

	@Test
	void hatSwapsOwnHelmetAndDropsTheTargetsOldOne() {
		run("give Alice diamond_helmet");
		assertTrue(run("Alice: /hat").contains("[Alice] §aEnjoy your new hat."));
		assertTrue(run("show Alice").contains("helmet DIAMOND_HELMET x1; empty"));
		// The second /hat swaps the helmet back into the hand. The second player's /hat is run
		// again after op, so that stone ends up on that player's head.
		run("Alice: /hat", "give Bob stone", "Bob: /hat");
		run("op Bob", "Bob: /hat");
		String out = run("Alice: /hat Bob");
		// The target's old helmet is dropped at its position, 0 64 0, which is where the join verb
		// places every new player.
		assertTrue(out.contains("* STONE x1 dropped at world 0.0 64.0 0.0"));
		assertTrue(out.contains("[Alice] §aYou put your held item on the head of Bob."));
		assertTrue(run("show Bob").contains("helmet DIAMOND_HELMET x1; empty"));
		assertTrue(run("show Alice").contains("helmet none; empty"));
		// A target without a helmet just receives the held item.
		run("join Carl", "give Alice stone");
		assertTrue(run("Alice: /hat Carl").contains("[Carl] §aEnjoy your new hat."));
		assertTrue(run("show Carl").contains("helmet STONE x1; empty"));
	}

	@Test
	void healRestoresHealthAndLooksUpThePlayerBeforeTheOthersNode() {
		run("damage Alice 5", "damage Bob 5");
		assertTrue(run("Alice: /heal").contains("§aYou have been healed."));
		assertTrue(run("Alice: /heal Bob").contains("§aYou healed Bob."));
		assertTrue(run("show Alice", "show Bob").matches("(?s).*Alice.*health 20.0.*Bob.*health 20.0.*"));
		run("perm Bob basics.heal");
		// The player lookup comes first: an offline name gives the not-online error even though
		// this sender may not heal others.
		assertTrue(run("Bob: /heal Carl").contains("§cThat player is not online."));
		assertTrue(run("Bob: /heal Alice").contains("§cYou do not have permission to do that."));
	}

	@Test
	void posShowsTruncatedCoordinates() {
		run("tp Bob -3.7 70 12.9");
		assertTrue(run("Alice: /pos").contains("[Alice] §aYour coordinates are 0, 64, 0"));
		// Coordinates are cut toward zero: -3.7 becomes -3, not -4, and 12.9 becomes 12.
		assertTrue(run("Alice: /pos Bob").contains("[Alice] §aTheir coordinates are -3, 70, 12"));
	}

	@Test
	void killSparesSafePlayers() {
		assertTrue(run("Alice: /kill Bob").contains("[Bob] §cYou were killed."));
		assertTrue(run("show Bob").contains("health 0.0"));
		// basics.kill.safe protects a player from another player's /kill; /kill with no argument
		// kills the sender.
		run("join Carl", "perm Carl basics.kill.safe");
		assertTrue(run("Alice: /kill Carl").contains("[Alice] §cCarl cannot be killed."));
		assertTrue(run("Alice: /kill").contains("[Alice] §cYou were killed."));
		assertTrue(run("show Carl").contains("health 20.0"));
	}
}
