// Stand-in for Bukkit's Block (no Minecraft server can be had here): one position of the world, whose type can be set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	final World world;
	final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getY() {
		return y;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material m) {
		world.setType(x, y, z, m);
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x, y + face.modY, z);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
