/*
 * Handles /pay, moving money, gems or tokens from the player who runs it to another online player.
 * Money goes through the Vault Economy held in a static field, while gems and tokens are loaded
 * per player by UUID through Gems and Tokens objects and saved right after each change. Checks run
 * in a fixed order: the sender must be a player, there must be exactly three arguments, the target
 * must be online and not the sender, and the currency must be known. After that, the parsed amount
 * must be positive and covered by the sender's balance. Success messages come from config
 * templates with %player%, %amount% and %symbol% filled in.
 */
package me.aqua.Bettercurrencies.Commands;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand implements CommandExecutor {
	
	/**
	 * Both static fields are set when the class is first initialised, so Main.plugin and its
	 * economy must already exist by then; eco keeps whatever getEco returned at that moment.
	 */
	private static Main plugin = Main.plugin;
	private static Economy eco = plugin.getEco();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cYou can not execute this command"));
			return true;
		}
		// Zero, one or two arguments each print the usage; more than three skip every branch and
		// reach the final return false, which makes Bukkit show the usage from the plugin
		// description.
		if(args.length == 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4USAGE: &c/pay <player> <currency> <amount>"));
			return true;
		}
		if(args.length == 1) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4USAGE: &c/pay <player> <currency> <amount>"));
			return true;
		}
		if(args.length == 2) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4USAGE: &c/pay <player> <currency> <amount>"));
			return true;
		}
		// Groups thousands and keeps at most two decimals: 1234567.891 formats as 1,234,567.89 and
		// an integer 1500 as 1,500.
		DecimalFormat df = new DecimalFormat("#,###.##");
		if(args.length == 3) {
			Player target = Bukkit.getPlayer(args[0]);
			Player p = (Player) sender;
			// Reference comparison with the sender; an unknown name gives null, which differs from
			// p and so reaches the null check below.
			if(target != p) {
				if(target != null) {
					if(args[1].equalsIgnoreCase("money")) {
						// parseAmount is handed the error text for bad input; a null result ends
						// the command with nothing moved.
						Double amount = Utils.parseAmount(p, args[2], Double::valueOf, ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInvalid Amount"));
						if(amount == null) {
							return true;
						}
						if(amount > 0) {
							// The balance is checked first, so a payment larger than the sender's
							// balance is refused before anything is withdrawn or deposited.
							if(eco.getBalance(p) >= amount) {
								eco.withdrawPlayer(p, amount);
								eco.depositPlayer(target, amount);
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Money.receivepay-message").replace("%player%", p.getName())
										.replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Money.moneySymbol"))));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Money.pay-message").replace("%player%", target.getName())
										.replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Money.moneySymbol"))));
								return true;
							}
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Money"));
							return true;
						}
						// No return follows, so after this message control passes the other
						// currency checks and ends at return false.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cPayment must be greater than 0"));
					}
					if(args[1].equalsIgnoreCase("gems")) {
						Integer amount = Utils.parseAmount(p, args[2], Integer::valueOf, ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInvalid Amount"));
						if(amount == null) {
							return true;
						}
						// The sender's gems are removed and saved before the target's record is
						// even loaded, and the target is saved right after the addition.
						Gems sendergems = new Gems(p.getUniqueId());
						if(amount > 0) {
							if(sendergems.getGems() >= amount) {
								sendergems.removeGems(amount);
								sendergems.savePlayerConfig();
								Gems targetgems = new Gems(target.getUniqueId());
								targetgems.addGems(amount);
								targetgems.savePlayerConfig();
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Gems.receivepay-message").replace("%player%", p.getName())
										.replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Gems.pay-message").replace("%player%", target.getName())
										.replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
								return true;
							}
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems"));
							return true;
						}
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cPayment must be greater than 0"));
					}
					if(args[1].equalsIgnoreCase("tokens")) {
						Integer amount = Utils.parseAmount(p, args[2], Integer::valueOf, ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInvalid Amount"));
						if(amount == null) {
							return true;
						}
						// Same flow as gems, using the Tokens store and the token symbol and
						// messages from config.
						Tokens sendertokens = new Tokens(p.getUniqueId());
						if(amount > 0) {
							if(sendertokens.getTokens() >= amount) {
								sendertokens.removeTokens(amount);
								sendertokens.savePlayerConfig();
								Tokens targettokens = new Tokens(target.getUniqueId());
								targettokens.addTokens(amount);
								targettokens.savePlayerConfig();
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Tokens.receivepay-message").replace("%player%", p.getName())
										.replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Tokens.pay-message").replace("%player%", target.getName())
										.replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
								return true;
							}
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Tokens"));
							return true;
						}
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cPayment must be greater than 0"));
					}
					// Reached only when no currency branch returned; a currency name other than
					// money, gems or tokens gets its own error.
					if(!args[1].equalsIgnoreCase("money") && !args[1].equalsIgnoreCase("gems") && !args[1].equalsIgnoreCase("tokens")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInvalid Currency"));
						return true;
					}
				}
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cPlayer does not exist!"));
				}
			}
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cYou can not pay yourself!"));
			}
		}
		return false;
	}

}
