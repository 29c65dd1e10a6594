// Stand-in for Bukkit's PlayerItemHeldEvent (no Minecraft server can be had here): the held hotbar slot changes.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {
	final int previousSlot, newSlot;

	public PlayerItemHeldEvent(Player player, int previousSlot, int newSlot) {
		super(player);
		this.previousSlot = previousSlot;
		this.newSlot = newSlot;
	}

	public int getPreviousSlot() {
		return previousSlot;
	}

	public int getNewSlot() {
		return newSlot;
	}
}
