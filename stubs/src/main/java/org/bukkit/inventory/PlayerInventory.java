// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A player's 36 slots; slots 0-8 are the hotbar, one of them held. */
public class PlayerInventory extends Inventory {
	private int held;

	public PlayerInventory(InventoryHolder holder) {
		super(holder, 36, "Inventory");
	}

	/** The held slot's stack, or an air stack of 0 when that slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(held);
		return item != null ? item : new ItemStack(Material.AIR, 0);
	}

	public int getHeldItemSlot() {
		return held;
	}
}
