// Stand-in for Bukkit's org.bukkit.Server: the members CurrencyPlus calls, directly or through Bukkit.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.profile.PlayerProfile;

/**
 * Only a few of Bukkit's Server methods; the real interface has many more.
 */
public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    Player getPlayer(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    ConsoleCommandSender getConsoleSender();

    PlayerProfile createPlayerProfile(UUID uniqueId, String name);
}
