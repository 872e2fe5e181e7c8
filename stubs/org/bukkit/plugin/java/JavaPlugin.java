// A stand-in for the server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, Object> description;
	private FileConfiguration config;

	public static JavaPlugin load(Server server, File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		plugin.server = server;
		plugin.description = description;
		plugin.dataFolder = new File(pluginsFolder, (String)description.get("name"));
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		// A JDK logger named after the class; Bukkit's prefixes messages with the plugin name.
		return Logger.getLogger(getClass().getName());
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			Map<String, Object> values = new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml"));
			File file = new File(dataFolder, "config.yml");
			if(file.exists()) {
				try(Reader reader = new FileReader(file)) {
					// Top-level merge, so a section in the file hides all of its defaults; Bukkit
					// falls back per path.
					values.putAll(new Yaml().<Map<String, Object>>load(reader));
				} catch(IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			config = new FileConfiguration(values);
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(!file.exists()) {
			dataFolder.mkdirs();
			try {
				Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public String toString() {
		return description.get("name") + " v" + description.get("version");
	}
}
