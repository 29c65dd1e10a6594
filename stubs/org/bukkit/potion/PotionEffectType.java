// Stand-in for Bukkit's PotionEffectType (no Minecraft server can be had here): the effects in use.
package org.bukkit.potion;

public enum PotionEffectType {
	WITHER, SLOW
}
