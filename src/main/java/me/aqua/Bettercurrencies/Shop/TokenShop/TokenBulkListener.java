/*
 * Handles purchases in the token bulk menus, whose titles are "&8Token Shop | " followed by a key
 * under tokenshop.items. For each key, onClick checks the open view's title, and on a match it
 * cancels the click and ignores empty slots, clicks outside the top inventory and filler panes. A
 * click on slot 9, or on a stack of 2, 4, 8, 16, 24, 32, 48 or 64, charges costs times the stack
 * size from the player's Tokens balance. A purchase saves the balance, sends the configured buy
 * message and runs the key's console commands; a short balance closes the menu with an error. A
 * click on the item named "&6&l<- Back to Items" rebuilds and opens the main token shop from
 * config.
 */
package me.aqua.Bettercurrencies.Shop.TokenShop;

import java.text.DecimalFormat;
import java.util.List;

import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TokenBulkListener implements Listener {
	
	/**
	 * Same pattern as the price lore in the bulk menu: commas for thousands, up to two decimals,
	 * so a 12000-token price prints "12,000".
	 */
	DecimalFormat df = new DecimalFormat("#,###.##");

		@EventHandler
		public void onClick(InventoryClickEvent e) {

			// The title check sits inside this loop, so every click anywhere on the server walks
			// all shop keys. Only the key whose title matches the open view, compared
			// case-insensitively, acts on the click.
			for (String key : Files.config.getConfigurationSection("tokenshop.items").getKeys(false)) {

				// costs is read per key and defaults to 0 when absent, which makes every purchase
				// of that key free and always affordable.
				int costs = Files.config.getInt("tokenshop.items." + key + ".costs");

				if (e.getView().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&8Token Shop | " + key))) {
					
					Player p = (Player) e.getWhoClicked();
					// A fresh Tokens object is built for the clicker on every matching click, so
					// the balance check and the deduction below both go through this one instance
					// for the rest of this key's handling.
					Tokens tokens = new Tokens(p.getUniqueId());
					// The command list is loaded before any checks; an absent path yields an empty
					// list, so a purchase then only charges tokens and sends the message.
					List<String> commands = Files.config.getStringList("tokenshop.items." + key + ".commands");

					// Cancelling first means nothing can be taken from or placed into the bulk
					// menu, even for clicks that return early below.
					e.setCancelled(true);

					if (e.getCurrentItem() == null) {

						return;
					}

					// Only clicks in the bulk menu itself count, so a matching stack size in the
					// player's own inventory never triggers a purchase.
					if (e.getClickedInventory() == null || !e.getClickedInventory().equals(e.getView().getTopInventory())) {

						return;
					}

					// The stack size doubles as the purchase quantity. It is captured once for the
					// message and commands, while the price is recomputed from the current item in
					// each branch.
					int amount = e.getCurrentItem().getAmount();

					if (e.getCurrentItem().getType() == Material.LIGHT_GRAY_STAINED_GLASS_PANE) {

						return;
					}
					
					// Slot 9 is matched by position rather than amount, so whatever stack sits
					// there is bought at its own size, e.g. a single item costs exactly costs
					// tokens.
					if (e.getSlot() == 9) {

						// Affordability is checked against the full price first. A player with
						// exactly the price passes, since the comparison is inclusive, and ends at
						// zero.
						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							// Tokens are removed and saved to the player's file before any message
							// or command, so the stored balance already reflects the charge when
							// the rewards run.
							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							// Placeholders in tokenshop.buy-message: %item% is the key, %price%
							// the formatted total, %amount% the stack size with an "x" suffix, and
							// %symbol% the configured token symbol. With costs 50 and a stack of 8
							// the message reads price "400" and amount "8x".
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							// Each configured command runs from the console after %player% becomes
							// the buyer's name and %amount% the plain stack size, e.g. "give
							// %player% diamond %amount%" becomes "give Steve diamond 8". Commands
							// run in list order.
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							// continue moves on to the next shop key rather than leaving the
							// handler. Later keys only act if their own title also matches this
							// view.
							continue;

						} else {

							// On a short balance nothing is deducted or dispatched; the menu
							// closes so the player sees the error in chat.
							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					// The following branches are matched by stack size, not slot. A stack of 1
					// outside slot 9 matches none of them and falls through to the back-button
					// check.
					if (e.getCurrentItem().getAmount() == 2) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					if (e.getCurrentItem().getAmount() == 4) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					if (e.getCurrentItem().getAmount() == 8) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					if (e.getCurrentItem().getAmount() == 16) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					if (e.getCurrentItem().getAmount() == 24) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					if (e.getCurrentItem().getAmount() == 32) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					if (e.getCurrentItem().getAmount() == 48) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					// 64 is the largest quantity handled. With costs 100 this charges 6400 tokens
					// and dispatches the commands with %amount% set to 64.
					if (e.getCurrentItem().getAmount() == 64) {

						if (tokens.getTokens() >= costs * e.getCurrentItem().getAmount()) {

							tokens.removeTokens(costs * e.getCurrentItem().getAmount());
							tokens.savePlayerConfig();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
							p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							
							commands.forEach(cmd -> {
								
								String command = cmd.replace("%player%", p.getName()).replace("%amount%", amount + "");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							});
							continue;

						} else {

							p.closeInventory();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens!"));
							p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
							continue;
						}
					}

					// Items without meta are skipped before reading the display name. The name
					// must equal the colour-translated back label, compared case-insensitively.
					if (e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&6&l<- Back to Items"))) {

						// tokenshop.menu-size must be a positive multiple of 9, no greater than
						// 54, for Bukkit to create a chest inventory of that size.
						Inventory tokenshop = Bukkit.createInventory(null, Files.config.getInt("tokenshop.menu-size"),
								ChatColor.translateAlternateColorCodes('&', Files.config.getString("tokenshop.menu-title")));

						// Each pass sets slot i to a blank-named pane and then re-places every
						// configured item. An item slot overwritten by a pane in its own pass is
						// restored immediately, so every pass leaves configured items on top of
						// panes.
						for (int i = 0; i < tokenshop.getSize(); i++) {

							ItemStack filler_item = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
							ItemMeta meta = filler_item.getItemMeta();
							meta.setDisplayName(" ");
							filler_item.setItemMeta(meta);
							tokenshop.setItem(i, filler_item);

							ConfigurationSection itemsSection = Files.config.getConfigurationSection("tokenshop.items");

							// Each item's stack comes from Utils.fromTokensSection and goes to its
							// configured slot; a missing slot value puts it in slot 0.
							for (String node : itemsSection.getKeys(false)) {
								ConfigurationSection itemSection = itemsSection.getConfigurationSection(node);
								int invslot = itemSection.getInt("slot");
								ItemStack item = Utils.fromTokensSection(itemSection);
								tokenshop.setItem(invslot, item);
							}
							// The player's view is switched to this inventory at the end of each
							// filling pass.
							p.openInventory(tokenshop);
						}
					}
				}
			}
		}
	}
