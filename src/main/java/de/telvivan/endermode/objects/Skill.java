/*
 * Base class for skills. It holds the owning Ender and player, the name, the cooldown and the
 * availability flag. Ender calls run, onShift, onShiftRelease, onSwitchTo and onSwitchFrom, which
 * are empty here so subclasses override only what they need. CooldownManager flips isAvailable and
 * then calls onAvailable, which pings the player.
 */
package de.telvivan.endermode.objects;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Skill {
	
	public Ender e;
	public Player p;

	public String skillName;
	/**
	 * Measured in seconds. CooldownManager multiplies it by 20 to get ticks.
	 */
	public int cooldown;
	public boolean isAvailable = true;
	
	public String desc;

	public Skill(Ender e, String name, int cooldown, String desc){
		this.e = e;
		// The Ender's player must already be set when a skill is built. The Ender constructor
		// assigns p before it creates any skills.
		this.p = e.p;
		this.skillName = name;
		this.cooldown = cooldown;
		this.desc = desc;
	}
	
	public Player getPlayer(){
		return this.p;
	}
	
	public String getName(){
		return this.skillName;
	}
	
	public int getCooldown(){
		return this.cooldown;
	}
	
	public void setAvailable(boolean available){
		this.isAvailable = available;
	}
	
	public void onAvailable(){
		this.p.playSound(this.p.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
	}
	
	public String getDescription(){
		return this.desc;
	}
	
	public void run(){
		//This is the main executor
	}
	
	public void stop(){
		
	}
	
	
	public void onShift(){
		
	}

	public void onShiftRelease(){
		
	}
	
	public void onSwitchTo(){
		
	}
	
	public void onSwitchFrom(){
		
	}
}
