// Stand-in for Bukkit's Player (no Minecraft server can be had here): what a player is sent, sees and hears is
// printed as "[NAME] ..." and kept for the tests; permissions are those given at join.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Player extends LivingEntity implements CommandSender {
	final String name;
	final Set<String> permissions;
	public final List<String> messages = new ArrayList<>();
	public final List<Sound> heard = new ArrayList<>();
	public final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
	public String actionBar = "";
	public int heldSlot;
	boolean allowFlight, flying;
	Inventory openInventory;
	final Inventory inventory = new Inventory(36, "Inventory");

	public Player(Location l, String name, String... permissions) {
		super(l);
		this.name = name;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String text) {
		messages.add(text);
		for (String line : text.split("\n")) {
			System.out.println("[" + name + "] " + line);
		}
	}

	public void playSound(Location l, Sound s, float volume, float pitch) {
		heard.add(s);
		System.out.println("[" + name + "] sound " + s);
	}

	public void spawnParticle(Particle particle, Location l, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		particles.merge(particle, count, Integer::sum);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		flying &= allowFlight;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	/** Walks the line of sight from the eye to the first block that isn't air, or the block at maxDistance. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		Block b = eye.getBlock();
		for (double d = 0; d <= maxDistance && b.getType() == Material.AIR; d += 0.05) {
			b = eye.clone().add(dx * d, dy * d, dz * d).getBlock();
		}
		return b;
	}

	public void openInventory(Inventory inv) {
		openInventory = inv;
		System.out.println("[" + name + "] inventory " + inv.getTitle());
		for (int slot = 0; slot < inv.getSize(); slot++) {
			ItemStack item = inv.getItem(slot);
			if (item != null) {
				System.out.println("[" + name + "]   " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
			}
		}
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** The player's own inventory, which lies below an open one. */
	public Inventory getInventory() {
		return inventory;
	}

	/** Fires the close event; every plugin manager calls the same registered listeners. */
	public void closeInventory() {
		InventoryCloseEvent event = new InventoryCloseEvent(openInventory);
		openInventory = null;
		new PluginManager().callEvent(event);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			sendMessage(ChatMessageType.CHAT, components);
		}

		/** The action bar is printed when its text changes; a chat component with its click command. */
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			String text = BaseComponent.toLegacyText(components);
			if (type == ChatMessageType.ACTION_BAR) {
				if (!text.equals(actionBar)) {
					System.out.println("[" + name + "] action bar " + text);
				}
				actionBar = text;
			} else if (components[0].getClickEvent() != null) {
				Player.this.sendMessage(text + " (click: " + components[0].getClickEvent().getValue() + ")");
			} else {
				Player.this.sendMessage(text);
			}
		}
	}
}
