// Stand-in for the Bukkit server API: the loaded plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    /** Calls onDisable and drops the plug-in and its event handlers. */
    public void disablePlugin(JavaPlugin plugin) {
        if (plugins.remove(plugin.getName()) != null) {
            handlers.removeIf(h -> h[0] == plugin);
            plugin.onDisable();
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : new ArrayList<>(plugins.values())) {
            disablePlugin(plugin);
        }
    }

    /** Keeps each @EventHandler method of the listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found here, whereas Bukkit also registers the listener class's
        // own non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    /** Hands the event to each handler whose parameter type it has. */
    public void callEvent(Object event) {
        // Handlers run in registration order, with no priorities.
        for (Object[] h : new ArrayList<>(handlers)) {
            Method method = (Method) h[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(h[1], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // As on a server, a handler's failure is logged and the event goes on.
                    Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event", e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }
}
