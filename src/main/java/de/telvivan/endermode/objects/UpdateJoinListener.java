/*
 * Tells a joining player who has the update permission that a newer release is listed. It sends a
 * chat line, a clickable bold line that runs the updater command, and a level-up sound.
 */
package de.telvivan.endermode.objects;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.strings.Permissions;

import mkremins.fanciful.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateJoinListener implements Listener{

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer().hasPermission(Permissions.UPDATE)) {
			// This only reads the list the update manager loaded at startup, so a join never
			// triggers a new download.
			if (Main.um.isUpdateAvailable()) {

				// The 20-tick delay, one second at the normal tick rate, sends the notice a moment
				// after the join.
				Main.main.getServer().getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {

					@Override
					public void run() {

						e.getPlayer().sendMessage(Main.PLPrefix + "\nAn update is available!");

						new FancyMessage("Click here to update").color(ChatColor.AQUA).style(ChatColor.BOLD).tooltip("§aClick here to update").command("/em updater").send(e.getPlayer());
						e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10, 10);

					}

				}, 20L);

			}
		}
	}

}
