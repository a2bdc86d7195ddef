/*
 * Keeps the plug-in's two YAML configurations in static fields: base records the plugin, copies
 * config.yml and pouches.yml out of the jar when they are absent from the data folder, then loads
 * both, and each reload method rereads one file into a fresh object.
 */
package me.aqua.Bettercurrencies.Utilities;

import java.io.File;

import me.aqua.Bettercurrencies.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Files {

    public static FileConfiguration config;
    public static FileConfiguration pouches;
    /**
     * Set only by base, so calling either reload method before base throws NullPointerException.
     */
    private static Main plugin;

    // Writes the default config.yml and pouches.yml into the data folder when missing, then loads them
    public static void base(Main main) {
        plugin = main;
        for (String name : new String[] {"config.yml", "pouches.yml"}) {
            if (!new File(plugin.getDataFolder(), name).exists()) {
                plugin.saveResource(name, false);
            }
        }
        reloadConfig();
        reloadPouches();
    }

    public static void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
    }

    public static void reloadPouches() {
        pouches = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "pouches.yml"));
    }
}
