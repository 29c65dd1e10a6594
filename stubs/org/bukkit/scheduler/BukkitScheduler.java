// Stand-in for Bukkit's scheduler (no Minecraft server can be had here): tasks run on the ticks that Server.tick counts.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	final Map<Integer, Task> tasks = new TreeMap<>();
	long tick;
	int lastId;

	static class Task {
		final Runnable run;
		long next;
		final long period;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** As on a server, a delay of 0 runs on the next tick and a period of 0 runs every tick. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, tick + Math.max(delay, 1), period < 0 ? -1 : Math.max(period, 1)));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void tick() {
		tick++;
		for (int id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > tick) {
				continue;
			}
			if (task.period < 0) {
				tasks.remove(id);
			} else {
				task.next += task.period;
			}
			task.run.run();
		}
	}
}
