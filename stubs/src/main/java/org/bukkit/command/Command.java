// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** A command from a plugin.yml: its name (also when an alias was typed), aliases and plugin. */
public class Command {
	private final String name;
	private final List<String> aliases;
	private final Plugin plugin;

	public Command(String name, List<String> aliases, Plugin plugin) {
		this.name = name;
		this.aliases = aliases;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
