// Stand-in for LibsDisguises' DisguiseAPI (not served here): remembers which entity wears which disguise.
package me.libraryaddict.disguise;

import java.util.HashMap;
import java.util.Map;

import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
	static final Map<Entity, MobDisguise> disguises = new HashMap<>();

	public static void disguiseEntity(Entity entity, MobDisguise disguise) {
		disguises.put(entity, disguise);
	}

	public static void undisguiseToAll(Entity entity) {
		disguises.remove(entity);
	}

	public static MobDisguise getDisguise(Entity entity) {
		return disguises.get(entity);
	}
}
