package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Join, quit, death, respawn, world change and the join item. */
class PlayerEventsTest extends PluginTestBase {

	@BeforeEach
	void steveHasAPikachu() {
		start();
		run("op Steve", "join Steve", "Steve /cm get pikachu");
	}

	@Test
	void joinRespawnsTheMiniatureAndGivesTheJoinItem() {
		run("quit Steve");
		assertTrue(stands("Steve").isEmpty());
		run("join Steve");
		assertEquals(PIKACHU_URL, headUrl("Steve"));
		ItemStack item = player("Steve").getInventory().getItem(0);
		assertEquals(Material.NETHER_STAR, item.getType());
		assertEquals("§bMiniatures §7(right click)", item.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§7Opens the miniatures menu"), item.getItemMeta().getLore());
	}

	@Test
	void deathRemovesAndRespawnBringsBack() {
		run("die Steve");
		assertTrue(stands("Steve").isEmpty());
		run("respawn Steve");
		assertEquals(PIKACHU_URL, headUrl("Steve"));
		run("join Alex", "die Alex", "respawn Alex");
		assertTrue(stands("Alex").isEmpty());
		assertFalse(logged("Could not pass event"));
	}

	@Test
	void worldChangeMovesTheMiniatureUnlessTheWorldIsDisabled() {
		player("Steve").getInventory().setItem(0, null);
		run("world Steve world_nether", "tick 2");
		assertEquals("world_nether", stand("Steve").getWorld().getName());
		assertNotNull(player("Steve").getInventory().getItem(0));
		assertFalse(logged("generated an exception"));
		run("world Steve disabled_world");
		assertTrue(stands("Steve").isEmpty());
		run("world Steve world");
		assertEquals("world", stand("Steve").getWorld().getName());
		run("quit Steve", "join Steve disabled_world", "tick 1");
		assertTrue(stands("Steve").isEmpty());
	}

	@Test
	void joinItemOpensTheMenuComesBackWhenDroppedAndStaysInPlace() {
		run("use Steve");
		assertTrue(server.lastEventCancelled());
		assertEquals("§8Miniatures", player("Steve").getOpenedInventory().getName());
		run("drop Steve");
		assertEquals("§bMiniatures §7(right click)", player("Steve").getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(1, player("Steve").getInventory().getItem(0).getAmount());
		assertEquals(2, server.getWorld("world").getEntities().size());
		player("Steve").closeInventory();
		run("click Steve 0");
		assertTrue(server.lastEventCancelled());
		run("world Steve disabled_world", "click Steve 0");
		assertTrue(!server.lastEventCancelled());
		run("drop Steve");
		assertNull(player("Steve").getInventory().getItem(0));
		ItemStack plain = new ItemStack(Material.STONE);
		ItemMeta meta = plain.getItemMeta();
		meta.setLore(Arrays.asList("no name"));
		plain.setItemMeta(meta);
		run("world Steve world");
		player("Steve").getInventory().setItem(0, plain);
		run("use Steve", "drop Steve");
		assertNull(player("Steve").getInventory().getItem(0));
		assertFalse(logged("Could not pass event"));
	}
}
