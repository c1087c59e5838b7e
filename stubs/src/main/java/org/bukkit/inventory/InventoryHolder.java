// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
