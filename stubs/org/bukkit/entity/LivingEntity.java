// Stand-in for Bukkit's LivingEntity (no Minecraft server can be had here): health, damage and potion effects.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	double health = 20;
	int noDamageTicks;
	/** Each effect with the ticks it has left. */
	public final Map<PotionEffectType, Integer> effects = new EnumMap<>(PotionEffectType.class);

	public LivingEntity(Location l) {
		super(l);
	}

	public double getHealth() {
		return health;
	}

	/** As in the game, a hit leaves the entity unharmable for the next 10 ticks. */
	public void damage(double amount) {
		if (noDamageTicks <= 0) {
			health = Math.max(0, health - amount);
			noDamageTicks = 10;
		}
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect.getDuration());
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public void tick() {
		super.tick();
		noDamageTicks--;
		effects.replaceAll((type, ticks) -> ticks - 1);
		effects.values().removeIf(ticks -> ticks <= 0);
	}
}
