// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A titled row of slots (a concrete class here). Empty slots hold null. */
public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	/** The title. */
	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** The stack in the slot (changes to it change the slot), or null when empty. */
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/** Puts a copy of the item in the slot; null or air empties it. */
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}
}
