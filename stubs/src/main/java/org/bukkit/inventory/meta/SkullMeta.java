// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

/**
 * The meta of a SKULL_ITEM. The owner lives in the private field "profile", as on the real server:
 * the plugin sets a GameProfile with a "textures" property into it by reflection. Copies share it.
 */
public class SkullMeta extends ItemMeta {
	private GameProfile profile;

	public String getOwner() {
		return profile == null ? null : profile.getName();
	}

	/** Sets a profile of that name (null clears it). */
	public boolean setOwner(String owner) {
		profile = owner == null ? null : new GameProfile(null, owner);
		return true;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && profile == null;
	}

	@Override
	public String toString() {
		return super.toString() + ", owner=" + getOwner();
	}
}
