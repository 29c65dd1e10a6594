// Stand-in for Bukkit's ChatColor (no Minecraft server can be had here): the colour and style codes in use.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BOLD('l');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
