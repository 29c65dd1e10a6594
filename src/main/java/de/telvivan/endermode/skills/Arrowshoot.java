/*
 * Skill that, while shift is held, spawns an arrow above the player's eyes and steers it each run
 * toward the block they look at. On release, on a hit or on switching skill it fires the arrow at
 * a target found 5 blocks further out and starts the cooldown. The hit listener is registered only
 * while the arrow floats and is removed when the arrow fires.
 */
package de.telvivan.endermode.skills;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.objects.Ender;
import de.telvivan.endermode.objects.Skill;
import de.telvivan.endermode.utils.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class Arrowshoot extends Skill implements Listener {

	Arrow arrow;
	int arrowTaskID;

	public Arrowshoot(Ender e, int cooldown) {
		super(e, "Arrowshoot", cooldown, "Lets an arrow float where you are looking\nPress shift to shoot it");
	}

	@Override
	public void stop() {

		// A missing availability flag together with a live arrow means an arrow is floating, so
		// release, hit and switch can all call this and only the first call fires it.
		if (!isAvailable && arrow != null) {

			HandlerList.unregisterAll(this);
			Main.main.getServer().getScheduler().cancelTask(arrowTaskID);
			Vector arr = arrow.getLocation().toVector();
			Vector to = p.getTargetBlock(null, Main.config.getInt("Skills.Arrowshoot.Range") + 5).getLocation().toVector();
			// The launch velocity is the unit direction from the arrow to the target, times 2.
			Vector v = to.subtract(arr).normalize().multiply(2);
			ParticleEffect.REDSTONE.display(1, 1, 1, 1, 10, arrow.getLocation(), 100);
			arrow.setCritical(true);
			arrow.setKnockbackStrength(Main.config.getInt("Skills.Arrowshoot.Launchspeed"));
			arrow.setVelocity(v);
			arrow = null;

			e.getCooldownManager().cooldown(getName());

		}

	}

	@Override
	public void onShift() {

		if (isAvailable) {

			Main.pm.registerEvents(this, Main.main);

			setAvailable(false);
			// The arrow appears one block above eye level.
			arrow = p.getWorld().spawn(p.getEyeLocation().add(0, 1, 0), Arrow.class);
			arrow.setGlowing(Main.config.getBoolean("Skills.Arrowshoot.Glowing"));

			arrowTaskID = Main.main.getServer().getScheduler().scheduleSyncRepeatingTask(Main.main, new Runnable() {

				public void run() {

					Location toL = p.getTargetBlock(null, Main.config.getInt("Skills.Arrowshoot.Range")).getLocation();

					// Within a quarter block of the target the arrow is held still with its fall
					// distance reset; otherwise it moves toward the target at speed 0.5.
					if (arrow.getLocation().distance(toL) <= 0.25) {
						arrow.setVelocity(new Vector(0, 0, 0));
						arrow.setFallDistance(0f);
					} else {

						Vector to = toL.toVector();
						Vector from = arrow.getLocation().toVector();

						Vector v = to.subtract(from).normalize();
						arrow.setVelocity(v.multiply(0.5));

					}

					ParticleEffect.REDSTONE.display(0, 0, 0, 1, 1, arrow.getLocation(), 100);

				}

			}, 0, 0);

		}

	}

	@Override
	public void onShiftRelease() {
		stop();
	}

	@EventHandler
	public void onArrowHit(ProjectileHitEvent e) {

		// Only a hit by the steered arrow ends the skill.
		if (e.getEntity().equals(arrow)) {
			stop();
		}

	}

	@Override
	public void onSwitchFrom() {
		stop();
	}

}
