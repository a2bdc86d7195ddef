// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: the members CurrencyPlus calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    void registerEvents(Listener listener, Plugin plugin);

    void disablePlugin(Plugin plugin);
}
