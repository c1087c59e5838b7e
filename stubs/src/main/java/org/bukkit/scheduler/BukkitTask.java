// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** A scheduled task: it runs on the tick it is due, then every period ticks (0 counts as 1). */
public class BukkitTask {
	final int id;
	final Plugin plugin;
	final Runnable runnable;
	final long period;
	long nextTick;
	boolean cancelled;

	BukkitTask(int id, Plugin plugin, Runnable runnable, long nextTick, long period) {
		this.id = id;
		this.plugin = plugin;
		this.runnable = runnable;
		this.nextTick = nextTick;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}

	public void cancel() {
		cancelled = true;
	}
}
