// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** An entity in a world (a concrete class here; ArmorStand, Item and Player extend it). */
public class Entity {
	private final EntityType type;
	private World world;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean removed;
	private String customName;
	private boolean customNameVisible;

	/** The entity is not in its world's list until World.addEntity. */
	public Entity(EntityType type, Location location) {
		this.type = type;
		this.world = location.getWorld();
		this.location = location.clone();
	}

	/** The custom name when one is set, else the type's name. */
	public String getName() {
		return customName != null ? customName : type.name();
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location.clone();
	}

	/** Moves the entity, into the location's world if that is another one; false once removed. */
	public boolean teleport(Location to) {
		if (removed) {
			return false;
		}
		World target = to.getWorld() != null ? to.getWorld() : world;
		if (target != world) {
			world.removeEntity(this);
			target.addEntity(this);
			world = target;
		}
		location = new Location(target, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
		return true;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	/** Takes the entity out of its world. */
	public void remove() {
		if (!removed) {
			removed = true;
			world.removeEntity(this);
		}
	}

	/** True once removed. */
	public boolean isDead() {
		return removed;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}
}
