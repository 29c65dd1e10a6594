// Stand-in for Bukkit's Arrow (no Minecraft server can be had here): critical and knockback.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
	boolean critical;
	int knockbackStrength;

	public Arrow(Location l) {
		super(l);
	}

	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public int getKnockbackStrength() {
		return knockbackStrength;
	}

	public void setKnockbackStrength(int knockbackStrength) {
		this.knockbackStrength = knockbackStrength;
	}
}
