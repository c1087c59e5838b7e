// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A world: a name and the entities in it, in the order they came. Made by Server.getWorld. */
public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** A copy of the entities in this world (players included). */
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	/** ARMOR_STAND gives an ArmorStand; any other type a plain entity of that type. */
	public Entity spawnEntity(Location location, EntityType type) {
		Location at = new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(at) : new Entity(type, at);
		addEntity(entity);
		return entity;
	}

	/** An Item entity holding a copy of the stack, as a drop. */
	public Item dropItem(Location location, ItemStack stack) {
		Item item = new Item(new Location(this, location.getX(), location.getY(), location.getZ()), stack.clone());
		addEntity(item);
		return item;
	}

	/** For the stand-in: puts an entity (whose location is in this world) into the list. */
	public void addEntity(Entity entity) {
		if (!entities.contains(entity)) {
			entities.add(entity);
		}
	}

	/** For the stand-in: takes an entity out of the list. */
	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}
