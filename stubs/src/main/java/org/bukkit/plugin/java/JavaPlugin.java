// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	public Server server;
	public File dataFolder;
	private YamlConfiguration config;

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }

	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		dataFolder.mkdirs();
		try {
			// A missing resource fails here with a NullPointerException, unlike Bukkit's
			// IllegalArgumentException, and an existing file is kept without the warning Bukkit
			// logs.
			if (replace || !file.exists()) Files.copy(getClass().getResourceAsStream("/" + path), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		config.defaults = YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/config.yml"));
	}

	public YamlConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void onEnable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
