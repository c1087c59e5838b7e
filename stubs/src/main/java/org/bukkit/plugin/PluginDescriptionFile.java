// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** A plugin.yml: name, main, version and the commands (each with its aliases). */
public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final String version;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	public PluginDescriptionFile(InputStream in) {
		Object top = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
		if (!(top instanceof Map)) {
			throw new IllegalArgumentException("plugin.yml is not a map");
		}
		Map<?, ?> yml = (Map<?, ?>) top;
		// A missing name or main throws IllegalArgumentException in this stub, unlike Bukkit,
		// which throws its checked InvalidDescriptionException.
		if (yml.get("name") == null || yml.get("main") == null) {
			throw new IllegalArgumentException("plugin.yml lacks name or main");
		}
		name = yml.get("name").toString();
		main = yml.get("main").toString();
		// A missing version gives null in this stub, unlike Bukkit, which rejects the file.
		version = yml.get("version") == null ? null : yml.get("version").toString();
		if (yml.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) yml.get("commands")).entrySet()) {
				Map<String, Object> command = new LinkedHashMap<String, Object>();
				if (e.getValue() instanceof Map) {
					for (Map.Entry<?, ?> f : ((Map<?, ?>) e.getValue()).entrySet()) {
						command.put(f.getKey().toString(), f.getValue());
					}
				}
				List<String> aliases = new ArrayList<String>();
				Object a = command.get("aliases");
				if (a instanceof List) {
					for (Object alias : (List<?>) a) {
						aliases.add(alias.toString());
					}
				} else if (a != null) {
					aliases.add(a.toString());
				}
				command.put("aliases", aliases);
				commands.put(e.getKey().toString(), command);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	/** Each command's plugin.yml entries; "aliases" is always a List<String>. */
	public Map<String, Map<String, Object>> getCommands() {
		return Collections.unmodifiableMap(commands);
	}
}
