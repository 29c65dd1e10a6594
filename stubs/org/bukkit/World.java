// Stand-in for Bukkit's World (no Minecraft server can be had here): a flat world, stone below y 64 and air from 64 up.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

public class World {
	final Map<String, Material> changed = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material m = changed.get(x + " " + y + " " + z);
		return m != null ? m : y < 64 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material m) {
		changed.put(x + " " + y + " " + z, m);
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				players.add((Player) e);
			}
		}
		return players;
	}

	public <T extends Entity> T spawn(Location l, Class<T> type) {
		try {
			return type.getConstructor(Location.class).newInstance(l);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public FallingBlock spawnFallingBlock(Location l, Material m, byte data) {
		return new FallingBlock(l, m);
	}

	public void playSound(Location l, Sound s, float volume, float pitch) {
		System.out.println("sound " + s + " at " + l);
		// Every player records the sound, whatever its distance or volume, while in Bukkit only
		// players within range of the location hear it.
		for (Player p : getPlayers()) {
			p.heard.add(s);
		}
	}
}
