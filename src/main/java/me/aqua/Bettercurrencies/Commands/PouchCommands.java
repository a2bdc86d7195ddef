/*
 * Provides the /pouch command and two event handlers for configurable reward pouches. Pouch
 * definitions live under the "pouches" section of the pouches file, and each key is turned into an
 * ItemStack by Utils.fromPouchSection, both when showing or giving pouches and when deciding
 * whether a held item is a pouch. Right-clicking a held pouch pays a random amount between that
 * key's min and max in money, gems or tokens and uses up one item. The view subcommand opens a
 * holderless 27-slot inventory titled Pouches, which the click handler recognises by that title
 * and null holder so that it can hand the clicked pouch to the player on right-click.
 */
package me.aqua.Bettercurrencies.Commands;

import java.text.DecimalFormat;
import java.util.Random;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PouchCommands implements CommandExecutor, Listener {
	
	/**
	 * Instance fields read Main.plugin when the object is constructed, so the plugin and its
	 * economy must be ready before this class is created.
	 */
	private Main plugin = Main.plugin;
	private Economy eco = plugin.getEco();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// One permission gates every subcommand, including view and list; without it the
		// configured no-permission message is sent.
		if(sender.hasPermission("currencyplus.pouches")) {
			// Null for console senders; only view needs a player, while the other subcommands send
			// their replies to the sender and work from the console.
			Player player = sender instanceof Player ? (Player) sender : null;
			// The help list has no return, so it also reaches return false and Bukkit prints the
			// usage after it.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&ePouch Command List"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/pouch give &e<player> <type> <amount>"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/pouch view"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/pouch list"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/pouch reload"));
			}
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("list")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Pouch List:"));
					for(String items : Files.pouches.getConfigurationSection("pouches").getKeys(false)) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6- &e" + items));
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("reload")) {
					// Every method here reads Files.pouches when it runs rather than keeping its
					// own copy of the section.
					Files.reloadPouches();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Pouches &ehave been reloaded!"));
					return true;
				}
				if(args[0].equalsIgnoreCase("view")) {
					if(player == null) {
						sender.sendMessage(ChatColor.RED + "You cannot execute this command!");
						return true;
					}
					// 3*9 gives a 27-slot inventory with a null holder, which the click handler
					// checks; addItem leaves out whatever does not fit, so only the first 27
					// pouches can show.
					Inventory pouches = Bukkit.createInventory(null, 3*9, "Pouches");
					ConfigurationSection pouchSection = Files.pouches.getConfigurationSection("pouches");
					for(String key : pouchSection.getKeys(false)) {
						ConfigurationSection itemSection = pouchSection.getConfigurationSection(key);
						ItemStack item = Utils.fromPouchSection(itemSection);
						pouches.addItem(item);
					}
					player.openInventory(pouches);
					player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1 , 1);
					return true;
				}
			}
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("give")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/pouch give &e<player> <type> <amount>"));
				}
			}
			if(args.length == 3) {
				if(args[0].equalsIgnoreCase("give")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/pouch give &e<player> <type> <amount>"));
				}
			}
			// The amount is parsed before args[0] is checked, so any four-argument call with a
			// non-numeric last argument gets the amount error even when the subcommand is not
			// give.
			if(args.length == 4) {
				Player target = Bukkit.getPlayer(args[1]);
				Integer amount = Utils.parseAmount(sender, args[3], Integer::valueOf, ChatColor.translateAlternateColorCodes('&', "&4Pouches > &cAmount must be a number"));
				if(amount == null) {
					return true;
				}
				if(args[0].equalsIgnoreCase("give")) {
					if(target != null) {
						if(amount > 0) {
							ConfigurationSection pouchSection = Files.pouches.getConfigurationSection("pouches");
							for(String key : pouchSection.getKeys(false)) {
								// Pouch names match case-insensitively and the first matching key
								// is given; if none matches, nothing is sent and the method ends
								// at return false.
								if(args[2].equalsIgnoreCase(key)) {
									ConfigurationSection itemSection = pouchSection.getConfigurationSection(key);
									ItemStack item = Utils.fromPouchSection(itemSection);
									// The whole amount goes on one stack, so an amount of 5 makes
									// a single stack of five pouches before it is added.
									item.setAmount(amount);
									target.getInventory().addItem(item);
									return true;
								}
							}
						}
						else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Pouches > &cAmount must be greater than 0"));
						}
						
					}
					else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4" + args[1] + " &cis not online!"));
					}
				}
			}
		}
		else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Plugin.noPermMessage")));
		}
		return false;
	}
	
	@EventHandler()
	public void onClick(PlayerInteractEvent event) {
		// PlayerInteractEvent can fire once for each hand; only the main-hand event continues, so
		// the off-hand event does not also pay out.
		if(event.getHand() != EquipmentSlot.HAND) {
			return;
		}
		Player player = event.getPlayer();
		Action action = event.getAction();
		ItemStack item = player.getInventory().getItemInMainHand();
		ConfigurationSection pouchSection = Files.pouches.getConfigurationSection("pouches");
		DecimalFormat df = new DecimalFormat("#,###.##");
		boolean titles = Files.pouches.getBoolean("Titles");
		// Each configured pouch is rebuilt and compared with isSimilar, which ignores stack size,
		// so a held stack of any size matches its definition.
		for(String key : pouchSection.getKeys(false)) {
			ConfigurationSection itemSection = pouchSection.getConfigurationSection(key);
			ItemStack pouch = Utils.fromPouchSection(itemSection);
			if(item.isSimilar(pouch)) {
				if(action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) {
					int min = Files.pouches.getInt("pouches." + key + ".min");
					int max = Files.pouches.getInt("pouches." + key + ".max");
					String currency = Files.pouches.getString("pouches." + key + ".currency");
					Random random = new Random();
					// nextInt(bound) yields 0 to bound-1, so with min 10 and max 20 the bound is
					// 11 and the result lies from 10 to 20 inclusive; max must be at least min for
					// the bound to be positive.
					int amount = random.nextInt((max + 1) - min) + min;
					if(currency.equalsIgnoreCase("money")) {
						eco.depositPlayer(player, amount);
						if(titles) {
							// sendTitle times are in ticks: 20 fade in, 40 stay and 20 fade out,
							// about one, two and one second at 20 ticks per second.
							player.sendTitle(ChatColor.translateAlternateColorCodes('&', Utils.getPrimaryMoneyColor() + "+ " + Utils.getSecondaryMoneyColor() + Files.config.getString("Money.moneySymbol")
									+ " " + df.format(amount)), ChatColor.translateAlternateColorCodes('&', "&7(Money Pouch)"), 20, 40, 20);
						}
						else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Utils.getPrimaryMoneyColor() + "+ " + Utils.getSecondaryMoneyColor() + Files.config.getString("Money.moneySymbol")
									+ " " + df.format(amount) + " &7(Money Pouch)"));
						}
					}
					else if(currency.equalsIgnoreCase("gems")) {
						// Gem and token rewards are written to the player's stored data at once
						// with savePlayerConfig.
						Gems gems = new Gems(player.getUniqueId());
						gems.addGems(amount);
						gems.savePlayerConfig();
						if(titles) {
							player.sendTitle(ChatColor.translateAlternateColorCodes('&', Utils.getPrimaryGemsColor() + "+ " + Utils.getSecondaryGemsColor() + Files.config.getString("Gems.gemSymbol")
									+ " " + df.format(amount)), ChatColor.translateAlternateColorCodes('&', "&7(Gem Pouch)"), 20, 40, 20);
						}
						else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Utils.getPrimaryGemsColor() + "+ " + Utils.getSecondaryGemsColor() + Files.config.getString("Gems.gemSymbol")
									+ " " + df.format(amount) + " &7(Gem Pouch)"));
						}
					}
					else if(currency.equalsIgnoreCase("tokens")) {
						Tokens tokens = new Tokens(player.getUniqueId());
						tokens.addTokens(amount);
						tokens.savePlayerConfig();
						if(titles) {
							player.sendTitle(ChatColor.translateAlternateColorCodes('&', Utils.getPrimaryTokenColor() + "+ " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol")
									+ " " + df.format(amount)), ChatColor.translateAlternateColorCodes('&', "&7(Token Pouch)"), 20, 40, 20);
						}
						else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', Utils.getPrimaryTokenColor() + "+ " + Utils.getSecondaryTokenColor() + Files.config.getString("Tokens.tokenSymbol")
									+ " " + df.format(amount) + " &7(Token Pouch)"));
						}
					}
					// The sound and the one-item decrement happen after the currency branch
					// whatever the currency string was.
					player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					item.setAmount(item.getAmount() - 1);
				}
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		if((event.getView().getTitle().equalsIgnoreCase("Pouches"))) {
			// Cancelled first, so nothing in either the pouch view or the player's own inventory
			// can be moved while the view is open.
			event.setCancelled(true);
			if(event.getCurrentItem() == null) {
				return;
			}
			// Only clicks in the top inventory count, and only when it has no holder, which
			// matches the inventory built by view rather than another one that happens to be
			// titled Pouches.
			if(event.getClickedInventory() == null || !event.getClickedInventory().equals(event.getView().getTopInventory()) || event.getView().getTopInventory().getHolder() != null) {
				return;
			}
			// A right-click gives the clicked pouch item to the player; left-clicks stay cancelled
			// and do nothing else.
			if(event.getClick().isRightClick()) {
				player.getInventory().addItem(item);
				player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1, 1);
			}
		}
	}

}
