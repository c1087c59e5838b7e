// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** What the server, the plugin manager and the scheduler use of a plugin (JavaPlugin implements it). */
public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	Server getServer();

	boolean isEnabled();

	/** For the server: flips the flag only (PluginManager calls onEnable/onDisable). */
	void setEnabled(boolean enabled);

	void onEnable();

	void onDisable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
