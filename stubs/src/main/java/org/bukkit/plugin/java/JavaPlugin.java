// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plugin's main class. Only Server.load may construct it: the server, description and data
 * folder are set already in this constructor, so getConfig() works in the subclass's field
 * initialisers, as on a real server.
 */
public abstract class JavaPlugin implements Plugin {
	private final Server server;
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final File configFile;
	private final Logger logger;
	private boolean enabled;
	private FileConfiguration config;

	public JavaPlugin() {
		server = Server.loadingServer();
		if (server == null) {
			throw new IllegalStateException("A JavaPlugin is made only by Server.load");
		}
		description = server.loadingDescription();
		dataFolder = new File(new File(server.getWorkFolder(), "plugins"), description.getName());
		configFile = new File(dataFolder, "config.yml");
		logger = Logger.getLogger("Minecraft." + description.getName());
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** config.yml of the data folder, with the plugin's own config.yml as defaults; read on first use. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml and the defaults again. */
	public void reloadConfig() {
		YamlConfiguration fresh = new YamlConfiguration();
		try {
			fresh.load(configFile);
		} catch (FileNotFoundException e) {
			// no config.yml yet: only the defaults
		} catch (Exception e) {
			server.severe("Cannot load " + configFile, e);
		}
		InputStream in = getResource("config.yml");
		if (in != null) {
			try {
				fresh.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
			} finally {
				close(in);
			}
		}
		config = fresh;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			server.severe("Could not save config to " + configFile, e);
		}
	}

	/** Copies the resource into the data folder, unless it exists there and replace is false. */
	public void saveResource(String name, boolean replace) {
		if (name == null || name.isEmpty()) {
			throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		}
		name = name.replace('\\', '/');
		InputStream in = getResource(name);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found in " + description.getName());
		}
		File out = new File(dataFolder, name);
		try {
			if (out.exists() && !replace) {
				return;
			}
			out.getParentFile().mkdirs();
			OutputStream os = new FileOutputStream(out);
			try {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					os.write(buffer, 0, n);
				}
			} finally {
				os.close();
			}
		} catch (IOException e) {
			server.severe("Could not save " + out.getName() + " to " + out, e);
		} finally {
			close(in);
		}
	}

	/** The resource from the plugin's jar or folder, or null. */
	public InputStream getResource(String name) {
		URL url = getClass().getClassLoader().getResource(name);
		if (url == null) {
			return null;
		}
		try {
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/** plugins/<name>/ under the server's working folder. */
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	/** Its records go to the "Minecraft" logger, so into the server's log. */
	public Logger getLogger() {
		return logger;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing to do
		}
	}
}
