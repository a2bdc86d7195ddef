// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection: the members CurrencyPlus calls.
// Paths separate nested sections with dots.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    String getName();

    Object get(String path);

    void set(String path, Object value);

    boolean isSet(String path);

    String getString(String path);

    int getInt(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
