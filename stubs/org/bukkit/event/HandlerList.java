// Stand-in for Bukkit's HandlerList (no Minecraft server can be had here): the registered listeners.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

public class HandlerList {
	public static final List<Listener> listeners = new ArrayList<>();

	public static void unregisterAll(Listener listener) {
		listeners.removeIf(l -> l == listener);
	}
}
