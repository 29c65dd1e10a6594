/*
 * Block positions of a sphere around a center, used by Shockwave (hollow) and Sphere (solid).
 */
package de.telvivan.endermode.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Maths {

	/**
	 * Every block position closer to the center than radius. When hollow, only those at least
	 * radius - 1 away, the sphere's shell.
	 */
	public static List<Location> getSphere(Location center, int radius, boolean hollow){
		List<Location> locs = new ArrayList<Location>();
		int cx = center.getBlockX();
		int cy = center.getBlockY();
		int cz = center.getBlockZ();
		for (int x = cx - radius; x <= cx + radius; x++){
			for (int y = cy - radius; y <= cy + radius; y++){
				for (int z = cz - radius; z <= cz + radius; z++){
					double dist = (cx - x) * (cx - x) + (cy - y) * (cy - y) + (cz - z) * (cz - z);
					if (dist < radius * radius && !(hollow && dist < (radius - 1) * (radius - 1))){
						locs.add(new Location(center.getWorld(), x, y, z));
					}
				}
			}
		}
		return locs;
	}

}
