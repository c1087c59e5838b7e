/*
 * Handles clicks in the miniature selection menu. The menu is recognised by its configured title,
 * and each button by its configured display name. A click first passes guards for empty slots and
 * disabled worlds. Its item name is then compared in turn with the remove button and with every
 * miniature label. For a miniature, the player needs that type's permission node or the wildcard,
 * must not already be in the type's map on Main, and the type must be enabled. Only then are the
 * old miniature and list entry cleared, the player added to the map and the type's spawn method
 * called, with a configured message sent at each outcome.
 */
package ml.eldub.miniatures.events;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.types.Alien;
import ml.eldub.miniatures.types.Astronaut;
import ml.eldub.miniatures.types.Clown;
import ml.eldub.miniatures.types.Creeper;
import ml.eldub.miniatures.types.Cupid;
import ml.eldub.miniatures.types.Devil;
import ml.eldub.miniatures.types.Doge;
import ml.eldub.miniatures.types.Dracula;
import ml.eldub.miniatures.types.Dragon;
import ml.eldub.miniatures.types.Ender;
import ml.eldub.miniatures.types.Ghost;
import ml.eldub.miniatures.types.GrimReaper;
import ml.eldub.miniatures.types.IronGolem;
import ml.eldub.miniatures.types.Jake;
import ml.eldub.miniatures.types.Kiss;
import ml.eldub.miniatures.types.Koala;
import ml.eldub.miniatures.types.MrHappy;
import ml.eldub.miniatures.types.Panda;
import ml.eldub.miniatures.types.Penguin;
import ml.eldub.miniatures.types.Pikachu;
import ml.eldub.miniatures.types.Robot;
import ml.eldub.miniatures.types.Scarecrow;
import ml.eldub.miniatures.types.Sheep;
import ml.eldub.miniatures.types.SwampMonster;
import ml.eldub.miniatures.types.TeddyBear;
import ml.eldub.miniatures.types.Witch;
import ml.eldub.miniatures.types.Zombie;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

//Main GUI
public class GuiEvents implements Listener {
	/**
	 * Plugin passed in at construction. In this class it is read only for the menu title lookup;
	 * every other config and state access goes through Main.getInstance().
	 */
	private final Main plugin;

	/**
	 * Stores the plugin so the title check can read its configuration. As with any Bukkit
	 * Listener, the handler receives events only once this object is registered with the plugin
	 * manager.
	 */
	public GuiEvents(final Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Bukkit calls this for every inventory click on the server, not only in this menu. The null
	 * check and the title test keep it away from other inventories. Inside the menu the button
	 * blocks are tested one after another without returning. Each click's display name is
	 * therefore compared with the remove label and all 27 miniature labels, even after one of them
	 * has matched.
	 */
	@EventHandler
	public void onMenuClick(InventoryClickEvent e) {
		// The cast to Player runs before any check, so it happens on every click this listener
		// receives, including clicks in unrelated inventories.
		Player p = (Player)e.getWhoClicked();

		// A click outside any inventory window gives a null clicked inventory. Returning here
		// keeps the title test from calling getName on null.
		if (e.getClickedInventory() == null) {
			return;
		}

		// Matches the menu by title. The configured messages.gui.guiName has each & turned into
		// the § colour marker and is compared ignoring case. So '&6Miniatures' in the config
		// matches a window titled '§6MINIATURES'. If the key is absent, getString yields null and
		// the replace call throws NullPointerException.
		if (e.getClickedInventory().getName().equalsIgnoreCase(plugin.getConfig().getString("messages.gui.guiName").replace("&", "§"))) {
			// Skips clicks with nothing to act on. The null test comes first so that getType and
			// getItemMeta never run on a null item. Items without a display name are skipped
			// because every button below is told apart only by its display name. These early
			// returns leave the click uncancelled.
			if ((e.getCurrentItem() == null) || (e.getCurrentItem().getType().equals(Material.AIR)) || (!e.getCurrentItem().getItemMeta().hasDisplayName()) || (e.getSlotType() == InventoryType.SlotType.OUTSIDE)) {
				return;
			}

			// Stops all menu actions in worlds listed under the ten fixed keys disabled-worlds.1
			// to disabled-worlds.10. Each world name is compared case-sensitively. A missing key
			// gives null, and equals(null) is false, so unused slots never match. Example: with
			// disabled-worlds.3 set to 'lobby', a player in 'lobby' is stopped here, but one in
			// 'Lobby' is not. An entry under an eleventh key is never read.
			if (p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.1")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.2")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.3")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.4")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.5")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.6")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.7")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.8")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.9")) || p.getWorld().getName().equals(Main.getInstance().getConfig().getString("disabled-worlds.10"))) {
				// Cancelling keeps the clicked button from being taken out of the menu, the same
				// reason every branch below cancels the click.
				e.setCancelled(true);
				p.closeInventory();
				// This check comes before any button is identified, so the remove button is
				// blocked in these worlds as well. Placeholders are filled before & is translated,
				// so & codes inside the prefix are converted too.
				p.sendMessage(Main.getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
				return;
			}

