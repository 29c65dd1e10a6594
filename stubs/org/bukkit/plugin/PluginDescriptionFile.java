// Stand-in for Bukkit's PluginDescriptionFile (no Minecraft server can be had here): plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return yaml.get("name").toString();
	}

	public String getMain() {
		return yaml.get("main").toString();
	}

	public String getVersion() {
		return yaml.get("version").toString();
	}

	/** The command of plugin.yml named label, or having it as an alias; null when none. */
	@SuppressWarnings("unchecked")
	public Command getCommand(String label) {
		for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yaml.get("commands")).entrySet()) {
			List<String> aliases = (List<String>) c.getValue().getOrDefault("aliases", Collections.emptyList());
			if (c.getKey().equalsIgnoreCase(label) || aliases.contains(label.toLowerCase())) {
				return new Command(c.getKey(), (String) c.getValue().get("usage"));
			}
		}
		return null;
	}
}
