// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Repeating tasks run by the server's tick, on the calling thread. A delay of 0 or 1 means the
 * next tick; a period of 0 means every tick. A task that throws is logged and stays scheduled;
 * tasks of a disabled plugin are cancelled.
 */
public class BukkitScheduler {
	private final Server server;
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private int nextId = 1;
	private long currentTick;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(nextId++, plugin, runnable, currentTick + Math.max(delay, 1), Math.max(period, 1));
		tasks.add(task);
		return task;
	}

	public void cancelTasks(Plugin plugin) {
		for (BukkitTask task : tasks) {
			if (task.plugin == plugin) {
				task.cancel();
			}
		}
	}

	/** For the server: one tick; runs each task that is due. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
			if (!task.plugin.isEnabled()) {
				task.cancel();
			}
			if (task.cancelled || task.nextTick > currentTick) {
				continue;
			}
			task.nextTick = currentTick + task.period;
			try {
				task.runnable.run();
			} catch (Throwable t) {
				server.severe("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", t);
			}
		}
		for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
			if (task.cancelled) {
				tasks.remove(task);
			}
		}
	}
}
