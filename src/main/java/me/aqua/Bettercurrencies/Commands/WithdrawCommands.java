/*
 * Handles /withdraw, turning part or all of a player's money, gems or tokens into a note item.
 * Arguments are a currency and either a number or the word all. Money is taken through the Vault
 * Economy in a static field, while gems and tokens are loaded from the player's stored data by
 * UUID and saved after removal. Each path checks a per-currency minimum from config and the
 * player's balance before anything is taken. It then sends the configured withdraw message and
 * hands over the note through Utils.
 */
package me.aqua.Bettercurrencies.Commands;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WithdrawCommands implements CommandExecutor {

	private static Main plugin = Main.plugin;
	private static Economy eco = plugin.getEco();
	
	/**
	 * Shared by all calls; formats 2500.5 as 2,500.5 and 1234.567 as 1,234.57.
	 */
	DecimalFormat df = new DecimalFormat("#,###.##");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders get this message and then reach return false, so Bukkit also shows the
		// usage.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You cannot execute this command!");
		} else {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.RED + "Usage: /withdraw <currency> <amount>");
				return true;
			}
			Player p = (Player) sender;
			// Only exactly two arguments do anything; one argument, more than two, or an unknown
			// currency fall to return false.
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("money")) {
					if (args[1].equalsIgnoreCase("all")) {
						// With a minimum of 100, a balance of 99.99 is refused and exactly 100
						// passes, since the check is strictly less-than.
						if(eco.getBalance(p) < Files.config.getDouble("Money.Withdrawminimum")) {
							sender.sendMessage(ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "The minimum amount of cash to withdraw is " + ChatColor.DARK_RED + df.format(Files.config.getDouble("Money.Withdrawminimum")));
							return true;
						}
						// The note, the message and the withdrawal all read getBalance before
						// withdrawPlayer takes the money, so all three use the same full amount.
						Utils.giveMoneyNote(p, p.getName(), eco.getBalance(p));
						// This message prints the raw double rather than the df format, so a
						// balance of 1500.0 shows as 1500.0.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Money.withdrawMessage")
								.replace("%amount%", eco.getBalance(p) + "").replace("%symbol%", Files.config.getString("Money.moneySymbol"))));
						eco.withdrawPlayer(p, eco.getBalance(p));
						return true;
					}
					// parseAmount receives the error text; a null result ends the command with
					// nothing taken.
					Double amount = Utils.parseAmount(p, args[1], Double::valueOf, ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "Invalid Amount!");
					if(amount == null) {
						return true;
					}
					if(amount < Files.config.getDouble("Money.Withdrawminimum")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Error > &cThe minimum amount of &4Money &cto withdraw is &4" + df.format(Files.config.getDouble("Money.Withdrawminimum"))));
						return true;
					}
					// eco.has checks the Vault balance, so the withdrawal below runs only when the
					// player can cover the full amount.
					if (!eco.has(p, amount)) {
						p.sendMessage(ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "Insufficient Money!");
						return true;
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Money.withdrawMessage").replace("%amount%", df.format(amount) + "")
							.replace("%symbol%", Files.config.getString("Money.moneySymbol"))));
					// The message goes out first, then the money is taken, then the note is given.
					eco.withdrawPlayer(p, amount);
					Utils.giveMoneyNote(p, p.getName(), amount);
					return true;
				}
				if(args[0].equalsIgnoreCase("gems")) {
					Gems gems = new Gems(p.getUniqueId());
					if (args[1].equalsIgnoreCase("all")) {
						if(gems.getGems() < Files.config.getInt("Gems.Withdrawminimum")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Error > &cThe minimum amount of &4Gems &cto withdraw is &4" + df.format(Files.config.getInt("Gems.Withdrawminimum"))));
							return true;
						}
						// The note and the message use getGems before removeGems takes that count
						// and the change is saved.
						Utils.giveGemsNote(p, p.getName(), gems.getGems());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Gems.withdrawMessage")
								.replace("%amount%", gems.getGems() + "").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
						gems.removeGems(gems.getGems());
						gems.savePlayerConfig();
						return true;
					}
					// Integer.valueOf does not accept decimals such as 1.5, unlike the Double
					// parse used for money.
					Integer amount = Utils.parseAmount(p, args[1], Integer::valueOf, ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "Invalid Amount!");
					if(amount == null) {
						return true;
					}
					if (amount < Files.config.getInt("Gems.Withdrawminimum")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Error > &cThe minimum amount of &4Gems &cto withdraw is &4" + df.format(Files.config.getInt("Gems.Withdrawminimum"))));
						return true;
					}
					if (gems.getGems() < amount) {
						p.sendMessage(ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "Insufficient Gems!");
						return true;
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Gems.withdrawMessage").replace("%amount%", df.format(amount) + "")
							.replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
					// Gems are removed and saved before the note is handed over.
					gems.removeGems(amount);
					gems.savePlayerConfig();
					Utils.giveGemsNote(p, p.getName(), amount);
					return true;
				}
				// Tokens follow the same order as gems: minimum, balance, message, removal with
				// save, then the note.
				if(args[0].equalsIgnoreCase("tokens")) {
					Tokens tokens = new Tokens(p.getUniqueId());
					if (args[1].equalsIgnoreCase("all")) {
						if(tokens.getTokens() < Files.config.getInt("Tokens.Withdrawminimum")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Error > &cThe minimum amount of &4Tokens &cto withdraw is &4" + df.format(Files.config.getInt("Tokens.Withdrawminimum"))));
							return true;
						}
						Utils.giveTokensNote(p, p.getName(), tokens.getTokens());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Tokens.withdrawMessage")
								.replace("%amount%", tokens.getTokens() + "").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
						tokens.removeTokens(tokens.getTokens());
						tokens.savePlayerConfig();
						return true;
					}
					Integer amount = Utils.parseAmount(p, args[1], Integer::valueOf, ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "Invalid Amount!");
					if(amount == null) {
						return true;
					}
					if (amount < Files.config.getInt("Tokens.Withdrawminimum")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4Error > &cThe minimum amount of &4Tokens &cto withdraw is &4" + df.format(Files.config.getInt("Tokens.Withdrawminimum"))));
						return true;
					}
					if (tokens.getTokens() < amount) {
						p.sendMessage(ChatColor.DARK_RED + "ERROR > " + ChatColor.RED + "Insufficient Tokens!");
						return true;
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Tokens.withdrawMessage").replace("%amount%", df.format(amount) + "")
							.replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
					tokens.removeTokens(amount);
					tokens.savePlayerConfig();
					Utils.giveTokensNote(p, p.getName(), amount);
					return true;
				}
			}
		}
		return false;
	}

}
