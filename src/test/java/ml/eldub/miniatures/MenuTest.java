/*
 * Tests the /cm menu and its clicks. The menu is a 45-slot inventory titled Miniatures, with one
 * head button per enabled type at the slot set under menu.slots. Each button's name and first lore
 * line come from messages.gui and messages.lores, and a barrier remove button sits at slot 40.
 * Clicks follow the same rules and messages as /cm get and /cm remove.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The menu and its clicks (dragon sits at slot 17, jake at 22, pikachu at 28, remove at 40). */
class MenuTest extends PluginTestBase {
	static final String PREFIX = "§8[§bMiniatures§8] ";

	@BeforeEach
	void steveIsOp() {
		start();
		// Alex holds only cubeminiatures.menu, so he can open the menu but is refused on its
		// buttons.
		run("op Steve", "join Steve", "join Alex", "perm Alex cubeminiatures.menu");
	}

	@Test
	void menuShowsEveryEnabledTypeAndTheRemoveButton() {
		run("Steve /cm menu");
		Inventory menu = player("Steve").getOpenedInventory();
		assertEquals("§8Miniatures", menu.getName());
		assertEquals(45, menu.getSize());
		int filled = 0;
		for (int slot = 0; slot < 45; slot++) {
			filled += menu.getItem(slot) == null ? 0 : 1;
		}
		// The filled slots are the enabled type buttons plus the remove button.
		assertEquals(28, filled);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		for (String[] type : TYPES) {
			ItemStack item = menu.getItem(config.getInt("menu.slots." + type[0]));
			// The & colour codes in config become § in the shown name and first lore line.
			assertEquals(config.getString("messages.gui." + type[0]).replace("&", "§"), item.getItemMeta().getDisplayName());
			assertEquals(config.getString("messages.lores." + type[0]).replace("&", "§"), item.getItemMeta().getLore().get(0));
		}
		ItemStack pikachu = menu.getItem(28);
		assertEquals("§ePikachu", pikachu.getItemMeta().getDisplayName());
		// The lore ends with an empty line and the unlock status.
		assertEquals(Arrays.asList("§7A little Pikachu that follows you.", "", "§aUnlocked"), pikachu.getItemMeta().getLore());
		assertEquals(PIKACHU_URL, Server.textureUrl(pikachu));
		ItemStack remove = menu.getItem(40);
		assertEquals(Material.BARRIER, remove.getType());
		assertEquals(Arrays.asList("§7Takes your miniature away.", "", "§eClick to remove"), remove.getItemMeta().getLore());
	}

	@Test
	void lockedUnlessThePlayerHoldsTheNodeThatGetChecks() throws Exception {
		run("perm Alex cubeminiatures.use.jakethedog", "Alex /cm menu");
		Inventory menu = player("Alex").getOpenedInventory();
		// Unlocked or Locked follows the same cubeminiatures.use.<full type name> node that get
		// checks. Jakethedog unlocks slot 22, while pikachu at 28 stays locked.
		assertEquals("§aUnlocked", menu.getItem(22).getItemMeta().getLore().get(2));
		assertEquals("§cLocked", menu.getItem(28).getItemMeta().getLore().get(2));
		setConfig("enabled_miniatures.pikachu", false);
		run("Alex /cm menu");
		// A disabled type leaves its slot empty.
		assertNull(player("Alex").getOpenedInventory().getItem(28));
	}

	@Test
	void clickingATypeSpawnsItAndClosesTheMenu() {
		run("Steve /cm menu", "click Steve 28");
		// The click event is cancelled, and a successful pick closes the menu.
		assertTrue(server.lastEventCancelled());
		assertNull(player("Steve").getOpenedInventory());
		assertEquals(PREFIX + "§aYour Pikachu §aminiature has been spawned.", last("Steve"));
		assertEquals(PIKACHU_URL, headUrl("Steve"));
		assertEquals("PIKACHU", data().getString("players." + uuid("Steve") + ".type"));
	}

	@Test
	void everyButtonSpawnsItsType() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		for (String[] type : TYPES) {
			// The menu is reopened for every type, because each successful click closes it.
			run("Steve /cm menu", "click Steve " + config.getInt("menu.slots." + type[0]));
			assertHead("Steve", type[0]);
			assertEquals(type[1], data().getString("players." + uuid("Steve") + ".type"));
		}
	}

	@Test
	void clickRules() throws Exception {
		// Clicking the type already owned is refused like a repeated get.
		run("Steve /cm menu", "click Steve 28", "Steve /cm menu", "click Steve 28");
		assertEquals(PREFIX + "§cYou already have the Pikachu §cminiature.", last("Steve"));
		run("Steve /cm menu", "click Steve 22");
		assertEquals("JAKETHEDOG", data().getString("players." + uuid("Steve") + ".type"));
		// Picking another type replaces the stand, so only one remains.
		assertEquals(1, stands("Steve").size());
		run("Steve /cm menu", "click Steve 40");
		assertEquals(PREFIX + "§aYour miniature has been removed.", last("Steve"));
		assertTrue(stands("Steve").isEmpty());
		run("Steve /cm menu", "click Steve 40");
		assertEquals(PREFIX + "§cYou have no miniature to remove.", last("Steve"));
		// Without the use node, Alex's click is cancelled and refused, and no stand appears.
		run("Alex /cm menu", "click Alex 28");
		assertTrue(server.lastEventCancelled());
		assertEquals("§cYou do not have permission to do that, Alex.", last("Alex"));
		assertTrue(stands("Alex").isEmpty());
		// The remove button is refused for Alex as well.
		run("Alex /cm menu", "click Alex 40");
		assertEquals("§cYou do not have permission to do that, Alex.", last("Alex"));
		run("Steve /cm menu");
		// Dragon is disabled while the menu is already open, yet the click at slot 17 is still
		// refused. So the check runs at click time.
		setConfig("enabled_miniatures.dragon", false);
		run("click Steve 17");
		assertEquals(PREFIX + "§cThe Dragon §cminiature is disabled.", last("Steve"));
		assertTrue(stands("Steve").isEmpty());
		// In disabled_world a menu pick is refused just as get is.
		run("world Steve disabled_world", "Steve /cm menu", "click Steve 28");
		assertEquals(PREFIX + "§cMiniatures are disabled in this world.", last("Steve"));
		assertTrue(stands("Steve").isEmpty());
	}
}
