// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER;

	public enum SlotType {
		CONTAINER, QUICKBAR, OUTSIDE, ARMOR, RESULT, CRAFTING, FUEL
	}
}
