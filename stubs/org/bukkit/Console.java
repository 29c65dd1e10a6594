// Stand-in for a Bukkit server's console and its players' clients (no Minecraft server can be had here): starts the
// stand-in server with the plugin, reads typed lines until "stop" or the end of input, then disables the plugin.
// The lines are listed in the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				run(server, line.trim().split(" +"));
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}

	static void run(Server server, String[] w) {
		switch (w[0]) {
		case "join":
			server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
			return;
		case "block":
			server.world.setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4].toUpperCase()));
			return;
		case "mob":
			server.world.spawn(new Location(server.world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])), LivingEntity.class);
			return;
		case "tick":
			server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
			return;
		case "land":
			server.land();
			return;
		case "status":
			for (Entity e : server.world.getEntities()) {
				String s = e + " at " + e.getLocation() + " velocity " + e.getVelocity();
				if (e instanceof LivingEntity) {
					s += " health " + ((LivingEntity) e).getHealth() + " effects " + ((LivingEntity) e).effects;
				}
				if (e instanceof Player) {
					Player p = (Player) e;
					s += " " + p.getName() + " disguise " + DisguiseAPI.getDisguise(p) + " allow-flight " + p.getAllowFlight() + " particles " + p.particles;
				}
				System.out.println(s);
			}
			return;
		}
		if (w[0].startsWith("/")) {
			server.dispatchCommand(server.console, String.join(" ", w));
			return;
		}
		Player p = server.getPlayer(w[0]);
		if (p == null) {
			System.out.println("Unknown line or player: " + w[0]);
			return;
		}
		if (w[1].startsWith("/")) {
			server.dispatchCommand(p, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
			return;
		}
		Location to = p.getLocation();
		switch (w[1]) {
		case "look":
			to.setYaw(Float.parseFloat(w[2]));
			to.setPitch(Float.parseFloat(w[3]));
			move(server, p, to);
			return;
		case "at":
			move(server, p, to.add(Double.parseDouble(w[2]) - to.getX(), Double.parseDouble(w[3]) - to.getY(), Double.parseDouble(w[4]) - to.getZ()));
			return;
		case "click":
			call(server, new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, w.length > 2 ? new ItemStack(Material.valueOf(w[2].toUpperCase())) : null));
			return;
		case "sneak":
		case "unsneak":
			call(server, new PlayerToggleSneakEvent(p, w[1].equals("sneak")));
			return;
		case "slot":
			if (!call(server, new PlayerItemHeldEvent(p, p.heldSlot, Integer.parseInt(w[2])))) {
				p.heldSlot = Integer.parseInt(w[2]);
			}
			return;
		case "jump":
			// Bukkit's PlayerToggleFlightEvent carries the new flying state; this one is built
			// from the player alone, and flying starts only when nothing cancels it.
			if (p.getAllowFlight() && !call(server, new PlayerToggleFlightEvent(p))) {
				p.setFlying(true);
			}
			return;
		case "respawn":
			call(server, new PlayerRespawnEvent(p));
			return;
		case "pickup":
			System.out.println("[" + p.getName() + "] item " + (call(server, new PlayerPickupItemEvent(p)) ? "not picked up" : "picked up"));
			return;
		case "give":
			p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase())));
			return;
		case "menu":
		case "close":
			Inventory menu = p.getOpenInventory();
			if (menu == null) {
				System.out.println("[" + p.getName() + "] has no inventory open");
			} else if (w[1].equals("close")) {
				p.closeInventory();
			} else {
				// Slots past the open inventory's lie in the player's own inventory, as a server numbers them.
				int slot = Integer.parseInt(w[2]);
				Inventory clicked = slot < menu.getSize() ? menu : p.getInventory();
				call(server, new InventoryClickEvent(p, menu, clicked, clicked.getItem(clicked == menu ? slot : slot - menu.getSize())));
			}
			return;
		default:
			System.out.println("Unknown line: " + String.join(" ", w));
		}
	}

	/** Fires the event; true when a listener cancelled it. */
	static boolean call(Server server, Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	static void move(Server server, Player p, Location to) {
		// Bukkit's PlayerMoveEvent carries the from and to locations, which listeners can read or
		// change; this one is built from the player only, and the teleport simply happens when
		// nothing cancels it.
		if (!call(server, new PlayerMoveEvent(p))) {
			p.teleport(to);
		}
	}
}
