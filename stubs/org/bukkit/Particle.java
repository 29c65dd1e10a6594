// Stand-in for Bukkit's Particle (no Minecraft server can be had here): the particles the plugin shows.
package org.bukkit;

public enum Particle {
	REDSTONE, CLOUD, PORTAL, FIREWORKS_SPARK
}
