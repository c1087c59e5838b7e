/*
 * Drives the /cm command through the test base's scripted server. Each test starts the plugin with
 * Steve as op and both Steve and Alex joined, then runs lines such as "Steve /cm get pikachu". It
 * checks the chat each player received, recorded sounds, the armor stand spawned for the player
 * and the record in data.yml. Changing config with setConfig between runs shows that options,
 * enabled types and worlds are checked each time the command runs.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /cm command and its rules. */
class CommandTest extends PluginTestBase {
	/**
	 * Every reply checked here starts with this prefix, except permission refusals and the list
	 * lines.
	 */
	static final String PREFIX = "§8[§bMiniatures§8] ";

	@BeforeEach
	void steveIsOp() {
		start();
		// Only Steve is op, so Alex exercises every permission refusal.
		run("op Steve", "join Steve", "join Alex");
	}

	@Test
	void bareCommandGivesTheHintOrRefusesWithTheSound() throws Exception {
		run("Steve /cm", "Alex /cm");
		assertEquals(PREFIX + "§6Type §e/cm help §6for help.", last("Steve"));
		assertEquals(Arrays.asList("§cYou do not have permission to do that, Alex."), messages("Alex"));
		// The refusal also plays the no-permission sound, recorded as name, volume 10.0 and pitch
		// 1.0.
		assertEquals(Arrays.asList("BLOCK_ANVIL_USE 10.0 1.0"), player("Alex").getSounds());
		setConfig("options.noPermSoundEnabled", false);
		run("Alex /cm");
		// With the sound disabled, the refusal still arrives, making two messages, but no second
		// sound is recorded.
		assertEquals(2, messages("Alex").size());
		assertEquals(1, player("Alex").getSounds().size());
	}

	@Test
	void helpSendsSixLines() {
		run("Steve /cm help");
		// Only the first and sixth help lines are checked, which fixes their order.
		assertEquals(6, messages("Steve").size());
		assertEquals(PREFIX + "§6/cm get §e<miniature> §8| §7Spawn a miniature", messages("Steve").get(0));
		assertEquals(PREFIX + "§6/cm list §8| §7List of miniatures", messages("Steve").get(5));
	}

	@Test
	void listNamesEveryEnabledType() throws Exception {
		run("Steve /cm list");
		// Each enabled type adds one list line, so disabling scarecrow drops the count from 29 to
		// 28. The header sits at index 1.
		assertEquals(29, messages("Steve").size());
		assertEquals("§bList of miniatures:", messages("Steve").get(1));
		assertTrue(messages("Steve").contains("§f- §aSCARECROW"));
		setConfig("enabled_miniatures.scarecrow", false);
		// Clears Steve's recorded chat so the second count covers only the new listing.
		player("Steve").getMessages().clear();
		run("Steve /cm list");
		assertEquals(28, messages("Steve").size());
		assertTrue(!messages("Steve").contains("§f- §aSCARECROW"));
	}

