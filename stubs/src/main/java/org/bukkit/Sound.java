// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit;

/** Some sound names: 1.9-1.12 names and the 1.8 names they replaced (standin.version can make this a 1.8 server). */
public enum Sound {
	BLOCK_ANVIL_USE, BLOCK_NOTE_PLING, BLOCK_CHEST_OPEN, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO,
	ANVIL_USE, NOTE_PLING, ORB_PICKUP, LEVEL_UP, VILLAGER_NO
}
