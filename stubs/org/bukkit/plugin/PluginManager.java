// A stand-in for the server's API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Entry<Listener, Method>> handlers = new ArrayList<Entry<Listener, Method>>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	public void callEvent(Object event) throws Exception {
		for(EventPriority priority : EventPriority.values()) {
			for(Entry<Listener, Method> handler : handlers) {
				Method method = handler.getValue();
				if(method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					// Handler exceptions reach the caller wrapped by reflection; Bukkit logs them
					// and carries on.
					method.invoke(handler.getKey(), event);
				}
			}
		}
	}
}
