// Stand-in for Bukkit's Command (no Minecraft server can be had here): a command of plugin.yml.
package org.bukkit.command;

public class Command {
	final String name, usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
