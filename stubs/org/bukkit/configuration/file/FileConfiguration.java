// Stand-in for Bukkit's YAML FileConfiguration (no Minecraft server can be had here): dotted paths over config.yml,
// getters that fall back to the defaults, and copyDefaults writing the missing defaults on save.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> values = new LinkedHashMap<>();
	final Map<String, Object> defaults = new LinkedHashMap<>();
	final Options options = new Options();

	public class Options {
		String header;
		boolean copyDefaults;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * Only leaf values are kept, under their dotted paths, so a path that names a section gives
	 * null here, where Bukkit returns a ConfigurationSection.
	 */
	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0;
	}

	public String getString(String path) {
		return get(path) == null ? null : get(path).toString();
	}

	public void load(File file) throws IOException {
		try (FileReader in = new FileReader(file)) {
			// An empty file loads as null here, and nothing checks for it, while Bukkit's
			// YamlConfiguration loads an empty file as an empty configuration.
			flatten("", new Yaml().load(in));
		}
	}

	void flatten(String prefix, Map<?, ?> section) {
		for (Map.Entry<?, ?> e : section.entrySet()) {
			if (e.getValue() instanceof Map) {
				flatten(prefix + e.getKey() + ".", (Map<?, ?>) e.getValue());
			} else {
				values.put(prefix + e.getKey(), e.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		Map<String, Object> root = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Map<String, Object> section = root;
			String[] keys = e.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
			}
			section.put(keys[keys.length - 1], e.getValue());
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			if (options.header != null) {
				out.write("# " + options.header.replace("\n", "\n# ") + "\n\n");
			}
			new Yaml(dump).dump(root, out);
		}
	}
}