			// Remove button. Its label is built from messages.gui.remove by filling %prefix% and
			// then translating & codes, and is then compared ignoring case with the clicked item's
			// name.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.remove").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// Either the specific node cubeminiatures.remove or the wildcard cubeminiatures.*
				// is enough. A player with neither gets the denial branch.
				if (!(p.hasPermission("cubeminiatures.remove") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					// Only %player% and & are replaced in this message, so any %prefix% written
					// into messages.general.noPermission reaches the player unchanged.
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					// The denial sound is optional and is switched by options.noPermSoundEnabled.
					// The message is sent either way.
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						// getInt returns 0 when the key is absent. The Integer is unboxed and
						// widened to float to serve as playSound's pitch argument.
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						// Sound.valueOf needs the exact name of an enum constant. A name that the
						// server's Sound enum lacks throws IllegalArgumentException, and a missing
						// key throws NullPointerException. Volume is fixed at 10.
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Main.playerHasPet decides whether there is anything to remove. When it is
					// false, the player gets messages.general.noMiniatures instead.
					if (Main.getInstance().playerHasPet(p)) {
						e.setCancelled(true);
						// killPet and removeFromList are the same two calls each spawn branch
						// makes before switching type; removePlayer is called only here, and the
						// three run in this order. The stored type is read first, for the message.
						String type = Main.getInstance().getDataSource().getString("players." + p.getUniqueId() + ".type");
						PetUtils.killPet(p);
						PlayerUtils.removeFromList(p);
						PlayerUtils.removePlayer(p);
						p.closeInventory();
						// %miniature% is filled with the raw type string read from the data
						// source, not a configured names.* label as in the spawn messages. If
						// nothing is stored at players.<uuid>.type, type is null and this replace
						// throws NullPointerException.
						p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureRemoved").replace("%miniature%", type).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
					} else {
						// Even with nothing to remove, the click is cancelled so the remove button
						// stays in the menu, and the menu is closed.
						e.setCancelled(true);
						p.closeInventory();
						p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noMiniatures").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
					}
				}
			}


