// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.command;

import org.bukkit.Server;

/** The console: what it is sent is printed and kept in the server's log; it has every permission. */
public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.print(message);
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
