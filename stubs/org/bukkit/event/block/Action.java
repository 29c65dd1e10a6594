// Stand-in for Bukkit's Action (no Minecraft server can be had here): how a player interacts.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR, LEFT_CLICK_BLOCK
}
