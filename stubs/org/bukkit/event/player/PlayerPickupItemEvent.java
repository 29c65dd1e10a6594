// Stand-in for Bukkit's PlayerPickupItemEvent (no Minecraft server can be had here): a player is about to pick up an item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {
	public PlayerPickupItemEvent(Player player) {
		super(player);
	}
}