	@Test
	void getSpawnsTheMiniatureAndSavesIt() {
		run("Steve /cm get pikachu");
		assertEquals(PREFIX + "§aYour Pikachu §aminiature has been spawned.", last("Steve"));
		ArmorStand stand = stand("Steve");
		assertEquals("world", stand.getWorld().getName());
		// The stand spawns within 2 blocks of its owner, since the squared distance is under 4.
		assertTrue(stand.getLocation().distanceSquared(player("Steve").getLocation()) < 4);
		// These stand flags mark a miniature: small, armed, no base plate, no gravity and a hidden
		// name.
		assertTrue(stand.isSmall() && stand.hasArms() && !stand.hasBasePlate() && !stand.hasGravity() && !stand.isCustomNameVisible());
		assertEquals(PIKACHU_URL, headUrl("Steve"));
		// data.yml keeps one record per player under players.<uuid>: the pet flag, the capitalised
		// type, the date as dd-MM-yyyy and the owner's name.
		String path = "players." + uuid("Steve");
		assertTrue(data().getBoolean(path + ".pet"));
		assertEquals("PIKACHU", data().getString(path + ".type"));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), data().getString(path + ".date"));
		assertEquals("Steve", data().getString(path + ".owner"));
	}

	@Test
	void everyTypeSpawnsWithItsHeadAndComesBackOnRejoin() {
		// Each TYPES row pairs the command key (type[0]) with the stored type name (type[1]).
		// After the quit and join, the same head must come back, restored from the saved record.
		for (String[] type : TYPES) {
			run("Steve /cm get " + type[0]);
			assertHead("Steve", type[0]);
			assertEquals(type[1], data().getString("players." + uuid("Steve") + ".type"));
			run("quit Steve", "join Steve");
			assertHead("Steve", type[0]);
		}
	}

	@Test
	void getRules() throws Exception {
		// A second get of the type already owned is refused.
		run("Steve /cm get pikachu", "Steve /cm get pikachu");
		assertEquals(PREFIX + "§cYou already have the Pikachu §cminiature.", last("Steve"));
		run("Steve /cm get zombie");
		// Getting another type replaces the helmet. The zombie head is a plain skull with damage
		// 2, not a textured player head.
		assertEquals(Material.SKULL_ITEM, stand("Steve").getHelmet().getType());
		assertEquals(2, stand("Steve").getHelmet().getDurability());
		assertEquals("ZOMBIE", data().getString("players." + uuid("Steve") + ".type"));
		run("Alex /cm get pikachu");
		assertEquals("§cYou do not have permission to do that, Alex.", last("Alex"));
		assertTrue(stands("Alex").isEmpty());
		// The node cubeminiatures.use.<type> lets a non-op spawn that one type.
		run("perm Alex cubeminiatures.use.pikachu", "Alex /cm get pikachu");
		assertEquals(1, stands("Alex").size());
		setConfig("enabled_miniatures.koala", false);
		run("Steve /cm get koala");
		assertEquals(PREFIX + "§cThe Koala §cminiature is disabled.", last("Steve"));
		// A refused get for a disabled type leaves the earlier zombie stand untouched.
		assertEquals(2, stand("Steve").getHelmet().getDurability());
		// After moving to disabled_world, Steve has no stand and get is refused there.
		run("world Steve disabled_world", "Steve /cm get pikachu");
		assertEquals(PREFIX + "§cMiniatures are disabled in this world.", last("Steve"));
		assertTrue(stands("Steve").isEmpty());
	}

	@Test
	void getAliases() {
		// Short aliases map to full names: jake to JAKETHEDOG and teddy to TEDDYBEAR. The full
		// name then counts as the same miniature.
		run("Steve /cm get jake");
		assertEquals("JAKETHEDOG", data().getString("players." + uuid("Steve") + ".type"));
		run("Steve /cm get jakethedog");
		assertEquals(PREFIX + "§cYou already have the Jake the Dog §cminiature.", last("Steve"));
		run("Steve /cm get teddy");
		assertEquals("TEDDYBEAR", data().getString("players." + uuid("Steve") + ".type"));
		run("Steve /cm get teddybear");
		assertEquals(PREFIX + "§cYou already have the Teddy Bear §cminiature.", last("Steve"));
		// The permission node uses the full type name even when the alias is typed.
		run("perm Alex cubeminiatures.use.jakethedog", "Alex /cm get jake");
		assertEquals(1, stands("Alex").size());
	}

	@Test
	void infoTellsTypeAndDateOfAnOnlinePlayer() {
		// Info on an online player ends with three lines: the name, the type and the date it was
		// got.
		run("perm Alex cubeminiatures.use.pikachu", "Alex /cm get pikachu", "Steve /cm info Alex");
		String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		List<String> sent = messages("Steve");
		assertEquals(Arrays.asList(PREFIX + "§7Player: §eAlex", PREFIX + "§7Miniature: §ePIKACHU", PREFIX + "§7Since: §e" + date), sent.subList(sent.size() - 3, sent.size()));
		run("Steve /cm info Steve");
		// Steve has no miniature at this point, so the date reads none.
		assertEquals(PREFIX + "§7Since: §enone", last("Steve"));
		run("Steve /cm info Nobody");
		assertEquals(PREFIX + "§cThat player is not online.", last("Steve"));
	}

	@Test
	void removeTakesTheMiniatureAway() {
		run("Steve /cm get pikachu", "Steve /cm remove");
		assertEquals(PREFIX + "§aYour miniature has been removed.", last("Steve"));
		assertTrue(stands("Steve").isEmpty());
		String path = "players." + uuid("Steve");
		// Remove resets the record to pet false, with type and date both none.
		assertEquals(false, data().getBoolean(path + ".pet"));
		assertEquals("none", data().getString(path + ".type"));
		assertEquals("none", data().getString(path + ".date"));
		run("Steve /cm remove");
		// A second remove finds nothing to take away.
		assertEquals(PREFIX + "§cYou have no miniature to remove.", last("Steve"));
		run("Steve /cm get pikachu");
		// After a removal, get works again and makes exactly one stand.
		assertEquals(1, stands("Steve").size());
	}

	@Test
	void wrongUse() {
		// An unknown subcommand, and get or info without an argument, all give the same usage
		// line.
		run("Steve /cm foo", "Steve /cm get", "Steve /cm info");
		assertEquals(3, messages("Steve").size());
		for (String sent : messages("Steve")) {
			assertEquals(PREFIX + "§cInvalid usage. Type §e/cm help§c.", sent);
		}
		run("console /cm help");
		// The console is refused with a logged error, not a chat message.
		assertTrue(logged("ERROR: This command is only executable for players."));
	}
}
