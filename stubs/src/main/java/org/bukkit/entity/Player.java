// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player, made by the server's "join" line. Its permissions are kept by name in the server.
 * What it receives is printed as "[NAME] text" and kept: getMessages() and getSounds().
 */
public class Player extends HumanEntity implements CommandSender {
	private final Server server;
	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final EntityEquipment equipment = new EntityEquipment(inventory);
	private final List<String> messages = new ArrayList<String>();
	private final List<String> sounds = new ArrayList<String>();
	private Inventory opened;

	public Player(Server server, String name, Location location) {
		super(EntityType.PLAYER, location);
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	/** The offline-mode UUID of the name. */
	public UUID getUniqueId() {
		return uuid;
	}

	/** An op has every node; else the nodes given by name in the server. */
	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	@Override
	public void sendMessage(String text) {
		messages.add(text);
		server.print("[" + name + "] " + text);
	}

	/** Kept as e.g. "BLOCK_ANVIL_USE 10.0 1.0". */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		String s = sound.name() + " " + volume + " " + pitch;
		sounds.add(s);
		server.print("[" + name + "] (sound " + s + ")");
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	/** Nothing to do: there is no client to resend the inventory to. */
	public void updateInventory() {
	}

	public void openInventory(Inventory inventory) {
		opened = inventory;
	}

	public void closeInventory() {
		opened = null;
	}

	/** For tests: the inventory this player has open, else null. */
	public Inventory getOpenedInventory() {
		return opened;
	}

	/** For tests: every text sent to this player, as sent. */
	public List<String> getMessages() {
		return messages;
	}

	/** For tests: every sound played to this player, as "SOUND volume pitch". */
	public List<String> getSounds() {
		return sounds;
	}
}
