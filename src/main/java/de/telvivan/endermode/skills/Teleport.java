/*
 * Skill that teleports the player onto the surface of the block they aim at, keeping their yaw,
 * with optional portal particles and sounds at both ends. An air target is lowered to the first
 * solid block below and then stepped up one. A solid target is raised to the first air block above
 * it.
 */
package de.telvivan.endermode.skills;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.objects.Ender;
import de.telvivan.endermode.objects.Skill;
import de.telvivan.endermode.utils.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Teleport extends Skill {

	public Teleport(Ender e, int cd) {
		super(e, "Teleport", cd, "Teleports you to your faced block\n§cCan be activated by tapping space twice");
	}

	public void playParticleEffect(Location l, int offsetX, int offsetY, int offsetZ, float speed, int amount) {

		Location xP = l.clone().add(0.5, 0, 0);
		// Together these make four points half a block from l along +x, -x, +z and -z.
		Location xM = xP.clone().add(-1, 0, 0);

		Location zP = xM.clone().add(0.5, 0, 0.5);
		Location zM = zP.clone().add(0, 0, -1);

		// Every pass draws bursts at the same four points; d only counts the passes.
		for (double d = 0; d < 2.0; d += 0.1) {
			ParticleEffect.PORTAL.display(offsetX, offsetY, offsetZ, speed, amount, xP, 100);
			ParticleEffect.PORTAL.display(offsetX, offsetY, offsetZ, speed, amount, xM, 100);
			ParticleEffect.PORTAL.display(offsetX, offsetY, offsetZ, speed, amount, zP, 100);
			ParticleEffect.PORTAL.display(offsetX, offsetY, offsetZ, speed, amount, zM, 100);
		}

	}

	public void playParticle(Location l, int offsetX, int offsetY, int offsetZ, float speed, int amount) {
		ParticleEffect.PORTAL.display(offsetX, offsetY, offsetZ, speed, amount, l, 100);
	}

	public void playSound(Location l) {
		l.getWorld().playSound(l, Sound.ENTITY_ENDERMEN_TELEPORT, 1, 1);
	}

	@Override
	public void run() {

		if (isAvailable) {

			// The yaw is saved before teleporting so the player keeps facing the same way.
			float direction = p.getLocation().getYaw();

			Block facing = p.getTargetBlock(null, Main.config.getInt("Skills.Teleport.Range"));

			if (facing.getType().equals(Material.AIR)) {

				// Stops at the bottom of the world so aiming over the void cannot loop forever
				while (facing.getType().equals(Material.AIR) && facing.getY() > 0) {
					facing = facing.getRelative(BlockFace.DOWN);
				}

				// Stepping up one puts the player on top of the solid block that was found.
				facing = facing.getRelative(BlockFace.UP);

			} else {

				// This climbs a solid column to the first air block, where the player lands.
				while (!facing.getType().equals(Material.AIR)) {
					facing = facing.getRelative(BlockFace.UP);
				}

			}

			// The location is the block's corner, not its centre: block 10,64,-3 gives 10.0, 64.0,
			// -3.0.
			Location loc = facing.getLocation();
			loc.setYaw(direction);

			if (Main.config.getBoolean("Skills.Teleport.Particles")) {
				// The start effects play before the teleport, using the player's old location.
				playParticleEffect(p.getLocation(), 0, 0, 0, 1, 50);
				playSound(p.getLocation());
				playParticleEffect(loc, 0, 0, 0, 1, 50);
				playSound(loc);
			}

			p.teleport(loc);

			e.getCooldownManager().cooldown(getName());

		}

	}

}
