// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final HumanEntity who;
	private final Inventory clicked;
	private final int slot;
	private final InventoryType.SlotType slotType;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, InventoryType.SlotType slotType) {
		this.who = who;
		this.clicked = clicked;
		this.slot = slot;
		this.slotType = slotType;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	/** The item in the clicked slot, or null. */
	public ItemStack getCurrentItem() {
		return clicked == null || slot < 0 ? null : clicked.getItem(slot);
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
