/*
 * Puts a named skill on cooldown: it marks the skill unavailable, then schedules a main-thread
 * task that re-enables it and calls onAvailable. The name must match one of the Ender's skills.
 */
package de.telvivan.endermode.objects;

import de.telvivan.endermode.Main;

import org.bukkit.scheduler.BukkitScheduler;

public class CooldownManager {

	Ender e;

	public CooldownManager(Ender e){
		this.e = e;
	}

	public void cooldown(String name){
		final Skill s = this.e.getSkill(name);
		int cd = s.getCooldown();
		s.setAvailable(false);
		BukkitScheduler sched =  Main.main.getServer().getScheduler();
		sched.scheduleSyncDelayedTask(Main.main, new Runnable() {
			@Override
			public void run() {
				s.setAvailable(true);
				s.onAvailable();
			}
		}, cd*20L);
	}
	
}
