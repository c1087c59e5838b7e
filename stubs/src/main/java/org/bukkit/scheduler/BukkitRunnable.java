// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** A Runnable that schedules and cancels itself. */
public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		if (task != null) {
			throw new IllegalStateException("Already scheduled as " + task.getTaskId());
		}
		task = plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
		return task;
	}

	public void cancel() {
		getTask().cancel();
	}

	public int getTaskId() {
		return getTask().getTaskId();
	}

	private BukkitTask getTask() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		return task;
	}
}
