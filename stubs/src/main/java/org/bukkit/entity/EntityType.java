// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND, PIG, PLAYER, DROPPED_ITEM
}
