// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Static access to the newest Server (each Server makes itself the current one). */
public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	/** A 1.12.2 server's version string, or the system property standin.version when set. */
	public static String getVersion() {
		return System.getProperty("standin.version", "git-Bukkit-standin (MC: 1.12.2)");
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	/** The online player with exactly this name, ignoring case, else null. */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
