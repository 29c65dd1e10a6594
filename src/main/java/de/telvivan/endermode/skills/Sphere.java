/*
 * Skill that places a particle sphere one block above the targeted block. Once per second it
 * damages, withers and slows living entities other than the caster that are near its points. The
 * repeating task's id goes to stop, which cancels it after the configured number of seconds, and
 * the cooldown starts immediately.
 */
package de.telvivan.endermode.skills;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.objects.Ender;
import de.telvivan.endermode.objects.Skill;
import de.telvivan.endermode.utils.Maths;
import de.telvivan.endermode.utils.ParticleEffect;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Sphere extends Skill {

	public Sphere(Ender e, int cd) {
		super(e, "Sphere", cd, "Creates a sphere that damages and slows entities in it");
	}

	@Override
	public void run() {

		if (isAvailable) {

			// Time is in seconds, and stop converts it at 20 ticks per second.
			int time = Main.config.getInt("Skills.Sphere.Time");
			int range = Main.config.getInt("Skills.Sphere.Range");
			int radius = Main.config.getInt("Skills.Sphere.Radius");

			final Location loc = e.p.getTargetBlock(null, range).getLocation().add(0, 1, 0);
			// The points are computed once, so the sphere stays in place while the task runs.
			final List<Location> locs = Maths.getSphere(loc, radius, false);

			int taskId = Main.main.getServer().getScheduler().scheduleSyncRepeatingTask(Main.main, new Runnable() {

				public void run() {

					ParticleEffect.FIREWORKS_SPARK.display(0, 0, 0, 0, 1, loc, 100);

					for (Location l : locs) {
						ParticleEffect.PORTAL.display(0, 0, 0, 1, 2, l, 100);
						
						// Entities are checked per point, so one within reach of several points is
						// hit several times in the same pulse.
						for (Entity ent : l.getChunk().getEntities()) {

							if (ent instanceof LivingEntity) {
								
								LivingEntity en = (LivingEntity) ent;
								
								if (en.equals(p)) {
									continue;
								}
								
								if (en.getLocation().distance(l) <= 1) {
									
									// The old effects are removed first so the new 20-tick effects
									// are applied fresh on every pulse.
									en.removePotionEffect(PotionEffectType.WITHER);
									en.removePotionEffect(PotionEffectType.SLOW);
									
									// Players take 4 damage and other mobs 6; both get Wither at
									// amplifier 1 for 20 ticks.
									if (en instanceof Player) {
										en.damage(4);
										en.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 20, 1));
									} else {
										en.damage(6);
										en.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 20, 1));
									}
									
									en.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20, 1));
									
								}
								
							}

						}
						
					}
					
				}

			}, 0, 20);
			
			stop(taskId, time);
			
			e.getCooldownManager().cooldown(getName());

		}

	}
	
	/**
	 * For example, time 5 cancels the repeating task after 100 ticks.
	 */
	public void stop(final int id, int time) {
		Main.main.getServer().getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {

			@Override
			public void run() {
				Main.main.getServer().getScheduler().cancelTask(id);
			}

		}, time * 20L);
	}
	
}
