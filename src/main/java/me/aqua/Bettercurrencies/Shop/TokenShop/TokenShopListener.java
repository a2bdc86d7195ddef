/*
 * Handles clicks in the token shop menu by cancelling them and, when a configured shop item is
 * clicked, opening a 27-slot menu that offers the same item in nine fixed quantities with prices.
 * The config's tokenshop.items section is read again on every click, so slot and cost changes
 * apply without re-creating this listener. The quantity menu gets its own title that includes the
 * item key.
 */
package me.aqua.Bettercurrencies.Shop.TokenShop;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TokenShopListener implements Listener {
	/**
	 * Groups thousands and keeps at most two decimals, so a cost of 1234567 is shown as
	 * "1,234,567".
	 */
	DecimalFormat df = new DecimalFormat("#,###.##");
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// The menu is found by comparing the view title, ignoring case, with the same translated
		// config title that TokenShop uses.
		if(e.getView().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.menu-title")))) {
			// Cancelling comes before every early return, so no click in this view moves an item,
			// including clicks in the player's own inventory below the menu.
			e.setCancelled(true);
			if(e.getCurrentItem() == null) return;
			// Only clicks in the top (shop) inventory go on, so e.getSlot() below is a slot of the
			// shop and not of the player's inventory.
			if(e.getClickedInventory() == null || !e.getClickedInventory().equals(e.getView().getTopInventory())) return;
			// Filler panes carry no shop entry and are ignored.
			if(e.getCurrentItem().getType() == Material.LIGHT_GRAY_STAINED_GLASS_PANE) return;
			// The clicker is cast to Player with no check, so this assumes that only players click
			// in this view.
			Player p = (Player) e.getWhoClicked();
			for(String key : Files.config.getConfigurationSection("tokenshop.items").getKeys(false)) {
				int slot = Files.config.getInt("tokenshop.items." + key + ".slot");
				// Costs are ints, so the totals below use int arithmetic and wrap past
				// Integer.MAX_VALUE once costs are above 33,554,431 for the 64x entry.
				int costs = Files.config.getInt("tokenshop.items." + key + ".costs");
				// Each key whose slot matches opens a menu, so if two keys share a slot the player
				// ends up in the menu for the last matching key.
				if(slot == e.getSlot()) {
					Inventory tokenbulk = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&8Token Shop | " + key));
					for(int i = 0; i < tokenbulk.getSize(); i++) {
						ItemStack filler_item = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
						ItemMeta meta = filler_item.getItemMeta();
						meta.setDisplayName(" ");
						filler_item.setItemMeta(meta);
						tokenbulk.setItem(i, filler_item);
						// The offer and back-button writes run on every pass after the filler
						// write, so on the last pass (i = 26) they stay on top. Slots 9 to 17 hold
						// quantities 1, 2, 4, 8, 16, 24, 32, 48 and 64, each built from the
						// clicked item with the total price on its lore, for example costs 50
						// gives a 64x total of "3,200".
						tokenbulk.setItem(9, Utils.createItemstack(e.getCurrentItem(), 1, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "1x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(10, Utils.createItemstack(e.getCurrentItem(), 2, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "2x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 2), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(11, Utils.createItemstack(e.getCurrentItem(), 4, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "4x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 4), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(12, Utils.createItemstack(e.getCurrentItem(), 8, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "8x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 8), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(13, Utils.createItemstack(e.getCurrentItem(), 16, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "16x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 16), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(14, Utils.createItemstack(e.getCurrentItem(), 24, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "24x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 24), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(15, Utils.createItemstack(e.getCurrentItem(), 32, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "32x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 32), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(16, Utils.createItemstack(e.getCurrentItem(), 48, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "48x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 48), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						tokenbulk.setItem(17, Utils.createItemstack(e.getCurrentItem(), 64, false, false, false, Utils.getPrimaryTokenColor() + "" + ChatColor.BOLD + "64x " + key, " ", Utils.getPrimaryTokenColor() + ""  + ChatColor.BOLD + "TOTAL: " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + " " + df.format(costs * 64), ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase")));
						// Slot 22 is the middle of the bottom row and holds the return button.
						tokenbulk.setItem(22, Utils.createItem(Material.SPECTRAL_ARROW, 1, false, false, false, ChatColor.translateAlternateColorCodes('&', "&6&l<- Back to Items"), ChatColor.translateAlternateColorCodes('&', "&7Click to view the items list")));
					}
					// The new inventory replaces the shop view, and its title differs from the
					// shop title, so this handler does not handle clicks in it.
					p.openInventory(tokenbulk);
					p.playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.0f);
				}
			}
			
		}
	}
}
