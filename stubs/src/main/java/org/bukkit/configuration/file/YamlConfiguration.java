// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<String, Object> values = new HashMap<>();
	public YamlConfiguration defaults;

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> read = new Yaml().load(in);
		if (read != null) config.values.putAll(read);
		return config;
	}

	/**
	 * Unlike Bukkit, which falls back to the defaults, this gives 0 for a missing key unless
	 * copyDefaults(true) has copied the defaults in.
	 */
	public int getInt(String path) { return getInt(path, 0); }

	public int getInt(String path, int def) { return (Integer) values.getOrDefault(path, def); }

	public YamlConfiguration options() { return this; }
	public void copyDefaults(boolean copy) { if (copy) defaults.values.forEach(values::putIfAbsent); }
}
