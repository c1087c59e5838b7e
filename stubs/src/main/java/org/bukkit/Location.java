// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	/** Moves this location and returns it. */
	public Location add(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	/** Moves this location and returns it. */
	public Location add(Vector v) {
		return add(v.getX(), v.getY(), v.getZ());
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/** The squared distance; IllegalArgumentException between two worlds, as on a real server. */
	public double distanceSquared(Location o) {
		if (o.world != world) {
			throw new IllegalArgumentException("Cannot measure distance between " + (world == null ? null : world.getName()) + " and " + (o.world == null ? null : o.world.getName()));
		}
		double dx = x - o.x;
		double dy = y - o.y;
		double dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",yaw=" + yaw + ",pitch=" + pitch + "}";
	}
}
