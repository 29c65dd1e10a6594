/*
 * Runs the plugin's lifecycle and its /EM command. onEnable fills the static fields that the other
 * classes read through Main: main, pm, config, em and um. Because of that, the config has to be
 * loaded before any Ender is built. onDisable walks every active Ender, undisguises it and tells
 * its player, then cleans up the update manager. onCommand handles the help, toggle, skill and
 * updater subcommands, and most of them are handed on to the EnderManager or the UpdateManager.
 */
package de.telvivan.endermode;

import de.telvivan.endermode.objects.Ender;
import de.telvivan.endermode.objects.EnderManager;
import de.telvivan.endermode.objects.Skill;
import de.telvivan.endermode.objects.UpdateGUI;
import de.telvivan.endermode.objects.UpdateJoinListener;
import de.telvivan.endermode.objects.UpdateManager;
import de.telvivan.endermode.strings.Permissions;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Chat prefix written with § colour codes, added to the front of every message this plugin
	 * sends to a player.
	 */
	public static String PLPrefix = "§8[§5Ender§dMode§8]§3";
	/**
	 * Read from the plugin description when the instance is constructed, so it is already set
	 * before onEnable prints it or initConfig writes it into the header.
	 */
	public String version = this.getDescription().getVersion();

	/**
	 * These statics stay null until onEnable assigns them, so Ender, CooldownManager and UpdateGUI
	 * must only be used while the plugin is enabled.
	 */
	public static FileConfiguration config;
	public static EnderManager em;
	public static PluginManager pm;
	public static UpdateManager um;
	public static Plugin main;

	@Override
	public void onEnable(){

		// main and pm are assigned first because everything that later registers listeners or
		// schedules tasks reaches the plugin through these two fields.
		this.main = this;
		this.pm = this.getServer().getPluginManager();
		this.pm.registerEvents(this, this);
		this.pm.registerEvents(new UpdateJoinListener(),this);

		System.out.println("[EnderMode]Plugin Enabled -> Version " + this.version);
		// initConfig has to run before any disguise is created, because the Ender constructor
		// reads Main.config straight away.
		this.initConfig();
		this.em = new EnderManager();
		this.um = new UpdateManager();
	}

	@Override
	public void onDisable(){
		System.out.println("[EnderMode]Plugin Disabled");

		// Ender.undisguise does not remove entries from em.enders, so iterating the map directly
		// here cannot trigger a concurrent modification.
		for (Map.Entry<Player, Ender> entry: this.em.enders.entrySet()){
			entry.getValue().undisguise();
			entry.getKey().sendMessage(this.PLPrefix + "Undisguised due to relaod");
		}
		this.um.clean();
	}

	/**
	 * addDefault only supplies values for keys the file lacks. copyDefaults(true) followed by
	 * saveConfig writes those missing keys to disk and keeps any values the user already set.
	 */
	public void initConfig(){
		this.getConfig().options().header("EnderMode v" + this.version + " by ExampleDev");

		this.getConfig().addDefault("Disguise.ViewSelf",false);
		this.getConfig().addDefault("Disguise.UndisguiseOnDeath",false);

		this.getConfig().addDefault("Skills.CanCastWithItemInHand", false);
		this.getConfig().addDefault("Skills.CanPickupItems", false);

		this.getConfig().addDefault("Skills.Teleport.Range",30);
		this.getConfig().addDefault("Skills.Teleport.Cooldown",5);
		this.getConfig().addDefault("Skills.Teleport.Particles",true);
		this.getConfig().addDefault("Skills.Sphere.Range",10);
		this.getConfig().addDefault("Skills.Sphere.Radius",7);
		this.getConfig().addDefault("Skills.Sphere.Time",25);
		this.getConfig().addDefault("Skills.Sphere.Cooldown",25);
		this.getConfig().addDefault("Skills.Arrowshoot.Range",7);
		this.getConfig().addDefault("Skills.Arrowshoot.Launchspeed",2);
		this.getConfig().addDefault("Skills.Arrowshoot.Cooldown",5);
		this.getConfig().addDefault("Skills.Arrowshoot.Glowing",true);
		this.getConfig().addDefault("Skills.Shockwave.Range",5);
		this.getConfig().addDefault("Skills.Shockwave.Cooldown",10);
		this.getConfig().addDefault("Skills.Blockgrab.Range",4);
		this.getConfig().addDefault("Skills.Blockgrab.Damage",3.5);
		this.getConfig().addDefault("Skills.Blockgrab.RepairTimeout", 7);
		this.getConfig().addDefault("Skills.Blockgrab.Cooldown", 6);

		this.getConfig().addDefault("Actionbar.Enabled", true);
		this.getConfig().addDefault("Actionbar.SelectedColor", "&b&n");
		this.getConfig().addDefault("Actionbar.ReadyColor", "&a");
		this.getConfig().addDefault("Actionbar.CooldownColor", "&c");

		this.getConfig().addDefault("Actionbar.Selected.Text", "<>");
		this.getConfig().addDefault("Actionbar.Selected.Color", "&6");

		this.getConfig().options().copyDefaults(true);
		this.saveConfig();

		// Cached statically so other classes read settings without going through the plugin
		// instance. It is the same object getConfig returns.
		this.config = this.getConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Returns false when the command is not EM, the subcommand is unknown, or updater is used
		// without permission, so the server shows the command's usage.
		if (cmd.getName().equalsIgnoreCase("EM")){

			if (args.length == 0){

				sender.sendMessage(this.PLPrefix + "EnderMode version " + this.version + " by ExampleDev");
				if (sender.hasPermission(Permissions.USE)){
					sender.sendMessage(this.PLPrefix + "/EM help for help");
				}
				return true;
			}

			// Subcommands are compared case-insensitively, so "Toggle" and "TOGGLE" both match.
			String arg = args[0];

			if (arg.equalsIgnoreCase("help")){

				sender.sendMessage(PLPrefix + "     Help" +
						"\n/EM Help - Shows this" +
						"\n/EM Toggle - Toggles Endermode" +
						"\n/EM Skill <name> - Shows informations about a skill");
				// Only senders holding the update permission are told about available updates.
				if (sender.hasPermission(Permissions.UPDATE)){
					if (this.um.isUpdateAvailable()){
						sender.sendMessage(this.PLPrefix + "§cAn update is available! Use §4/em updater §cto update");
					}
				}

				return true;

			}

			if (arg.equalsIgnoreCase("toggle")){

				if (!(sender instanceof Player)){
					sender.sendMessage(PLPrefix + "You cant do that as a console");
					return true;
				}
				Player p = (Player) sender;
				if (!p.hasPermission(Permissions.USE)){
					p.sendMessage(PLPrefix + "No permissions");
					return true;
				}
				// A new Ender selects its first skill, so disguising takes at least one skill permission.
				if (!this.em.isDisguised(p) && !(p.hasPermission(Permissions.TELEPORT) || p.hasPermission(Permissions.BLOCKGRAB)
						|| p.hasPermission(Permissions.SHOCKWAVE) || p.hasPermission(Permissions.SPHERE) || p.hasPermission(Permissions.ARROWSHOOT))){
					p.sendMessage(PLPrefix + "You dont own any skill");
					return true;
				}

				// setDisguise(p, true) builds a fresh Ender each time, so skills, permissions and
				// config values are re-read every time the player disguises.
				if (this.em.isDisguised(p) == false){
					this.em.setDisguise(p, true);
					p.sendMessage(PLPrefix + "Disguised");
					return true;

				}
				else{
					this.em.setDisguise(p, false);
					p.sendMessage(PLPrefix + "Undisguised");
					return true;
				}

			}

			if (arg.equalsIgnoreCase("skill")){

				if (!(sender instanceof Player)){
					sender.sendMessage(PLPrefix + "You cant do that as a console");
					return true;
				}

				Player p = (Player) sender;

				// Skills live on the player's Ender, so an undisguised player has nothing to look
				// up.
				if (!this.em.isDisguised(p)){
					p.sendMessage(PLPrefix + "You must be disguised");
					return true;
				}

				if (args.length == 1){
					p.sendMessage(PLPrefix + "Use /endermode skill <name>");
					return true;
				}

				String skillName = args[1];

				// Matching is case-insensitive and covers only the skills this Ender was given,
				// which depends on the permissions the player held at disguise time.
				if (!this.em.getDisguise(p).hasSkill(skillName)){
					p.sendMessage(PLPrefix + "Invalid skill or you dont own that skill");
					return true;
				}
				Skill sk = this.em.getDisguise(p).getSkill(skillName);
				p.sendMessage(PLPrefix + "     " + sk.getName() + "\n§b" + sk.desc);
				return true;

			}

			// Without the update permission this check fails and execution falls through to return
			// false.
			if (arg.equalsIgnoreCase("updater") && sender.hasPermission(Permissions.UPDATE)){
				if (!(sender instanceof Player)){
					sender.sendMessage(PLPrefix + "You are not a player");
					return true;
				}
				new UpdateGUI((Player) sender);
				return true;
			}

		}
		return false;

	}
}
