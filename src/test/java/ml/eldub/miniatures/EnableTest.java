/*
 * Checks the plugin's life cycle on the scripted server. The first enable writes config.yml with
 * every default key of the jar's config.yml, and creates data.yml and heads.yml. A joining player
 * then gets a nether star in slot 0. The other tests cover the server version guard, /cm reload
 * and disable followed by a fresh enable.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Enable, the version guard, reload and disable. */
class EnableTest extends PluginTestBase {

	@Test
	void enableWritesConfigCopiesFilesAndRegistersListeners() {
		start();
		assertTrue(plugin.isEnabled());
		assertTrue(logged("[CubeMiniatures] Plugin enabled correctly"));
		YamlConfiguration written = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		Map<?, ?> jar = new Yaml().load(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
		// Every leaf of the jar's defaults must appear in the written file with the same value.
		assertEveryKeyWritten(jar, "", written);
		assertEquals("BLOCK_ANVIL_USE", written.getString("options.noPermSound"));
		assertTrue(dataFile("data.yml").exists());
		assertEquals("LINK", YamlConfiguration.loadConfiguration(dataFile("heads.yml")).getString("pikachu.type"));
		run("join Steve");
		assertEquals(Material.NETHER_STAR, player("Steve").getInventory().getItem(0).getType());
	}

	/**
	 * Nested maps become dotted keys, so options holding noPermSound is checked as
	 * options.noPermSound. Each leaf is compared as a string, and the key names the failure.
	 */
	private static void assertEveryKeyWritten(Map<?, ?> defaults, String prefix, YamlConfiguration written) {
		for (Map.Entry<?, ?> entry : defaults.entrySet()) {
			String key = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) {
				assertEveryKeyWritten((Map<?, ?>) entry.getValue(), key + ".", written);
			} else {
				assertEquals(String.valueOf(entry.getValue()), written.getString(key), key);
			}
		}
	}

	@Test
	void versionGuard() {
		try {
			// On a server reporting MC 1.7.10, enabling logs the incompatibility and leaves the
			// plugin disabled.
			System.setProperty("standin.version", "git-Bukkit-1234 (MC: 1.7.10)");
			start();
			assertTrue(logged("is not compatible with Minecraft 1.7"));
			assertFalse(plugin.isEnabled());
			server.stop();
			System.setProperty("standin.version", "git-Spigot-21fe707 (MC: 1.8.8)");
			start();
			// On 1.8.8 the default no-permission sound is written as ANVIL_USE rather than
			// BLOCK_ANVIL_USE.
			assertEquals("ANVIL_USE", YamlConfiguration.loadConfiguration(dataFile("config.yml")).getString("options.noPermSound"));
		} finally {
			// Clearing the property keeps the changed version out of later tests.
			System.clearProperty("standin.version");
		}
	}

	@Test
	void reloadRereadsConfigSavesDataAndRereadsHeads() throws Exception {
		start();
		run("op Steve", "join Steve", "Steve /cm get pikachu");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		yaml.set("messages.general.noMiniatures", "Nothing here, %player%");
		yaml.save(dataFile("config.yml"));
		YamlConfiguration heads = YamlConfiguration.loadConfiguration(dataFile("heads.yml"));
		heads.set("doge.value", "http://textures.example/doge");
		heads.save(dataFile("heads.yml"));
		// data.yml is deleted before reload, so the later check shows that reload writes Steve's
		// record again.
		dataFile("data.yml").delete();
		run("Steve /cm reload");
		assertEquals("§8[§bMiniatures§8] §aConfig reloaded correctly.", last("Steve"));
		assertTrue(data().getBoolean("players." + uuid("Steve") + ".pet"));
		run("Steve /cm get doge");
		// The doge head now uses the url edited in heads.yml, which shows reload rereads heads.
		assertEquals("http://textures.example/doge", headUrl("Steve"));
		run("Steve /cm remove", "Steve /cm remove");
		// The second remove gives the no-miniature message, taken from the edited config with
		// %player% filled in.
		assertEquals("Nothing here, Steve", last("Steve"));
	}

	@Test
	void disableRemovesMiniaturesAndTheNextEnableRespawnsThem() {
		start();
		run("op Alex", "join Alex", "Alex /cm get koala", "world Alex disabled_world");
		run("op Steve", "join Steve", "Steve /cm get pikachu");
		assertNotNull(stand("Steve"));
		server.stop();
		// Stopping the server removes the stands but keeps the pet flag in data.yml.
		assertTrue(stands("Steve").isEmpty());
		assertTrue(data().getBoolean("players." + uuid("Steve") + ".pet"));
		server = new org.bukkit.Server(folder);
		// Both players are online before the plugin loads from target/classes, with Alex in a
		// disabled world. Loading respawns Steve's pikachu.
		run("join Alex disabled_world", "join Steve");
		plugin = server.load(new java.io.File("target/classes"));
		assertEquals(PIKACHU_URL, headUrl("Steve"));
	}
}
