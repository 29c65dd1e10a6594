/*
 * Skill that sends expanding spheres of portal particles out from where the player stood. Any
 * entity other than the caster near a sphere point is pushed away from the centre and slightly up.
 * The cooldown starts as soon as all steps are scheduled.
 */
package de.telvivan.endermode.skills;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.objects.Ender;
import de.telvivan.endermode.objects.Skill;
import de.telvivan.endermode.utils.Maths;
import de.telvivan.endermode.utils.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class Shockwave extends Skill {

	public Shockwave(Ender e, int cooldown) {
		super(e, "Shockwave", cooldown, "Sends a shockwave from your position in all directions\nPushs enemies back");
	}

	@Override
	public void run() {

		if (isAvailable) {

			// The number of steps is twice the configured range, so Range 5 builds spheres with
			// radius 0 through 9.
			int range = 2 * Main.config.getInt("Skills.Shockwave.Range");

			ArrayList<List<Location>> lists = new ArrayList<List<Location>>();
			
			// The centre is captured once, so later steps keep using it even if the player moves.
			Location loc = p.getLocation();
			
			for (int i = 0; i < range; i++) {
				lists.add(Maths.getSphere(loc, i, true));
			}
			
			// Each growing sphere is played two ticks after the previous one
			for (int listIndex = 0; listIndex < lists.size(); listIndex++) {

				final List<Location> list = lists.get(listIndex);

				Main.main.getServer().getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {

					@Override
					public void run() {

						for (Location l : list) {

							ParticleEffect.PORTAL.display(0, 0, 0, 1, 1, l, 100);

							// Only entities in the point's chunk are checked, and only those
							// within 1 block of the point are pushed.
							for (Entity en : l.getChunk().getEntities()) {

								if (en.equals(p)) {
									continue;
								}

								if (en.getLocation().distance(l) <= 1) {

									Vector from = en.getLocation().toVector();
									Vector to = loc.toVector();

									// The velocity is the unit vector from the centre to the
									// entity, times 1.5, plus 0.5 upward.
									Vector v = to.subtract(from).normalize().multiply(-1.5).add(new Vector(0, 0.5D, 0));
									en.setVelocity(v);

								}

							}

						}

					}

				}, listIndex * 2L);

			}

			e.getCooldownManager().cooldown(getName());

		}

	}

}
