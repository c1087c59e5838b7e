// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Values in nested maps with string keys, read and written by dotted paths ("a.b.c"). A path
 * missing from the values is read from the defaults. Subclasses turn the maps into text and back.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	/** The value at the path, else the default there, else null. */
	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Any value's text, or null. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** Any value's text, or def. */
	public String getString(String path, String def) {
		String value = getString(path);
		return value == null ? def : value;
	}

	/** 0 when absent or not a number. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** false when absent or not a boolean. */
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	/** Each element's text; empty when absent or not a list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o != null) {
					list.add(o.toString());
				}
			}
		}
		return list;
	}

	/** The section at the path, or null when the value there is not a section. */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/** Sets the value, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** Reads missing paths from that configuration from now on (addDefault then writes into it). */
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.values;
	}

	public Options options() {
		return options;
	}

	/** Replaces the values with the file's; FileNotFoundException when it is missing. */
	public void load(File file) throws IOException, InvalidConfigurationException {
		Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
		try {
			load(reader);
		} finally {
			reader.close();
		}
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[4096];
		for (int n; (n = reader.read(buffer)) > 0;) {
			text.append(buffer, 0, n);
		}
		loadFromString(text.toString());
	}

	/** Writes the values (and with copyDefaults the defaults they lack), making the folders. */
	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
		try {
			writer.write(saveToString());
		} finally {
			writer.close();
		}
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public abstract String saveToString();

	/** What save writes: the values, merged with the defaults when copyDefaults is on. */
	protected Map<String, Object> valuesToSave() {
		return options.copyDefaults ? merge(values, defaults) : values;
	}

	/** A copy of the map with string keys all the way down. */
	protected static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object value = e.getValue();
			out.put(String.valueOf(e.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
		}
		return out;
	}

	private static Object find(Map<String, Object> root, String path) {
		Object current = root;
		for (String key : path.split("\\.", -1)) {
			if (!(current instanceof Map)) {
				return null;
			}
			current = ((Map<?, ?>) current).get(key);
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		String last = keys[keys.length - 1];
		if (value == null) {
			map.remove(last);
		} else {
			map.put(last, value instanceof Map ? section((Map<?, ?>) value) : value);
		}
	}

	/** A new map: the values, with each default they lack added (sections merged). */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> values, Map<String, Object> defaults) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(values);
		for (Map.Entry<String, Object> e : defaults.entrySet()) {
			Object value = out.get(e.getKey());
			if (value == null) {
				out.put(e.getKey(), e.getValue());
			} else if (value instanceof Map && e.getValue() instanceof Map) {
				out.put(e.getKey(), merge((Map<String, Object>) value, (Map<String, Object>) e.getValue()));
			}
		}
		return out;
	}

	/** The options: copyDefaults makes save write the defaults that the values lack. */
	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public boolean copyDefaults() {
			return copyDefaults;
		}
	}
}
