// Stand-in for Bukkit's Plugin (no Minecraft server can be had here).
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();

	File getDataFolder();
}
