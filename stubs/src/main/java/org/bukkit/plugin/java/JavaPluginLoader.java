// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPluginLoader: loads a plug-in (a jar, or a folder of classes)
// by its plugin.yml: its name, its main class and its commands with their aliases.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Loads the plug-in and puts its commands in commandMap by name and by alias, all in lower case. */
    public static JavaPlugin load(File file, Server server, Map<String, PluginCommand> commandMap) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException(file + " has no plugin.yml");
        }
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(yml.openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description.getString("name"), loader);
        ConfigurationSection commands = description.getConfigurationSection("commands");
        for (String name : commands == null ? List.<String>of() : commands.getKeys(false)) {
            PluginCommand command = new PluginCommand(name, plugin);
            plugin.commands.put(name.toLowerCase(), command);
            commandMap.put(name.toLowerCase(), command);
            Object aliases = commands.get(name + ".aliases");
            for (Object alias : aliases instanceof List<?> list ? list : aliases == null ? List.of() : List.of(aliases)) {
                commandMap.put(alias.toString().toLowerCase(), command);
            }
        }
        return plugin;
    }
}
