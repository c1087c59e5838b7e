package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin as a server does: the stand-in server loads it from target/classes (plugin.yml),
 * then the tests type console lines and read what players got, the entities and the files.
 */
abstract class PluginTestBase {
	static final String PIKACHU_URL = "http://textures.minecraft.net/texture/f8f6f4dc5481a5fed44fcde7d9fb483fecb3507f6bb92408b846c747a9cf0c0";

	/** Each type's config key and stored name, in the order of their MySQL ids 1 to 27. */
	static final String[][] TYPES = { { "doge", "DOGE" }, { "mrhappy", "MRHAPPY" }, { "devil", "DEVIL" }, { "astronaut", "ASTRONAUT" },
			{ "alien", "ALIEN" }, { "robot", "ROBOT" }, { "zombie", "ZOMBIE" }, { "ender", "ENDERMAN" }, { "irongolem", "IRONGOLEM" },
			{ "creeper", "CREEPER" }, { "dracula", "DRACULA" }, { "witch", "WITCH" }, { "swampmonster", "SWAMPMONSTER" },
			{ "scarecrow", "SCARECROW" }, { "clown", "CLOWN" }, { "ghost", "GHOST" }, { "grimreaper", "GRIMREAPER" },
			{ "teddybear", "TEDDYBEAR" }, { "kiss", "KISS" }, { "cupid", "CUPID" }, { "koala", "KOALA" }, { "panda", "PANDA" },
			{ "pikachu", "PIKACHU" }, { "sheep", "SHEEP" }, { "dragon", "DRAGON" }, { "jake", "JAKETHEDOG" }, { "penguin", "PENGUIN" } };

	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;

	/** A new server on the same folder, with the plugin loaded and enabled. */
	void start() {
		server = new Server(folder);
		plugin = server.load(new File("target/classes"));
	}

	@AfterEach
	void stopServer() {
		if (server != null && !server.isStopped()) {
			server.stop();
		}
	}

	void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	File dataFile(String name) {
		return new File(folder, "plugins/CubeMiniatures/" + name);
	}

	/** Writes config.yml lines before start; the jar's config.yml gives the other keys. */
	void config(String... lines) throws IOException {
		dataFile("").mkdirs();
		Files.write(dataFile("config.yml").toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	/** Changes one key of the config.yml on disk, then reloads it as an op would. */
	void setConfig(String path, Object value) throws Exception {
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		yaml.set(path, value);
		yaml.save(dataFile("config.yml"));
		run("op Admin", "join Admin", "Admin /cm reload", "quit Admin");
	}

	YamlConfiguration data() {
		return YamlConfiguration.loadConfiguration(dataFile("data.yml"));
	}

	String uuid(String name) {
		return java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	Player player(String name) {
		return server.getPlayer(name);
	}

	List<String> messages(String name) {
		return player(name).getMessages();
	}

	String last(String name) {
		List<String> all = messages(name);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** Every armor stand named "<name> cminiature", in every world. */
	List<ArmorStand> stands(String name) {
		List<ArmorStand> found = new ArrayList<ArmorStand>();
		for (World world : server.getWorlds()) {
			for (Entity entity : world.getEntities()) {
				if (entity instanceof ArmorStand && entity.getName().equals(name + " cminiature")) {
					found.add((ArmorStand) entity);
				}
			}
		}
		return found;
	}

	/** The one miniature of that player. */
	ArmorStand stand(String name) {
		List<ArmorStand> found = stands(name);
		assertEquals(1, found.size(), "miniatures of " + name);
		return found.get(0);
	}

	String headUrl(String name) {
		return Server.textureUrl(stand(name).getHelmet());
	}

	/** The player's one miniature wears the head that heads.yml gives key. */
	void assertHead(String name, String key) {
		YamlConfiguration heads = YamlConfiguration.loadConfiguration(dataFile("heads.yml"));
		if (heads.getString(key + ".type").equals("LINK")) {
			assertEquals(heads.getString(key + ".value"), headUrl(name), key);
		} else {
			assertEquals(heads.getInt(key + ".value"), stand(name).getHelmet().getDurability(), key);
		}
	}

	boolean logged(String text) {
		for (String line : server.getLog()) {
			if (line.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
