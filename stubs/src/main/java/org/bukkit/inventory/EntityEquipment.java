// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.inventory;

/** A player's equipment, read from its inventory. */
public class EntityEquipment {
	private final PlayerInventory inventory;

	public EntityEquipment(PlayerInventory inventory) {
		this.inventory = inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}
}
