/*
 * Boots the plug-in on a fresh Server for each test, with two players online and the first opped,
 * and checks each command, its aliases and its console form through the printed replies of
 * Server.line. The loaded Main is kept so that tests can change its in-memory config, which
 * commands read without a reload, and can build Economy on it directly. Console senders pass every
 * permission check and get usages without the leading slash. Commands that need a body in the
 * world refuse the console. As the kill and kickall cases show, safe nodes shield a player from
 * other players but not from the console.
 */
package me.Maxwell3103.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Release 2.0 loaded by the stand-in server from its plugin.yml and driven with console lines. */
class MainTest {
	/**
	 * The default text of the permission error; the reload test rewrites this text on disk.
	 */
	static final String NO_PERMISSION = "§cYou do not have permission to do that.";
	@TempDir
	File folder;
	Server server;
	/**
	 * Kept for direct config edits and for building Economy on the same plug-in instance.
	 */
	Main main;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(OutputStream.nullOutputStream()));
		// Server.load returns the enabled JavaPlugin; the cast works only while plugin.yml names
		// Main as its main class.
		main = (Main) server.load(new File("target/classes"));
		run("join Alice", "join Bob", "op Alice");
	}

	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(server.line(line));
		}
		return out.toString();
	}

	void has(String out, String... parts) {
		for (String part : parts) {
			// The message supplier runs only on failure and shows the whole output, which makes a
			// wrong colour code easy to spot.
			assertTrue(out.contains(part), () -> "no <" + part + "> in: " + out);
		}
	}

	@Test
	void enableWritesConfigAndRegistersNodesDisableRemovesThem() throws Exception {
		String config = Files.readString(new File(folder, "plugins/BasicBukkit/config.yml").toPath());
		has(config, "money-on-first-join: 1000", "clear: '&cUsage: clear <player>'");
		// 56 nodes are registered on enable, and all of them are gone after stop.
		assertEquals(56, server.getPluginManager().getPermissions().size());
		assertFalse(run("reload").contains("Error"));
		run("stop");
		assertEquals(0, server.getPluginManager().getPermissions().size());
	}

	@Test
	void msgAndReplyKeepTheLastPartner() {
		run("perm Bob basics.msg");
		// The second player has no format node, so &c stays literal; §r follows the colon in this
		// form.
		has(run("Bob: /msg Alice hi &cthere"), "[Alice] §6[Bob -> You]:§r hi &cthere", "[Bob] §6[You -> Alice]:§r hi &cthere");
		// Replies go to the last partner. &a in a reply stays literal even from the op, while the
		// op's /msg on the next line turns it into §a.
		has(run("Alice: /reply &aback"), "[Bob] §6[Alice -> You]:§r &aback");
		has(run("Alice: /msg Bob &aagain"), "[Bob] §6[Alice -> You]:§r §aagain");
		run("quit Bob");
		// The partner is remembered after quitting, but a player who rejoins starts with nobody to
		// reply to.
		has(run("Alice: /reply hi"), "[Alice] §cThe player you last messaged is no longer online.");
		run("join Bob");
		has(run("Bob: /reply hi"), "[Bob] §cYou have nobody to reply to.");
		has(run("msg Alice from console"), "[Alice] §6[CONSOLE -> You]:  from console");
		// A message from the console makes the console the last partner, and replying to it is
		// refused.
		has(run("Alice: /reply hi"), "[Alice] §cYou cannot reply to the console.");
		has(run("Alice: /reply"), "§cUsage: /reply <message>");
		has(run("Alice: /msg Carl hi"), "§cThat player is not online.");
		has(run("Bob: /msg"), "§cUsage: /msg <player> <message>");
	}

	@Test
	void destroyTurnsTheBlockLookedAtIntoAir() {
		run("setblock 0 64 3 stone", "tp Alice 0.5 64 0.5 0 20");
		has(run("Alice: /destroy"), "[Alice] §aThe block you were looking at is gone.");
		assertEquals(Material.AIR, server.getWorld("world").getType(0, 64, 3));
		has(run("destroy"), "[console] §cOnly players can use that command.");
	}

	@Test
	void eatFeedsSelfAndOthersAlsoFromTheConsole() {
		server.getPlayer("Alice").setFoodLevel(3);
		server.getPlayer("Bob").setFoodLevel(3);
		has(run("Alice: /eat"), "[Alice] §aYou are no longer hungry.");
		has(run("eat Bob"), "[console] §aYou fed Bob.", "[Bob] §aYou are no longer hungry.");
		has(run("show Alice", "show Bob"), "Alice (Alice): health 20.0, food 20", "Bob (Bob): health 20.0, food 20");
		// From the console the target is required, and the usage has no leading slash.
		has(run("eat"), "[console] §cUsage: eat <player>");
		has(run("Bob: /eat"), "[Bob] " + NO_PERMISSION);
	}

	@Test
	void flyTogglesForSelfOthersAndTheConsole() {
		has(run("Alice: /fly"), "[Alice] §aYou can now fly.");
		has(run("Alice: /fly Bob"), "[Alice] §aBob can now fly.", "[Bob] §aYou can now fly.");
		// The console can toggle flight too: the target was just given flight, so this takes it
		// away.
		has(run("fly Bob"), "[console] §aBob can no longer fly.");
		has(run("show Alice", "show Bob"), "flight allowed", "flight not allowed");
		has(run("fly"), "§cUsage: fly <player>");
	}

	@Test
	void gamemodeTakesNumbersLettersAndNamesAndTellsTheSender() {
		// gm is an alias that Server.load maps onto the same Command. spec is accepted as short
		// for spectator, and mode names ignore case.
		has(run("Alice: /gm spec"), "[Alice] §aYour game mode is now spectator.");
		has(run("Alice: /gamemode a"), "adventure");
		has(run("Alice: /gamemode Creative"), "creative");
		has(run("Alice: /gm 9"), "§cThe game mode must be 0-3");
		// Each form is tried from a player and from the console; the last one, 3, leaves the
		// target in SPECTATOR.
		for (String mode : List.of("0", "c", "adventure", "3")) {
			has(run("Alice: /gm " + mode + " Bob"), "[Alice] §aYou changed the game mode of Bob.");
			has(run("gamemode " + mode + " Bob"), "[console] §aYou changed the game mode of Bob.");
		}
		has(run("show Bob"), "SPECTATOR");
		has(run("gamemode x Bob"), "§cThe game mode must be 0-3");
		// A console line without a player gives the usage instead of acting on the console itself.
		has(run("gamemode 1"), "§cUsage: gamemode <mode> <player>");
		has(run("Alice: /gamemode"), "§cUsage: /gamemode <mode> [player]");
	}

	@Test
	void hatSwapsOwnHelmetAndDropsTheTargetsOldOne() {
		run("give Alice diamond_helmet", "give Bob stone", "perm Bob basics.hat", "Bob: /hat");
		// The stone that the second player put on with its own /hat drops at 0 64 0, the position
		// the join verb gives every player.
		has(run("Alice: /hat Bob"), "* STONE x1 dropped at world 0.0 64.0 0.0", "[Bob] §aEnjoy your new hat.");
		has(run("show Bob", "show Alice"), "helmet DIAMOND_HELMET x1; empty", "Alice's inventory: helmet none; empty");
		has(run("hat"), "§cOnly players can use that command.");
		run("join Carl", "give Alice stone");
		has(run("Alice: /hat Carl"), "[Carl] §aEnjoy your new hat.");
		has(run("show Carl"), "helmet STONE x1; empty");
	}

	@Test
	void healKillAndPosWorkForPlayersAndTheConsole() {
		run("damage Alice 5", "damage Bob 5");
		has(run("Alice: /heal"), "[Alice] §aYou have been healed.");
		has(run("heal Bob"), "[console] §aYou healed Bob.");
		has(run("show Alice", "show Bob"), "Alice (Alice): health 20.0", "Bob (Bob): health 20.0");
		run("tp Bob -3.7 70 12.9");
		has(run("Alice: /pos"), "§aYour coordinates are 0, 64, 0");
		has(run("pos Bob"), "[console] §aTheir coordinates are -3, 70, 12");
		run("join Carl", "perm Carl basics.kill.safe");
		// The safe node stops a player's /kill, yet the next line shows that the console's kill
		// still works.
		has(run("Alice: /kill Carl"), "[Alice] §cCarl is safe from that.");
		has(run("kill Carl"), "[Carl] §cYou were killed.");
		has(run("Alice: /kill Bob"), "[Alice] §aThe player was killed.");
		has(run("show Bob", "show Carl"), "Bob (Bob): health 0.0", "Carl (Carl): health 0.0");
		// Each console form without a target gets its own usage.
		has(run("heal", "pos", "kill"), "heal <player>", "pos <player>", "kill <player>");
	}

	@Test
	void godPlayersTakeNoDamage() {
		has(run("Alice: /godmode"), "[Alice] §aGod mode is on: you take no damage.");
		// God mode cancels the EntityDamageEvent that the damage verb raises, so health stays at
		// 20; once it is off, 5 damage leaves 15.
		has(run("damage Alice 5"), "* Alice took no damage, health 20.0");
		has(run("Alice: /god"), "§aGod mode is off.");
		has(run("damage Alice 5"), "* Alice took 5.0 damage, health 15.0");
		// The sender's reply echoes the name as typed, lowercase here, while the target gets its
		// own message.
		has(run("Alice: /god bob"), "[Alice] §aGod mode is on for bob.", "[Bob] §aGod mode is on");
		has(run("damage Bob 5"), "took no damage");
		has(run("god bob"), "[console] §aGod mode is off for bob.");
		has(run("damage Bob 5"), "health 15.0");
		has(run("Bob: /god"), "[Bob] " + NO_PERMISSION);
	}

	@Test
	void announceBroadcastsWithThePrefix() {
		// bc is an alias; the broadcast reaches each online player and the console, with §r after
		// the prefix.
		has(run("Alice: /bc hello all"), "[Bob] §6[Announcement]§r hello all", "[console] §6[Announcement]§r hello all");
		// &a in the broadcast text becomes §a.
		has(run("announce &aconsole"), "[Alice] §6[Announcement]§r §aconsole");
		has(run("Alice: /announce"), "§cUsage: /announce <message>");
	}

	@Test
	void clearEmptiesInventoriesButSparesSafePlayers() {
		run("give Bob stone", "give Alice stone");
		has(run("Alice: /clear"), "[Alice] §aYour inventory was cleared.");
		has(run("clear Bob"), "[console] §aYou cleared the inventory of Bob.", "[Bob] §aYour inventory was cleared.");
		has(run("show Alice", "show Bob"), "Alice's inventory: helmet none; empty", "Bob's inventory: helmet none; empty");
		has(run("clear"), "[console] §cUsage: clear <player>");
		run("perm Bob basics.clear.safe");
		// basics.clear.safe shields the target from a player's /clear.
		has(run("Alice: /clear Bob"), "[Alice] §cBob is safe from that.");
	}

	@Test
	void invOpensAnotherPlayersInventory() {
		run("give Bob stone 3");
		// Opening the inventory prints the target's contents, here three stone in slot 0.
		has(run("Alice: /inv Bob"), "* Alice opens Bob's inventory: helmet none; slot 0: STONE x3");
		has(run("Alice: /inv"), "§cUsage: /inv <player>");
		has(run("inv Bob"), "[console] §cOnly players can use that command.");
		run("perm Bob basics.inv.safe");
		has(run("Alice: /inv Bob"), "§cBob is safe from that.");
	}

	@Test
	void kickAndKickallSpareSafePlayers() {
		run("join Carl", "join Dan", "perm Dan basics.kick.safe", "perm Dan basics.kickall.safe");
		// &c in the kick reason becomes §c, and the plug-in's leave broadcast replaces the default
		// "left the game".
		has(run("Alice: /kick Bob too &cloud"), "[Bob] Kicked:  too §cloud", "§eBob left the server.");
		// Without a reason, the configured default text is used.
		has(run("kick Carl"), "[Carl] Kicked: §cYou were kicked from the server.");
		has(run("Alice: /kick Dan"), "[Alice] §cDan is safe from that.");
		run("join Bob");
		// Online now are the sender, the rejoined player and the fully safe one; kickall spares
		// the sender and the safe player, so two remain.
		has(run("Alice: /kickall"), "[Bob] Kicked: §cEveryone was kicked", "[Alice] §aKicked Bob.", "[Alice] §eDan is safe from being kicked.");
		assertEquals(2, server.getOnlinePlayers().length);
		// From the console the safe node does not help and the op is kicked as well, so nobody is
		// left online.
		has(run("kickall"), "[console] §aKicked Alice.", "[console] §aKicked Dan.");
		assertEquals(0, server.getOnlinePlayers().length);
	}

	@Test
	void arrowIsShot() {
		has(run("Alice: /arrow"), "* Alice shoots an arrow");
		has(run("Bob: /arrow"), "[Bob] " + NO_PERMISSION);
	}

	@Test
	void nameSetsTheDisplayNameAndRestoresItOnJoin() {
		// The nickname is sent after §r and is shown as the display name with a trailing §r.
		has(run("Alice: /name &aAl"), "[Alice] §aYour nickname is now §r§aAl");
		has(run("Alice: /name Bob &cRob"), "[Alice] §aThe nickname of Bob is now §r§cRob", "[Bob] §aYour nickname is now §r§cRob");
		has(run("show Alice", "show Bob"), "Alice (§aAl§r)", "Bob (§cRob§r)");
		run("join Carl", "perm Carl basics.nick", "perm Carl basics.nick.others");
		has(run("Carl: /name Bob &eBobby"), "[Carl] §aThe nickname of Bob is now §r§eBobby");
		// A nickname set earlier comes back after a quit and join.
		run("quit Bob", "join Bob", "quit Alice", "join Alice");
		has(run("show Bob", "show Alice"), "Bob (&eBobby)", "Alice (§aAl§r)");
		has(run("name Carl Cee"), "[console] §aThe nickname of Carl is now §rCee");
		// The console can rename others, and a name without codes still gets the trailing §r.
		has(run("show Carl"), "Carl (Cee§r)");
		run("perm Bob basics.nick");
		// basics.nick alone covers only the sender's own name.
		has(run("Bob: /name Carl x"), "[Bob] " + NO_PERMISSION);
		has(run("Bob: /name"), "§cUsage: /name <nickname>");
	}

	@Test
	void setspawnAndSpawnTeleport() {
		has(run("Alice: /spawn"), "§cSpawn is not set");
		run("tp Alice 10.5 70 -5 90 10");
		has(run("Alice: /setspawn"), "[Alice] §aThe spawn of world is set here.");
		run("tp Alice 0 64 0");
		has(run("Alice: /spawn"), "§aYou are at the spawn.");
		// The spawn keeps the yaw and pitch it was set with.
		has(run("show Alice"), "at world 10.0 70.0 -5.0 yaw 90.0 pitch 10.0");
	}

	@Test
	void warpsNeedANodeAndMayNotBeOverwrittenWithoutOne() {
		run("tp Alice 5 65 5 180 0");
		has(run("Alice: /setwarp shop"), "[Alice] §aWarp shop is set here.");
		has(run("Bob: /warp shop"), "[Bob] " + NO_PERMISSION);
		// Warp access uses one node per warp, warps.<name>, outside the basics prefix.
		run("perm Bob warps.shop");
		has(run("Bob: /warp shop"), "[Bob] §aYou are at warp shop.");
		has(run("show Bob"), "at world 5.0 65.0 5.0 yaw 180.0");
		has(run("Bob: /warp mine"), "§cThat warp does not exist.");
		run("join Carl");
		has(run("Alice: /warp shop Carl"), "[Alice] §aYou sent Carl to warp shop.", "[Carl] §aYou are at warp shop.");
		run("perm Carl basics.warps.safe", "perm Carl basics.setwarp");
		// basics.warps.safe stops another player from sending this one to a warp.
		has(run("Alice: /warp shop Carl"), "[Alice] §cCarl is safe from that.");
		// Without a further node an existing warp cannot be overwritten, while a new name is fine;
		// the op overwrites shop below.
		has(run("Carl: /setwarp shop"), "§cThat warp exists already");
		has(run("Carl: /setwarp home"), "§aWarp home is set here.");
		run("tp Alice 1 64 1");
		has(run("Alice: /setwarp shop"), "§aWarp shop is set here.");
		// Overwriting keeps the warp list in its order, with no duplicate entry.
		assertEquals(List.of("shop", "home"), main.getConfig().getStringList("warps.warps"));
	}

	@Test
	void payMovesDollarsAndPennies() {
		// Each player starts at $1000, so the payer keeps 1000 - 10.05 = 989.95.
		has(run("Alice: /pay Bob 10.05"), "[Alice] §aYou paid Bob $10.05.", "[Bob] §aAlice paid you $10.05.");
		has(run("Alice: /balance"), "[Alice] §aYour balance is $989.95.");
		run("economy set Alice 10.50");
		// From $10.50 this leaves $0.25, so the next payment of $0.30 is too much.
		has(run("Alice: /pay Bob 10.25"), "§aYou paid Bob $10.25.");
		has(run("Alice: /pay Bob 0.3"), "§cYou do not have enough money.");
		has(run("Alice: /pay Bob 0.123"), "§cAn amount can have at most two digits after the point.");
		has(run("Alice: /pay Bob -1"), "§cThat is not a valid amount.");
		has(run("Alice: /pay Alice 1"), "§cYou cannot pay yourself.");
		has(run("Alice: /pay Bob"), "§cUsage: /pay <player> <amount>");
		// The receiver holds 1000 + 10.05 + 10.25 = 1020.30.
		has(run("Alice: /balance Bob"), "§aThe balance of Bob is $1020.30.");
		has(run("Bob: /pay Alice 1"), "[Bob] " + NO_PERMISSION);
		// The flag is read from the in-memory config on each command, so no reload is needed.
		main.getConfig().set("economy.enabled", false);
		has(run("Alice: /pay Bob 1"), "[Alice] §cThe economy is disabled.");
		has(run("Alice: /balance"), "[Alice] §cThe economy is disabled.");
	}

	@Test
	void economySetsAddsSubtractsAndResets() {
		has(run("economy set Bob 5.05"), "[console] §aThe balance of Bob is now $5.05.");
		has(run("economy add Bob 1.05"), "§aAdded $1.05 to the balance of Bob.");
		has(run("economy subtract Bob 0.08"), "§aSubtracted $0.08 from the balance of Bob.");
		// 5.05 + 1.05 - 0.08 = 6.02.
		has(run("Alice: /balance Bob"), "$6.02.");
		has(run("economy reset Bob"), "§aThe balance of Bob is now zero.");
		has(run("Alice: /balance Bob"), "$0.00.");
		has(run("economy set Bob 1.234"), "§cAn amount can have at most two digits after the point.");
		has(run("economy add Bob ten"), "§cThat is not a valid amount.");
		// Unlike the other console usages, this one keeps the slash.
		has(run("economy set Bob"), "§cUsage: /economy");
		has(run("Bob: /economy reset Alice"), "[Bob] " + NO_PERMISSION);
	}

	@Test
	void accountsAreMadeOnJoin() {
		// The join in start() creates the account, storing money-on-first-join dollars under
		// economy.players.<name>.
		assertEquals(1000, main.getConfig().getInt("economy.players.Bob.dollars"));
		has(run("perm Bob basics.balance", "Bob: /balance"), "[Bob] §aYour balance is $1000.00.");
	}

	@Test
	void economyClassReadsAndChangesTheBalancesThatBalanceShows() {
		Economy economy = new Economy(main);
		// getBalance is static and gives -1.0 for a name with no account.
		assertEquals(1000.0, Economy.getBalance("Bob"));
		assertEquals(-1.0, Economy.getBalance("Nobody"));
		economy.setBalance("Bob", 19.99);
		has(run("Alice: /balance Bob"), "$19.99.");
		assertTrue(economy.addAmount("Bob", 0.57));
		assertEquals(20.56, Economy.getBalance("Bob"), 1e-9);
		assertTrue(economy.subtractAmount("Bob", 0.29, false));
		assertEquals(20.27, Economy.getBalance("Bob"), 1e-9);
		// With false the balance stops at 0 instead of going below it: 20.27 - 21 gives 0.0.
		assertTrue(economy.subtractAmount("Bob", 21, false));
		assertEquals(0.0, Economy.getBalance("Bob"));
		economy.setBalance("Bob", 2.999);
		// 2.999 is shown rounded to two places, as $3.00.
		has(run("Alice: /balance Bob"), "$3.00.");
		economy.setBalance("Bob", 5);
		// With true the balance may go negative: 5 - 7.5 = -2.5.
		assertTrue(economy.subtractAmount("Bob", 7.5, true));
		assertEquals(-2.5, Economy.getBalance("Bob"));
		assertFalse(economy.addAmount("Nobody", 1));
		assertFalse(economy.subtractAmount("Nobody", 1, true));
	}

	@Test
	void economyClassDollarAndPennyCalls() {
		Economy economy = new Economy(main);
		economy.setDollars("Bob", 3);
		economy.setPennies("Bob", 80);
		// 80 + 45 pennies carry over, so 3 dollars 80 becomes 4 dollars 25.
		assertTrue(economy.addPennies("Bob", 45));
		assertEquals(4, economy.getDollars("Bob"));
		assertEquals(25, economy.getPennies("Bob"));
		assertTrue(economy.subtractPennies("Bob", 50, false));
		// 4.25 - 0.50 = 3.75.
		assertEquals(3.75, Economy.getBalance("Bob"));
		// 3.75 + 2 = 5.75, and taking 10 dollars with false then stops at 0.
		assertTrue(economy.addDollars("Bob", 2));
		assertTrue(economy.subtractDollars("Bob", 10, false));
		assertEquals(0.0, Economy.getBalance("Bob"));
		// At zero, taking 250 pennies with false changes nothing; with true the pennies part then
		// reads 50.
		assertTrue(economy.subtractPennies("Bob", 250, false));
		assertEquals(0.0, Economy.getBalance("Bob"));
		assertTrue(economy.subtractPennies("Bob", 250, true));
		assertEquals(50, economy.getPennies("Bob"));
		// A missing account gives -1 for dollars and false from each change.
		assertEquals(-1, economy.getDollars("Nobody"));
		assertFalse(economy.addDollars("Nobody", 1) || economy.addPennies("Nobody", 1) || economy.subtractDollars("Nobody", 1, true));
	}

	@Test
	void basicsReloadReadsTheChangedFile() throws Exception {
		Path file = new File(folder, "plugins/BasicBukkit/config.yml").toPath();
		// Only the file on disk changes, so the old text stays in use until /basics reload reads
		// it.
		Files.writeString(file, Files.readString(file).replace("You do not have permission to do that.", "Nope."));
		has(run("Bob: /heal"), NO_PERMISSION);
		has(run("Alice: /basics reload"), "[Alice] §aConfiguration Reloaded.");
		has(run("Bob: /heal"), "[Bob] §cNope.");
		has(run("basics"), "§cUsage: /basics reload");
	}

	@Test
	void headIsGivenByTheConsole() {
		// The head is given by dispatching the console's give line, which is why the console
		// reports the gift with its data value and owner tag.
		has(run("Alice: /head Bob"), "[console] Gave SKULL x1 data 3 {SkullOwner:Bob} to Alice", "[Alice] §aYou were given the head of Bob.");
		has(run("show Alice"), "slot 0: SKULL x1 data 3 {SkullOwner:Bob}");
		// A name containing braces is refused with the usage.
		has(run("Alice: /head Bob}{x"), "§cUsage: /head <player>");
		has(run("head Bob"), "§cOnly players can use that command.");
	}

	@Test
	void mailIsSentReadClearedAndAnnouncedOnJoin() {
		run("perm Bob basics.mail");
		has(run("Alice: /mail send Bob hello &abob"), "[Alice] §aYour mail was sent.", "[Bob] §aYou have new mail from Alice; read it with /mail read.");
		has(run("mail send Bob from &cconsole"), "[console] §aYour mail was sent.");
		run("quit Bob");
		// Mail waiting for a player is announced with its count on join.
		has(run("join Bob"), "[Bob] §aYou have 2 mail message(s)");
		String read = run("Bob: /mail read");
		// Each mail is a gold header with the sender and the date in server time, followed by the
		// body with & codes turned into §.
		assertTrue(read.matches("(?s)\\[Bob] §6From Alice on \\w+ \\d+(st|nd|rd|th), \\d{4} at \\d+:\\d\\d [AP]M \\(server time\\):\n\\[Bob] hello §abob \n"
				+ "\\[Bob] §6From CONSOLE on .*\n\\[Bob] from §cconsole \n"), read);
		has(run("Bob: /mail clear"), "[Bob] §aYour mail was cleared.");
		has(run("Bob: /mail read"), "[Bob] §aYou have no mail.");
		has(run("Bob: /mail send Alice"), "§cUsage: /mail send <player> <message>");
		has(run("mail"), "§cUsage: mail send <player> <message>");
	}

	@Test
	void kitsAreListedGivenAndChecked() {
		// Kits are listed from the config.
		has(run("Alice: /kit"), "[Alice] §bKits: §astarter");
		run("Alice: /kit starter");
		// The starter kit puts a named iron sword and five bread in the first two slots.
		has(run("show Alice"), "slot 0: IRON_SWORD x1 name Starter Sword, slot 1: BREAD x5");
		has(run("Alice: /kit pvp"), "§cThat kit does not exist.");
		run("perm Bob basics.kits");
		// basics.kits alone is not enough; each kit also needs basics.kits.<name>.
		has(run("Bob: /kit starter"), "[Bob] " + NO_PERMISSION);
		run("perm Bob basics.kits.starter");
		main.getConfig().set("kits.kits.starter.enabled", false);
		has(run("Bob: /kit starter"), "[Bob] §cThat kit is disabled.");
	}

	@Test
	void disabledCommandsAreRefused() {
		// Labels listed here are refused for everyone, the op included, while other commands still
		// run.
		main.getConfig().set("commands.disabled", List.of("heal", "inv"));
		has(run("Alice: /heal", "Alice: /inv Bob"), "[Alice] §cThat command is disabled.\n[Alice] §cThat command is disabled.");
		has(run("Alice: /eat"), "§aYou are no longer hungry.");
	}

	@Test
	void chatFilterStarsCensoredWordsUnlessBypassed() {
		// Each censored word reaches the other players as ****.
		has(run("Bob: what the heck, darn"), "[Alice] <Bob> what the ****, ****");
		// The op bypasses the filter.
		has(run("Alice: heck"), "<Alice> heck");
		main.getConfig().set("chat.filter.enabled", false);
		has(run("Bob: heck"), "<Bob> heck");
	}

	@Test
	void joinAndLeaveMessagesAndTheMotd() {
		has(run("join Carl", "quit Carl"), "[Alice] §eCarl joined the server.", "[Alice] §eCarl left the server.");
		// With the dynamic MOTD on, the ping reply is one of two configured lines.
		assertTrue(run("ping").matches("\\* MOTD: (§aWelcome to the server!|§bHave fun building!)\n"));
		main.getConfig().set("settings.joinleavemessages.enabled", false);
		main.getConfig().set("settings.dynamicmotd.enabled", false);
		// With both settings off, the server's own join text and MOTD come through.
		has(run("join Carl", "ping"), "§eCarl joined the game", "* MOTD: A Minecraft Server");
	}
}
