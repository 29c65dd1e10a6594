// Stand-in for Bukkit's JavaPlugin and its loader (no Minecraft server can be had here): plugin.yml, the data folder
// plugins/<name> and config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
	static Server loadingServer;
	static PluginDescriptionFile loadingDescription;

	final Server server = loadingServer;
	final PluginDescriptionFile description = loadingDescription;
	FileConfiguration config;

	/** As a server's plugin loader: reads plugin.yml, then creates its main class, which can read both at once. */
	public static JavaPlugin load(Server server) throws ReflectiveOperationException {
		loadingServer = server;
		loadingDescription = new PluginDescriptionFile(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		return (JavaPlugin) Class.forName(loadingDescription.getMain()).newInstance();
	}

	@Override
	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			File file = new File(getDataFolder(), "config.yml");
			try {
				if (file.exists()) {
					config.load(file);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
