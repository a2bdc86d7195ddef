/*
 * Lets holders of bettercurrencies.admin give a currency note to an online player, passing
 * "Server" as the issuer. It expects exactly three arguments: a player name, one of money, gems or
 * tokens, and an amount. Money is parsed as a Double and the other two as an Integer. Only an
 * amount above zero is handed to the matching Utils give method.
 */
package me.aqua.Bettercurrencies.Commands;

import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NoteCommands implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The permission check covers every argument count, so a sender without the permission
		// only ever sees Plugin.noPermMessage.
		if(sender.hasPermission("bettercurrencies.admin")) {
			// Fewer than three arguments print the usage line; more than three print nothing.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/note &b<player> <currency> <amount>"));
			}
			if(args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/note &b<player> <currency> <amount>"));
			}
			if(args.length == 2) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3/note &b<player> <currency> <amount>"));
			}
			if(args.length == 3) {
				// getPlayer searches only online players, so null means the name matched no one
				// currently online.
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null) {
					if(args[1].equalsIgnoreCase("money")) {
						// A null result means the text did not parse, and the command ends there
						// with true.
						Double amount = Utils.parseAmount(sender, args[2], Double::valueOf, ChatColor.RED + "ERROR > Invalid Amount");
						if(amount == null) {
							return true;
						}
						// Zero and negative values, such as "-5", get the error message and then
						// reach the final return false.
						if(amount > 0) {
							Utils.giveMoneyNote(target, "Server", amount);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cNote value must be greater than 0"));
						}
					}
					if(args[1].equalsIgnoreCase("gems")) {
						Integer amount = Utils.parseAmount(sender, args[2], Integer::valueOf, ChatColor.RED + "ERROR > Invalid Amount");
						if(amount == null) {
							return true;
						}
						if(amount > 0) {
							Utils.giveGemsNote(target, "Server", amount);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cNote value must be greater than 0"));
						}
					}
					if(args[1].equalsIgnoreCase("tokens")) {
						Integer amount = Utils.parseAmount(sender, args[2], Integer::valueOf, ChatColor.RED + "ERROR > Invalid Amount");
						if(amount == null) {
							return true;
						}
						if(amount > 0) {
							Utils.giveTokensNote(target, "Server", amount);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cNote value must be greater than 0"));
						}
					}
					// The three checks above are independent ifs, so only this last test reports a
					// currency name other than the three accepted ones.
					if(!args[1].equalsIgnoreCase("money") &&
						!args[1].equalsIgnoreCase("gems") &&
						!args[1].equalsIgnoreCase("tokens")) {
						sender.sendMessage(ChatColor.RED + "ERROR > Invalid Currency");
					}
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cThis player is not online."));
				}
			}
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Plugin.noPermMessage")));
		}
		// Reached after any error message or usage line, so all of those cases return false.
		return false;
	}

}
