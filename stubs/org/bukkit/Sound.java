// Stand-in for Bukkit's Sound (no Minecraft server can be had here): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
	ENTITY_ENDERDRAGON_FLAP, ENTITY_ENDERDRAGON_SHOOT, ENTITY_ENDERMEN_SCREAM, ENTITY_ENDERMEN_TELEPORT, BLOCK_NOTE_PLING, ENTITY_PLAYER_LEVELUP
}
