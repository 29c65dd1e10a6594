/*
 * The particles the skills show, displayed through the Bukkit particle API to every player near
 * the center.
 */
package de.telvivan.endermode.utils;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public enum ParticleEffect {

	REDSTONE, CLOUD, PORTAL, FIREWORKS_SPARK;

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range){
		for (Player p : center.getWorld().getPlayers()){
			if (p.getLocation().distance(center) <= range){
				p.spawnParticle(Particle.valueOf(this.name()), center, amount, offsetX, offsetY, offsetZ, speed);
			}
		}
	}

}
