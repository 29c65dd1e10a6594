/*
 * Skill that lifts the looked-at block within 7 blocks as a falling block and keeps it hovering
 * one block above the player's target while shift is held. On release or switch it launches the
 * block and starts the cooldown. The hit handler, registered once in the constructor, stops
 * launched blocks from landing and instead lifts and damages entities within 2 blocks. A separate
 * delayed task restores the grabbed block's material wherever the falling block ends up.
 */
package de.telvivan.endermode.skills;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.objects.Ender;
import de.telvivan.endermode.objects.Skill;
import de.telvivan.endermode.utils.ParticleEffect;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.util.Vector;

public class BlockGrab extends Skill implements Listener {

	/**
	 * These are launched blocks waiting to land, and each is removed on impact.
	 */
	ArrayList<FallingBlock> shooted = new ArrayList<FallingBlock>();
	FallingBlock currentBlock;
	int velocityTaskId;

	public BlockGrab(Ender e, int cooldown) {
		super(e, "Blockgrab", cooldown, "Hold shift to grab a block\nRelease shift to shoot it");

		Main.pm.registerEvents(this, Main.main);
	}

	@Override
	public void stop() {

		// With nothing grabbed, a release or switch does nothing and starts no cooldown.
		if (currentBlock == null) {
			return;
		}

		Main.main.getServer().getScheduler().cancelTask(velocityTaskId);
		ParticleEffect.CLOUD.display(1, 1, 1, 1, 10, currentBlock.getLocation(), 100);

		// The launch always aims within 50 blocks, independent of the configured hover range.
		Location toL = p.getTargetBlock(null, 50).getLocation();

		Vector to = toL.toVector();
		Vector from = currentBlock.getLocation().toVector();

		// The launch speed is 1.5 along the unit direction to the target.
		Vector v = to.subtract(from).normalize().multiply(1.5);

		currentBlock.setVelocity(v);

		shooted.add(currentBlock);
		currentBlock = null;

		e.getCooldownManager().cooldown(getName());

	}

	@Override
	public void onShift() {

		if (!isAvailable) {
			return;
		}

		final Block b = p.getTargetBlock(null, 7);

		// Aiming at air grabs nothing and leaves the skill available.
		if (b.getType().equals(Material.AIR)) {
			return;
		}

		setAvailable(false);

		final Material m = b.getType();

		// The block is cleared first so the falling block takes its place.
		b.setType(Material.AIR);

		currentBlock = b.getWorld().spawnFallingBlock(b.getLocation(), m, (byte) 0);
		currentBlock.setVelocity(new Vector(0, 0.5D, 0));

		// Puts the grabbed block back after the repair timeout
		Main.main.getServer().getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {

			public void run() {
				// This runs after 20 × RepairTimeout ticks, so a value of 3 gives 60 ticks.
				b.setType(m);
			}

		}, 20L * Main.config.getInt("Skills.Blockgrab.RepairTimeout"));

		// The 10-tick delay lets the initial 0.5 upward push act before steering begins.
		velocityTaskId = Main.main.getServer().getScheduler().scheduleSyncRepeatingTask(Main.main, new Runnable() {

			public void run() {

				Location toL = p.getTargetBlock(null, Main.config.getInt("Skills.Blockgrab.Range")).getLocation().add(0, 1, 0);

				if (currentBlock.getLocation().distance(toL) <= 0.25) {
					currentBlock.setVelocity(new Vector(0, 0, 0));
					currentBlock.setFallDistance(0f);
				} else {

					Vector to = toL.toVector();
					Vector from = currentBlock.getLocation().toVector();

					Vector v = to.subtract(from).normalize();
					currentBlock.setVelocity(v.multiply(0.5));

				}

				ParticleEffect.REDSTONE.display(0, 0, 0, 1, 1, currentBlock.getLocation(), 100);

			}

		}, 10, 0);

	}

	@Override
	public void onShiftRelease() {
		stop();
	}

	@Override
	public void onSwitchFrom() {
		stop();
	}

	@EventHandler
	public void entityChangeBlockEvent(EntityChangeBlockEvent e) {

		// If a held block tries to land, the landing is cancelled and the block is launched at
		// once.
		if (currentBlock != null && currentBlock.equals(e.getEntity())) {
			e.setCancelled(true);
			stop();
		}

		if (shooted.contains(e.getEntity())) {
			e.setCancelled(true);

			e.getBlock().getWorld().playSound(e.getBlock().getLocation(), Sound.ENTITY_ENDERDRAGON_SHOOT, 10, 10);

			for (Entity ent : e.getEntity().getNearbyEntities(2, 2, 2)) {

				// Each entity gets an upward push from 0.25 up to, but not including, 1.5.
				double y = 0.25 + (1.25 * new Random().nextDouble());
				ent.setVelocity(new Vector(0, y, 0));

				if (ent instanceof LivingEntity) {

					LivingEntity en = (LivingEntity) ent;
					// Every nearby entity is lifted, but only living ones take damage.
					en.damage(Main.config.getDouble("Skills.Blockgrab.Damage"));

				}

			}

			shooted.remove(e.getEntity());
		}

	}

}
