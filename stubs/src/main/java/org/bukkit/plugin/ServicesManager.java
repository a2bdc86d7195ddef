// Stand-in for Bukkit's org.bukkit.plugin.ServicesManager: where plug-ins find services such as Vault's economy.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
