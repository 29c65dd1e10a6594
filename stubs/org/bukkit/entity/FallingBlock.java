// Stand-in for Bukkit's FallingBlock (no Minecraft server can be had here): a block that moves as an entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

public class FallingBlock extends Entity {
	final Material material;

	public FallingBlock(Location l, Material material) {
		super(l);
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}
}
