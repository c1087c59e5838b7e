// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit;

/** Some 1.12 item names: the ones the plugin names, and a few usable as its join item. */
public enum Material {
	AIR, STONE, DIRT, CHEST, COMPASS, BOOK, PAPER, EMERALD, DIAMOND, GOLD_INGOT, IRON_INGOT,
	NETHER_STAR, BLAZE_ROD, SLIME_BALL, BONE, ARMOR_STAND, SKULL_ITEM, BARRIER;

	/** The material of exactly this name, else null. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
