// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.InventoryHolder;

/** The base of Player (what InventoryClickEvent.getWhoClicked returns). */
public abstract class HumanEntity extends Entity implements InventoryHolder {
	protected HumanEntity(EntityType type, Location location) {
		super(type, location);
	}
}
