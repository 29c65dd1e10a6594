// Stand-in for Bukkit's PlayerToggleFlightEvent (no Minecraft server can be had here): a player who may fly double-jumped.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent extends PlayerEvent {
	public PlayerToggleFlightEvent(Player player) {
		super(player);
	}
}
