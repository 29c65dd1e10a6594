// Stand-in for a Bukkit/Spigot server (no Minecraft server can be had here): one flat world with its players, the
// plugin manager and the scheduler; it loads, enables and disables the plugin, runs typed commands and counts ticks.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class Server {
	public final World world = new World();
	public final ConsoleCommandSender console = new ConsoleCommandSender();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	JavaPlugin plugin;

	public Server() {
		HandlerList.listeners.clear();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	/** Loads the plugin of plugin.yml and enables it, as a server does at start. */
	public JavaPlugin start() throws ReflectiveOperationException {
		plugin = JavaPlugin.load(this);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
	}

	public Player join(String name, String... permissions) {
		Player p = new Player(new Location(world, 0.5, 64, 0.5), name, permissions);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public Player getPlayer(String name) {
		for (Player p : world.getPlayers()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** Runs a typed command line through onCommand, by the command's name or alias; false sends its usage. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").trim().split(" +");
		Command cmd = plugin.getDescription().getCommand(words[0]);
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!plugin.onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(cmd.getUsage().replace("<command>", words[0]));
		}
		return true;
	}

	/** Server ticks (20 a second): the scheduler runs, every entity that isn't a player moves by its velocity. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
			for (Entity e : world.getEntities()) {
				e.tick();
			}
		}
	}

	/** Every falling block and arrow hits what is under it; a falling block whose event isn't cancelled becomes a block. */
	public void land() {
		for (Entity e : world.getEntities()) {
			if (e instanceof FallingBlock || e instanceof Arrow) {
				Block b = e.getLocation().getBlock();
				while (b.getType() != Material.AIR) {
					b = b.getRelative(BlockFace.UP);
				}
				while (b.getRelative(BlockFace.DOWN).getType() == Material.AIR && b.getY() > 0) {
					b = b.getRelative(BlockFace.DOWN);
				}
				e.teleport(b.getLocation().add(0.5, 0, 0.5));
				e.setVelocity(new Vector(0, 0, 0));
				if (e instanceof Arrow) {
					pluginManager.callEvent(new ProjectileHitEvent(e));
					continue;
				}
				e.remove();
				EntityChangeBlockEvent event = new EntityChangeBlockEvent(e, b);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					b.setType(((FallingBlock) e).getMaterial());
				}
			}
		}
	}
}
