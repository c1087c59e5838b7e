// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/** A FileConfiguration read and written as YAML by SnakeYAML (block style). */
public class YamlConfiguration extends FileConfiguration {
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object top;
		try {
			top = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (top != null && !(top instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		values = top == null ? new LinkedHashMap<String, Object>() : section((Map<?, ?>) top);
	}

	@Override
	public String saveToString() {
		Map<String, Object> map = valuesToSave();
		if (map.isEmpty()) {
			return "";
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		options.setSplitLines(false);
		return new Yaml(options).dump(map);
	}

	/** The file's configuration; an empty one when it is missing (logged when it cannot be read). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			// a missing file reads as empty
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	/** The reader's configuration; an empty one (and a logged error) when it cannot be read. */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", e);
		}
		return config;
	}
}
