// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: the members CurrencyPlus calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;
    private File dataFolder;
    private URLClassLoader loader;

    final void init(Server server, String name, URLClassLoader loader) {
        this.server = server;
        this.name = name;
        this.dataFolder = new File("plugins", name);
        this.loader = loader;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return name;
    }

    public final Server getServer() {
        return server;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    /** The command of this plug-in's plugin.yml with that name, or null. */
    public PluginCommand getCommand(String name) {
        // Only the command's own name is looked up; Bukkit also finds a plug-in's command by
        // alias.
        return commands.get(name.toLowerCase());
    }

    /** Copies a file of the plug-in's jar into its data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        URL resource = loader.findResource(resourcePath);
        if (resource == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            System.out.println("[" + name + "] Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = resource.openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs a failed copy and carries on; this stub throws.
            throw new IllegalStateException("Could not save " + out, e);
        }
    }
}
