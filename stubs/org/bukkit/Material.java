// Stand-in for Bukkit's Material (no Minecraft server can be had here): the block and item types in use.
package org.bukkit;

public enum Material {
	AIR, STONE, EMERALD_BLOCK, GOLD_BLOCK, REDSTONE_BLOCK, DIAMOND_SWORD
}
