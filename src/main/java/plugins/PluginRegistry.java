package plugins;

import java.util.ArrayList;
import java.util.List;

/** The process-wide list of plugins; a plugin class is registered at most once. */
public final class PluginRegistry {
    public static final PluginRegistry instance = new PluginRegistry();

    private final List<Object> plugins = new ArrayList<>();

    public synchronized void register(Object plugin) {
        for (Object p : plugins) {
            if (p.getClass() == plugin.getClass()) {
                return;
            }
        }
        plugins.add(plugin);
    }
}
