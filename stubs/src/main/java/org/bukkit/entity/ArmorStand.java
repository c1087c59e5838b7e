// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
	private boolean small;
	private boolean arms;
	private boolean basePlate = true;
	private boolean gravity = true;
	private ItemStack helmet;
	private EulerAngle headPose = new EulerAngle(0, 0, 0);

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	public void setSmall(boolean small) {
		this.small = small;
	}

	public boolean isSmall() {
		return small;
	}

	public void setArms(boolean arms) {
		this.arms = arms;
	}

	public boolean hasArms() {
		return arms;
	}

	public void setBasePlate(boolean basePlate) {
		this.basePlate = basePlate;
	}

	public boolean hasBasePlate() {
		return basePlate;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public boolean hasGravity() {
		return gravity;
	}

	/** Wears a copy of the item. */
	public void setHelmet(ItemStack item) {
		helmet = item == null ? null : item.clone();
	}

	/** A copy of the helmet, or null. */
	public ItemStack getHelmet() {
		return helmet == null ? null : helmet.clone();
	}

	public void setHeadPose(EulerAngle pose) {
		headPose = pose;
	}

	public EulerAngle getHeadPose() {
		return headPose;
	}
}
