// Stand-in for the Bukkit API (no registry serves it): only what the plugin calls. See README.md.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Enables and disables plugins and passes events to their @EventHandler methods. */
public class PluginManager {
	private final Server server;
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Registers each @EventHandler method of the listener, by its one parameter's type. */
	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			throw new IllegalStateException("Plugin attempted to register listener while not enabled");
		}
		Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			Class<?>[] params = method.getParameterTypes();
			if (method.isAnnotationPresent(EventHandler.class) && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(listener, method, params[0], plugin));
			}
		}
	}

	/** Calls every handler whose type accepts the event, in registration order; errors are logged. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (!h.type.isAssignableFrom(event.getClass()) || !h.plugin.isEnabled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (Throwable t) {
				Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
				server.severe("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), cause);
			}
		}
	}

	/** Marks it enabled and calls onEnable; if that throws, logs it and disables the plugin. */
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		server.print("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			server.severe("Error occurred while enabling " + plugin.getName(), t);
			disablePlugin(plugin);
		}
	}

	/** If enabled: marks it disabled, calls onDisable, cancels its tasks and drops its listeners. */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		server.print("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.setEnabled(false);
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			server.severe("Error occurred while disabling " + plugin.getName(), t);
		}
		server.getScheduler().cancelTasks(plugin);
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (h.plugin == plugin) {
				handlers.remove(h);
			}
		}
	}

	private static final class Handler {
		final Listener listener;
		final Method method;
		final Class<?> type;
		final Plugin plugin;

		Handler(Listener listener, Method method, Class<?> type, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.type = type;
			this.plugin = plugin;
		}
	}
}
