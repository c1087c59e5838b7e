// Stand-in for Mojang's authlib (no registry serves it): only what the plugin calls. See README.md.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A plain multimap from a key to its properties, in the order put. */
public class PropertyMap {
	private final Map<String, List<Property>> map = new LinkedHashMap<String, List<Property>>();

	public boolean put(String key, Property property) {
		List<Property> list = map.get(key);
		if (list == null) {
			list = new ArrayList<Property>();
			map.put(key, list);
		}
		return list.add(property);
	}

	/** A copy of the key's properties (empty when none). */
	public Collection<Property> get(String key) {
		List<Property> list = map.get(key);
		return list == null ? new ArrayList<Property>() : new ArrayList<Property>(list);
	}
}
