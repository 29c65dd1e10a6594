/*
 * Holds one player's enderman disguise and skill state. The constructor builds the disguise, adds
 * a skill for each permission the player holds, reads the config flags, selects the first skill
 * and, if enabled, starts the action bar task. disguise applies the disguise and registers this
 * object as an event listener. undisguise removes the disguise, unregisters the listener, restores
 * flight and stops the bar. Each event handler ignores other players and routes clicks, double
 * jumps, sneaking and hotbar scrolling to the skills.
 */
package de.telvivan.endermode.objects;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.skills.Arrowshoot;
import de.telvivan.endermode.skills.BlockGrab;
import de.telvivan.endermode.skills.Shockwave;
import de.telvivan.endermode.skills.Sphere;
import de.telvivan.endermode.skills.Teleport;
import de.telvivan.endermode.strings.Permissions;

import java.util.ArrayList;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class Ender implements Listener{

	public Player p;

	MobDisguise disguise;

	CooldownManager cdManager;

	//Task ID of the repeating action bar task
	int schedulerID;

	/**
	 * Index into skills. onSpellSwitch clamps it to 0..size-1 before selectSkill reads it.
	 */
	int selectedSkillID = 0;
	Skill selectedSkill;

	/**
	 * Only captured and restored when the player has Teleport, because only that skill changes
	 * allow-flight.
	 */
	boolean wasAllowedToFly;

	boolean castWithItems = false;
	boolean pickupItems = false;

	/**
	 * The order is fixed by the permission checks: Teleport, BlockGrab, Shockwave, Sphere,
	 * Arrowshoot. The first skill the player owns gets index 0.
	 */
	ArrayList<Skill> skills = new ArrayList<Skill>();

	public Ender(Player p){
		this.cdManager = new CooldownManager(this);
		this.wasAllowedToFly = false;
		this.p = p;
		this.disguise = new MobDisguise(DisguiseType.ENDERMAN);
		this.disguise.setHearSelfDisguise(true);
		//Replace the player's own sounds with the disguise sounds
		this.disguise.setReplaceSounds(true);
		this.disguise.setViewSelfDisguise(Main.config.getBoolean("Disguise.ViewSelf"));

		if (p.hasPermission(Permissions.TELEPORT)){
			this.skills.add(new Teleport(this, Main.config.getInt("Skills.Teleport.Cooldown")));
			// Teleport is triggered by the flight toggle, so the player's earlier allow-flight
			// state is saved here for undisguise to put back.
			this.wasAllowedToFly = p.getAllowFlight();
			p.setFlying(false);
		}

		if (p.hasPermission(Permissions.BLOCKGRAB)){
			this.skills.add(new BlockGrab(this, Main.config.getInt("Skills.Blockgrab.Cooldown")));
		}

		if (p.hasPermission(Permissions.SHOCKWAVE)){
			this.skills.add(new Shockwave(this, Main.config.getInt("Skills.Shockwave.Cooldown")));
		}

		if (p.hasPermission(Permissions.SPHERE)){
			this.skills.add(new Sphere(this, Main.config.getInt("Skills.Sphere.Cooldown")));
		}

		if (p.hasPermission(Permissions.ARROWSHOOT)){
			this.skills.add(new Arrowshoot(this, Main.config.getInt("Skills.Arrowshoot.Cooldown")));
		}

		this.castWithItems = Main.config.getBoolean("Skills.CanCastWithItemInHand");
		this.pickupItems = Main.config.getBoolean("Skills.CanPickupItems");

		// Reads skills.get(0), so the player needs at least one skill permission; Main's toggle
		// checks that before disguising.
		this.selectSkill();

		if (Main.config.getBoolean("Actionbar.Enabled")){
			this.showGUI();
		}

	}

	public void selectSkill(){
	
			// The switch hooks and flap sound fire only when the index points at a different
			// skill, so hitting an end of the list does not replay them.
			if (this.selectedSkill == null || !this.selectedSkill.equals(this.skills.get(this.selectedSkillID))){
				if (this.selectedSkill != null){
					this.selectedSkill.onSwitchFrom();
				}
				this.selectedSkill = this.skills.get(this.selectedSkillID);
				this.selectedSkill.onSwitchTo();
				this.p.playSound(this.p.getLocation(), Sound.ENTITY_ENDERDRAGON_FLAP, 10, 10);
			}

	}

	public void showGUI(){
			// & codes become § codes, and the leading §r clears formatting carried over from the
			// previous skill.
			final String selColor = "§r" + Main.config.getString("Actionbar.SelectedColor").replace("&", "§");
			final String rColor = "§r" + Main.config.getString("Actionbar.ReadyColor").replace("&", "§");
			final String cColor = "§r" + Main.config.getString("Actionbar.CooldownColor").replace("&", "§");
			final String sColor = "§r" + Main.config.getString("Actionbar.Selected.Color").replace("&", "§");
			final String split = Main.config.getString("Actionbar.Selected.Text");
			final String fSplit = sColor + split;

			// Rebuilds the bar every tick (delay 0, period 1). Example: Teleport selected and
			// ready, Shockwave on cooldown gives fSplit+selColor+"Teleport"+fSplit+"§r
			// "+cColor+"Shockwave"+"§r ".
			this.schedulerID = Main.main.getServer().getScheduler().scheduleSyncRepeatingTask(Main.main, new Runnable(){
				@Override
				public void run() {
					String s = "";
					for (Skill sk:skills){
						if (selectedSkill.equals(sk)){
							s += fSplit;
						}
						// Availability is checked first, so a selected skill on cooldown shows the
						// cooldown colour, still wrapped in the selection markers.
						if (!sk.isAvailable){
							s += cColor;

						}
						else if (selectedSkill.equals(sk)){
							s += selColor;
						}
						else{
							s += rColor;
						}
						s += sk.getName();
						if (selectedSkill.equals(sk)){
							s += fSplit;
						}
						s += "§r ";
					}
					ActionBarMessager.message(p, s);
				}

			}, 0L, 1L);
	}

	public void stopGUI(){
		// schedulerID is only set when showGUI ran. undisguise uses the same Actionbar.Enabled
		// check before calling this.
		Main.main.getServer().getScheduler().cancelTask(this.schedulerID);
	}

	public void disguise(){
		DisguiseAPI.disguiseEntity(this.p, this.disguise);
		// Listeners are registered on every disguise and removed with unregisterAll in undisguise,
		// so this Ender receives events only while disguised.
		Main.pm.registerEvents(this, Main.main);
		this.p.getWorld().playSound(this.p.getLocation(), Sound.ENTITY_ENDERMEN_SCREAM, 1, 1);
	}

	public void undisguise(){
		DisguiseAPI.undisguiseToAll(this.p);
		HandlerList.unregisterAll(this);
		if (this.hasSkill("Teleport")){
			this.p.setAllowFlight(this.wasAllowedToFly);
		}
		if (Main.config.getBoolean("Actionbar.Enabled")){
			this.stopGUI();
		}
	}

	/**
	 * A case-insensitive linear scan. getSkill uses the same rule and returns null when nothing
	 * matches.
	 */
	public boolean hasSkill(String name){
		for (Skill s:this.skills){
			if (s.getName().equalsIgnoreCase(name)){
				return true;
			}
		}
		return false;
	}

	public Skill getSkill(String name){
		for (Skill s:this.skills){
			if (s.getName().equalsIgnoreCase(name)){
				return s;
			}
		}
		return null;
	}
	
	public CooldownManager getCooldownManager()
	{
		return this.cdManager;
	}

	//Events

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e){
		// Every disguised Ender receives every player's events, so each handler first discards
		// those about other players.
		if (!(e.getPlayer().equals(this.p))){
			return;
		}
		if (Main.config.getBoolean("Disguise.UndisguiseOnDeath")){
			Main.em.setDisguise(this.p, false);
			p.sendMessage(Main.PLPrefix + "Undisguised due to death");
		}
	}

	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent e){
		if (!(e.getPlayer().equals(this.p))){
			return;
		}
		if (!this.pickupItems){
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onSpellCast(PlayerInteractEvent e){

		if (!(e.getPlayer().equals(p))){
			return;
		}

		// When casting with items is disabled, holding any item at all blocks the left-click cast.
		if (this.castWithItems == false){
			if (e.getItem() != null){
				return;
			}
		}
		if (e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			this.selectedSkill.run();
		}

	}

	@EventHandler
	public void onToggleFly(PlayerToggleFlightEvent e){
		if (!(e.getPlayer().equals(p))){
			return;
		}
		// A double jump is turned into a teleport: the flight is cancelled and allow-flight is
		// revoked so the player does not start flying.
		if (this.hasSkill("Teleport")){
			e.setCancelled(true);
			this.p.setAllowFlight(false);
			this.getSkill("Teleport").run();
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e){
		if (!(e.getPlayer().equals(p))){
			return;
		}
		// Allow-flight is granted back on the next move once Teleport comes off cooldown, so the
		// next double jump triggers it again.
		if (this.hasSkill("Teleport") && this.getSkill("Teleport").isAvailable == true && this.p.getAllowFlight() == false){
			this.p.setAllowFlight(true);
		}
	}

	@EventHandler
	public void onSpellSwitch(PlayerItemHeldEvent e){
		if (!(e.getPlayer().equals(p))){
			return;
		}
		// Moving between slot 0 and slot 8 counts as a one-step wrap, and any other one-slot move
		// shifts the skill by one. A bigger jump, such as a number key, sets the index to the new
		// slot: pressing slot 5 (index 4) with 3 skills sets it to 4, which is then clamped to 2.
		if (e.getPreviousSlot() == 0 && e.getNewSlot() == 8){
			this.selectedSkillID--;
		}
		else if (e.getPreviousSlot() == 8 && e.getNewSlot() == 0){
			this.selectedSkillID++;
		}
		else{
			int diff = e.getNewSlot() - e.getPreviousSlot();
			if (diff == 1){
				this.selectedSkillID++;
			}
			else if (diff == -1){
				this.selectedSkillID--;
			}
			else{
				this.selectedSkillID = e.getNewSlot();
			}
		}

		if (this.selectedSkillID < 0){
			this.selectedSkillID = 0;
		}
		if (this.selectedSkillID >= this.skills.size()){
			this.selectedSkillID = this.skills.size() -1;
		}
		this.selectSkill();
	}

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent e){
		if (!(e.getPlayer().equals(this.p))){
			return;
		}

		if (e.isSneaking()){
			this.selectedSkill.onShift();
		}
		if (!e.isSneaking()){
			this.selectedSkill.onShiftRelease();
		}

	}

}
