/*
 * Builds a menu for the player running the command: every slot gets a blank gray glass pane, then
 * each entry under the configured items section is placed at its configured slot, after which a
 * sound plays and the menu opens. Size, title and items all come from the shared config, and
 * senders who are not players only get an error message.
 */
package me.aqua.Bettercurrencies.Shop.GemShop;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GemShop implements CommandExecutor {

    DecimalFormat df = new DecimalFormat("#,###.##");
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            // '&' color codes in the configured title are turned into chat colors.
            Inventory gemshop = Bukkit.createInventory(null, Files.config.getInt("gemshop.menu-size"), ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.menu-title")));
            Player p = (Player) sender;
            for (int i = 0; i < gemshop.getSize(); i++) {
                ItemStack filler_item = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
                ItemMeta meta = filler_item.getItemMeta();
                // A single space hides the pane's default name on hover.
                meta.setDisplayName(" ");
                filler_item.setItemMeta(meta);
                gemshop.setItem(i, filler_item);
                ConfigurationSection itemsSection = Files.config.getConfigurationSection("gemshop.items");
                    // This loop runs on every slot pass, and the final pass puts all configured
                    // items back over the fillers; two entries with the same slot leave the later
                    // key's item.
                    for (String node : itemsSection.getKeys(false)) {
                        ConfigurationSection itemSection = itemsSection.getConfigurationSection(node);
                        int slot = itemSection.getInt("slot");
                        ItemStack item = Utils.fromGemsSection(itemSection);
                        gemshop.setItem(slot, item);
                    }
            }


                p.playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1f, 1f);
                p.openInventory(gemshop);
            }else{
            sender.sendMessage(ChatColor.RED + "ERROR > You can not execute this command!");
        }
        // Returning true stops Bukkit from also sending the command's usage text.
        return true;
    }
}