			// Individual miniatures below here
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.pikachu").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// Permission is checked before the state map and the enabled flag. A player
				// without it is denied even when the type is disabled or already active.
				if (!(p.hasPermission("cubeminiatures.use.pikachu") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// The per-type map is keyed by Player. A present key means the player's
					// current miniature is this type, so the click goes to the alreadyMiniature
					// message instead of spawning a second one.
					if (!Main.getInstance().pikachu.containsKey(p)) {
						// Nothing is changed unless enabled_miniatures.pikachu is true. getBoolean
						// returns false for a missing key, so an unlisted type counts as disabled.
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
							e.setCancelled(true);
							// killPet and removeFromList run before the new entry is put, so
							// whatever removeFromList clears cannot include this entry. Switching
							// from koala to pikachu runs both calls before Pikachu.spawn.
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							// Key and value are both the player. Only the key is ever queried in
							// this class, through containsKey.
							Main.getInstance().pikachu.put(p, p);
							// The map entry already exists when Pikachu.spawn runs, so the player
							// counts as having a pikachu from this point on.
							Pikachu.spawn(p);
							p.closeInventory();
							// In this message & is translated before %prefix% is filled, the
							// reverse of the other messages. So & codes inside the prefix itself
							// are not converted here. %miniature% comes from names.pikachu.
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.pikachu")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						// Reads the same flag again to handle the false case. This path cancels
						// the click and sends miniatureDisabled, but leaves the menu open.
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.pikachu")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						// This repeats the outer condition, so within this else it always holds
						// for the pikachu map.
						if (Main.getInstance().pikachu.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.pikachu")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Koala button. It uses messages.gui.koala for the label, cubeminiatures.use.koala for
			// permission, Main.koala for state, enabled_miniatures.koala as the switch and
			// names.koala in chat.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.koala").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.koala") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Trace of a normal click: a player holding cubeminiatures.use.koala, not in
					// Main.koala, with the koala enabled, passes this test and the next. The old
					// miniature is then cleared, the player is added, Koala.spawn runs, the menu
					// closes and miniatureSpawned is sent.
					if (!Main.getInstance().koala.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().koala.put(p, p);
							Koala.spawn(p);
							p.closeInventory();
							// The spawned message uses the configured names.koala label for
							// %miniature%, so renaming it in config changes the chat text without
							// touching the button label.
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						// If enabled_miniatures.koala is false, the player stays in the open menu
						// and sees messages.general.miniatureDisabled with the koala's configured
						// name.
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						// A second click on the koala button by a player already in Main.koala
						// reaches this branch. It neither kills nor respawns anything.
						if (Main.getInstance().koala.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Panda button. It uses messages.gui.panda, permission cubeminiatures.use.panda, map
			// Main.panda, switch enabled_miniatures.panda and chat name names.panda.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.panda").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.panda") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Only the panda map is consulted. A player whose active miniature is another
					// type passes this test, so choosing panda replaces that miniature.
					if (!Main.getInstance().panda.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().panda.put(p, p);
							Panda.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.panda")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.panda")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						// Trace: a player with a panda clicks the panda button again. Main.panda
						// holds them, so the click is cancelled, the menu closes and
						// alreadyMiniature is sent. The panda stays as it is.
						if (Main.getInstance().panda.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.panda")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Ender button. Its label is messages.gui.ender, permission cubeminiatures.use.ender,
			// map Main.ender, switch enabled_miniatures.ender and chat name names.ender.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.ender").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// Trace of a denial: a player with neither cubeminiatures.use.ender nor the
				// wildcard has the click cancelled, the menu closed and noPermission sent. With
				// options.noPermSoundEnabled true, the configured sound plays at their location.
				if (!(p.hasPermission("cubeminiatures.use.ender") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().ender.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().ender.put(p, p);
							// Ender.spawn is given only the player. Where and how it appears is
							// decided inside that class.
							Ender.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.ender")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						// The enabled flag is read from the config on every click, so a config
						// change that is reloaded into the plugin takes effect without restarting.
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.ender")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().ender.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.ender")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Alien button. It uses messages.gui.alien, permission cubeminiatures.use.alien, map
			// Main.alien, switch enabled_miniatures.alien and chat name names.alien.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.alien").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.alien") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().alien.containsKey(p)) {
						// Trace with enabled_miniatures.alien set to false: this test fails and
						// nothing is killed or spawned. The player's current miniature, of any
						// type, is left as it was, and only miniatureDisabled is sent.
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().alien.put(p, p);
							// The alien entry is put just before this call. Removing the player
							// from Main.alien later is what lets the same button spawn an alien
							// again.
							Alien.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.alien")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.alien")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().alien.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.alien")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Dragon button. It uses messages.gui.dragon, permission cubeminiatures.use.dragon,
			// map Main.dragon, switch enabled_miniatures.dragon and chat name names.dragon.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.dragon").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// Because the blocks do not return, two buttons configured with the same label
				// would both run for one click, in file order. For example, if dragon and ghost
				// shared a label, a dragon would spawn and then the ghost block would replace it.
				if (!(p.hasPermission("cubeminiatures.use.dragon") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().dragon.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().dragon.put(p, p);
							// Dragon.spawn runs after killPet and removeFromList, so the player is
							// handled by only one spawn call per matched button.
							Dragon.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().dragon.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Ghost button. It uses messages.gui.ghost, permission cubeminiatures.use.ghost, map
			// Main.ghost, switch enabled_miniatures.ghost and chat name names.ghost.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.ghost").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// The label comparison ignores case, so an item named '§fGHOST' still matches a
				// config label '&fGhost' once & becomes §.
				if (!(p.hasPermission("cubeminiatures.use.ghost") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().ghost.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().ghost.put(p, p);
							// Ghost.spawn is the only type-specific call in this path. The
							// clearing calls before it are the same in every block.
							Ghost.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().ghost.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Sheep button. It uses messages.gui.sheep, permission cubeminiatures.use.sheep, map
			// Main.sheep, switch enabled_miniatures.sheep and chat name names.sheep.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.sheep").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// The wildcard cubeminiatures.* alone is enough here, as in every block. A player
				// holding only it can use all 27 miniatures and the remove button.
				if (!(p.hasPermission("cubeminiatures.use.sheep") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().sheep.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().sheep.put(p, p);
							// The sheep map entry exists before Sheep.spawn runs, so the
							// already-has check treats the player as a sheep owner from this call
							// on.
							Sheep.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.sheep")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.sheep")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().sheep.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.sheep")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Zombie button. It uses messages.gui.zombie, permission cubeminiatures.use.zombie,
			// map Main.zombie, switch enabled_miniatures.zombie and chat name names.zombie.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.zombie").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.zombie") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Membership is tested by Player key. A player who reconnects is a different
					// Player object, so whether this holds for them depends on how Main's maps are
					// filled and cleared.
					if (!Main.getInstance().zombie.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().zombie.put(p, p);
							Zombie.spawn(p);
							p.closeInventory();
							// Besides %miniature% and %prefix%, the spawn message also fills
							// %player% with the clicker's name, so 'Hi %player%' becomes 'Hi
							// Steve'.
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.zombie")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.zombie")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().zombie.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.zombie")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Creeper button. It uses messages.gui.creeper, permission cubeminiatures.use.creeper,
			// map Main.creeper, switch enabled_miniatures.creeper and chat name names.creeper.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.creeper").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.creeper") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// A player with a creeper who clicks a different type's button fails that
					// other type's map test, not this one, so the creeper is replaced there.
					if (!Main.getInstance().creeper.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().creeper.put(p, p);
							Creeper.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.creeper")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						// If names.creeper is missing, getString returns null and the %miniature%
						// replace in this message throws NullPointerException. The same holds for
						// the other two messages in this block.
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.creeper")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().creeper.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.creeper")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Penguin button. It uses messages.gui.penguin, permission cubeminiatures.use.penguin,
			// map Main.penguin, switch enabled_miniatures.penguin and chat name names.penguin.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.penguin").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.penguin") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().penguin.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().penguin.put(p, p);
							// Penguin.spawn runs while the click event is still being handled,
							// before the menu is closed on the next line.
							Penguin.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
							// miniatureDisabled gets %miniature%, %player% and %prefix% filled
							// before & is translated, so colour codes in any of them are
							// converted.
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().penguin.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Astronaut button. It uses messages.gui.astronaut, permission
			// cubeminiatures.use.astronaut, map Main.astronaut, switch
			// enabled_miniatures.astronaut and chat name names.astronaut.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.astronaut").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.astronaut") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Ordering of the three checks in each block is permission, then current type,
					// then enabled. So a player who already has an astronaut is told so even if
					// astronauts were disabled after it spawned.
					if (!Main.getInstance().astronaut.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().astronaut.put(p, p);
							Astronaut.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().astronaut.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Teddy bear button. It uses messages.gui.teddybear, permission
			// cubeminiatures.use.teddybear, map Main.teddybear, switch
			// enabled_miniatures.teddybear and chat name names.teddybear.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.teddybear").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.teddybear") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().teddybear.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().teddybear.put(p, p);
							// The map field and config keys are lower-case 'teddybear', while the
							// spawning class is TeddyBear. Renaming one does not rename the other.
							TeddyBear.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.teddybear")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.teddybear")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().teddybear.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.teddybear")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Jake button. Its keys do not share one name: the label is messages.gui.jake,
			// permission cubeminiatures.use.jakethedog, state map Main.jaketd, and switch and chat
			// name enabled_miniatures.jake and names.jake.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.jake").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// The node checked here is cubeminiatures.use.jakethedog, not
				// cubeminiatures.use.jake. Granting the latter does not unlock this button.
				if (!(p.hasPermission("cubeminiatures.use.jakethedog") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// State for this type lives in Main.jaketd. A lookup against a map named jake
					// would not see players added here.
					if (!Main.getInstance().jaketd.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().jaketd.put(p, p);
							Jake.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.jake")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.jake")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().jaketd.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.jake")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Devil button. It uses messages.gui.devil, permission cubeminiatures.use.devil, map
			// Main.devil, switch enabled_miniatures.devil and chat name names.devil.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.devil").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.devil") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().devil.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
							e.setCancelled(true);
							// For a player with no current miniature, killPet and removeFromList
							// still run before the devil is added. They are called unconditionally
							// in every spawn path.
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().devil.put(p, p);
							Devil.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.devil")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.devil")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().devil.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.devil")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Grim reaper button. It uses messages.gui.grimreaper, permission
			// cubeminiatures.use.grimreaper, map Main.grimreaper, switch
			// enabled_miniatures.grimreaper and chat name names.grimreaper.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.grimreaper").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.grimreaper") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().grimreaper.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().grimreaper.put(p, p);
							// Spawning is through the static GrimReaper.spawn, so no per-type
							// object is kept in this class. The map entry is the only state
							// recorded here.
							GrimReaper.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().grimreaper.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Robot button. It uses messages.gui.robot, permission cubeminiatures.use.robot, map
			// Main.robot, switch enabled_miniatures.robot and chat name names.robot.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.robot").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.robot") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Clicking robot twice in a row: the first click spawns and adds the player,
					// and the second finds them in Main.robot and only sends alreadyMiniature.
					if (!Main.getInstance().robot.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().robot.put(p, p);
							Robot.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.robot")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.robot")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().robot.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.robot")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Iron golem button. It uses messages.gui.irongolem, permission
			// cubeminiatures.use.irongolem, map Main.irongolem, switch
			// enabled_miniatures.irongolem and chat name names.irongolem.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.irongolem").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.irongolem") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().irongolem.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().irongolem.put(p, p);
							IronGolem.spawn(p);
							// Closing after the spawn call means the menu is still open while
							// IronGolem.spawn runs.
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().irongolem.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Witch button. It uses messages.gui.witch, permission cubeminiatures.use.witch, map
			// Main.witch, switch enabled_miniatures.witch and chat name names.witch.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.witch").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				// A denial here closes the menu, so a player who clicked a locked witch must
				// reopen the menu to try another type.
				if (!(p.hasPermission("cubeminiatures.use.witch") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().witch.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().witch.put(p, p);
							Witch.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.witch")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.witch")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().witch.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.witch")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Doge button. It uses messages.gui.doge, permission cubeminiatures.use.doge, map
			// Main.doge, switch enabled_miniatures.doge and chat name names.doge.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.doge").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.doge") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().doge.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							// The put comes after removeFromList and before Doge.spawn. Moving it
							// above removeFromList would put the entry where that call runs.
							Main.getInstance().doge.put(p, p);
							Doge.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.doge")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.doge")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().doge.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.doge")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Mr Happy button. It uses messages.gui.mrhappy, permission
			// cubeminiatures.use.mrhappy, map Main.mrhappy, switch enabled_miniatures.mrhappy and
			// chat name names.mrhappy.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.mrhappy").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.mrhappy") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().mrhappy.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().mrhappy.put(p, p);
							MrHappy.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						// Disabling mrhappy in config does not remove Mr Happy miniatures already
						// out. This branch only refuses new ones.
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().mrhappy.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Dracula button. It uses messages.gui.dracula, permission cubeminiatures.use.dracula,
			// map Main.dracula, switch enabled_miniatures.dracula and chat name names.dracula.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.dracula").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.dracula") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().dracula.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().dracula.put(p, p);
							Dracula.spawn(p);
							p.closeInventory();
							// The chat text takes names.dracula, while the button was matched on
							// messages.gui.dracula. The two can differ, such as a coloured button
							// label and a plain chat name.
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().dracula.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Swamp monster button. It uses messages.gui.swampmonster, permission
			// cubeminiatures.use.swampmonster, map Main.swampmonster, switch
			// enabled_miniatures.swampmonster and chat name names.swampmonster.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.swampmonster").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.swampmonster") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// Each of the 27 types has its own map on Main. Adding a new type means a new
					// map, config keys, a permission node and a block like this one.
					if (!Main.getInstance().swampmonster.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().swampmonster.put(p, p);
							SwampMonster.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().swampmonster.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Scarecrow button. It uses messages.gui.scarecrow, permission
			// cubeminiatures.use.scarecrow, map Main.scarecrow, switch
			// enabled_miniatures.scarecrow and chat name names.scarecrow.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.scarecrow").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.scarecrow") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().scarecrow.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().scarecrow.put(p, p);
							Scarecrow.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						// Reached only by a player already in Main.scarecrow. Unlike the disabled
						// branch, this one closes the menu.
						if (Main.getInstance().scarecrow.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Clown button. It uses messages.gui.clown, permission cubeminiatures.use.clown, map
			// Main.clown, switch enabled_miniatures.clown and chat name names.clown.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.clown").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.clown") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					// The sound key, pitch and switch are shared by every denial in this handler,
					// so one config change affects the remove button and all miniature buttons
					// alike.
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().clown.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().clown.put(p, p);
							Clown.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.clown")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.clown")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().clown.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.clown")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Kiss button. It uses messages.gui.kiss, permission cubeminiatures.use.kiss, map
			// Main.kiss, switch enabled_miniatures.kiss and chat name names.kiss.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.kiss").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.kiss") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					if (!Main.getInstance().kiss.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().kiss.put(p, p);
							// Kiss.spawn follows the same clear, add and spawn order as every
							// other type, so a kiss replaces whatever miniature the player had.
							Kiss.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						if (Main.getInstance().kiss.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}

			// Cupid button, the last block. It uses messages.gui.cupid, permission
			// cubeminiatures.use.cupid, map Main.cupid, switch enabled_miniatures.cupid and chat
			// name names.cupid. A click whose name matches no label falls through here and is left
			// uncancelled.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("messages.gui.cupid").replace("%prefix%", (Main.getInstance().prefix)).replace("&", "§"))) {
				if (!(p.hasPermission("cubeminiatures.use.cupid") || (p.hasPermission("cubeminiatures.*")))) {
					e.setCancelled(true);
					p.closeInventory();
					p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
					if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
						Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
						p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
					}
				} else {
					// As with the other types, the player may hold at most one entry across the
					// maps after a successful click, since the old miniature is cleared before the
					// new entry is put.
					if (!Main.getInstance().cupid.containsKey(p)) {
						if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
							e.setCancelled(true);
							PetUtils.killPet(p);
							PlayerUtils.removeFromList(p);
							Main.getInstance().cupid.put(p, p);
							// Cupid.spawn is the last possible spawn call for a click. No later
							// block can replace it, because nothing follows in the handler.
							Cupid.spawn(p);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
						}
						if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
							e.setCancelled(true);
						}
					} else {
						// Within this else the condition always holds, so a repeat cupid click
						// ends here with alreadyMiniature and the menu closed.
						if (Main.getInstance().cupid.containsKey(p)) {
							e.setCancelled(true);
							p.closeInventory();
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
						}
					}
				}
			}
		}
	}
}
