// Stand-in for Bukkit's PluginManager (no Minecraft server can be had here): firing an event calls each registered
// @EventHandler method whose parameter takes it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

	public void registerEvents(Listener listener, Plugin plugin) {
		HandlerList.listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<>(HandlerList.listeners)) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (InvocationTargetException e) {
						throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e.getCause());
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
