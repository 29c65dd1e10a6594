// Stand-in for Bukkit's Entity (no Minecraft server can be had here): position, velocity and fall distance in one world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	static int count;
	final int id = ++count;
	Location location;
	Vector velocity = new Vector(0, 0, 0);
	float fallDistance;
	boolean glowing;

	public Entity(Location l) {
		location = l.clone();
		l.getWorld().entities.add(this);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector v) {
		velocity = v.clone();
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	public boolean isGlowing() {
		return glowing;
	}

	public void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}

	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}

	public void remove() {
		getWorld().entities.remove(this);
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x && Math.abs(e.location.getY() - location.getY()) <= y
					&& Math.abs(e.location.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	/** One server tick: every entity but a player moves by its velocity. */
	public void tick() {
		if (!(this instanceof Player)) {
			// Unlike in the game, the entity moves by its velocity alone, with no gravity, drag or
			// collision, and the velocity itself stays the same every tick.
			location.add(velocity.getX(), velocity.getY(), velocity.getZ());
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + id;
	}
}
