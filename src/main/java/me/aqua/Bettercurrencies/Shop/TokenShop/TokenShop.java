/*
 * Opens a chest menu for the player who runs the command, filling every slot with a blank grey
 * pane and then placing each item configured under tokenshop.items at its configured slot. The
 * menu's size and colour-translated title come from the config, and TokenShopListener recognises
 * the menu by that same title.
 */
package me.aqua.Bettercurrencies.Shop.TokenShop;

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

public class TokenShop implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players can view an inventory, so any other sender gets an error and the command
		// still reports success.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "ERROR > You can not execute this command!");
			return true;
		}
		Player p = (Player)sender;
		// Bukkit rejects a chest size that is not a positive multiple of 9 up to 54, so
		// tokenshop.menu-size must be one of those values.
		Inventory tokenshop = Bukkit.createInventory(null, Files.config.getInt("tokenshop.menu-size"), ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.menu-title")));
		for(int i = 0; i < tokenshop.getSize(); i++) {
			ItemStack filler_item = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
			ItemMeta meta = filler_item.getItemMeta();
			meta.setDisplayName(" ");
			filler_item.setItemMeta(meta);
			tokenshop.setItem(i, filler_item);
			ConfigurationSection itemsSection = Files.config.getConfigurationSection("tokenshop.items");
			// The configured items are re-placed after each filler pane, so once the loop ends
			// they sit on top of the fillers; two keys with the same slot leave the later key's
			// item there.
			for(String node : itemsSection.getKeys(false)) {
				ConfigurationSection itemSection = itemsSection.getConfigurationSection(node);
				int slot = itemSection.getInt("slot");
				ItemStack item = Utils.fromTokensSection(itemSection);
				tokenshop.setItem(slot, item);
			}
		}
		p.playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.0f);
		p.openInventory(tokenshop);
		return true;
	}
	
}
