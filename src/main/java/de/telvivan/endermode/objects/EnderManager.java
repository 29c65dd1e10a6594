/*
 * Keeps a registry that maps each disguised Player to their Ender, and its presence in the map is
 * what isDisguised reports. setDisguise(true) always builds and stores a new Ender.
 * setDisguise(false) looks up the existing one, undisguises it and removes it.
 */
package de.telvivan.endermode.objects;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class EnderManager {

	public HashMap<Player, Ender> enders = new HashMap<Player, Ender>();
	
	public void switchDisguise(Player p){
		if (this.isDisguised(p)){
			this.setDisguise(p, false);
		}
		else{
			this.setDisguise(p, true);
		}
	}
	
	/**
	 * Turning a disguise off requires an existing entry, because getDisguise returns null for
	 * players who are not disguised. Main only calls it after checking isDisguised.
	 */
	public void setDisguise(Player p, boolean disguise){
		if (disguise == true){
			Ender e = new Ender(p);
			this.enders.put(p, e);
			e.disguise();
		}
		else{
			Ender e = this.getDisguise(p);
			e.undisguise();
			this.enders.remove(p);
		}
	}
	
	public Ender getDisguise(Player p){
		return this.enders.get(p);
	}
	
	public boolean isDisguised(Player p){
		return this.enders.containsKey(p);
	}
}
