// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/** A section of a configuration: the keys and values under one path (a concrete class here). */
public class ConfigurationSection {
	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/** A copy of the keys and values, in their order (nested sections stay maps). */
	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<String, Object>(values);
	}
}
