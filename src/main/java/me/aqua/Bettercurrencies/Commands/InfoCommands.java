/*
 * Answers the plugin's info command for players and the console. With no arguments it lists the
 * three subcommands; with one argument it handles reload, about and help. Colors come from static
 * getters on CurrencyCommands, and reload goes through Files, after which the confirmation text is
 * read from the freshly loaded config.
 */
package me.aqua.Bettercurrencies.Commands;

import me.aqua.Bettercurrencies.Utilities.Files;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class InfoCommands implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Any other kind of sender gets no output and reaches return false.
		if(sender instanceof Player || sender instanceof ConsoleCommandSender) {
			// This branch prints the list but does not return, so it reaches the final return
			// false, which Bukkit treats as a failed command and follows with the command's usage
			// text.
			if(args.length == 0) {
				sender.sendMessage(CurrencyCommands.getPrimaryPluginColor() + "BetterCurrencies Info");
				sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/bettercurrencies help");
				sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/bettercurrencies about");
				sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/bettercurrencies reload");
			}
			if(args.length == 1) {
				// Subcommand names match regardless of case; an unknown name, or more than one
				// argument, produces no message and returns false.
				if(args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("bettercurrencies.reload")) {
						// The reload runs before the message is read, so Plugin.reloadMessage
						// comes from the newly loaded file.
						Files.reloadConfig();
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Plugin.reloadMessage")));
					}else {
						// Without bettercurrencies.reload the config is left as it is; the command
						// still returns true, so no usage text follows.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Plugin.noPermMessage")));
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("about")) {					
					sender.sendMessage(CurrencyCommands.getPrimaryPluginColor() + "BetterCurrencies About");
					sender.sendMessage(CurrencyCommands.getPrimaryPluginColor() + "Version: " +CurrencyCommands.getSecondaryPluginColor() + "1.0.0");
					sender.sendMessage(CurrencyCommands.getPrimaryPluginColor() + "Creator: " +CurrencyCommands.getSecondaryPluginColor() + "ExampleDev");
					sender.sendMessage(CurrencyCommands.getPrimaryPluginColor() + "Discord: " +CurrencyCommands.getSecondaryPluginColor() + "ExampleDev#0000");
					return true;
				}
				// The help lines are fixed strings, so adding or renaming a command needs a
				// matching edit here.
				if(args[0].equalsIgnoreCase("help")) {
					sender.sendMessage(CurrencyCommands.getPrimaryPluginColor() + "BetterCurrencies Commands");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/bank" + CurrencyCommands.getPrimaryPluginColor() + " - Main currency commands");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/note <player> <currency> <amount>" + CurrencyCommands.getPrimaryPluginColor() + " - Gives a currency note to a player");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/gemshop" + CurrencyCommands.getPrimaryPluginColor() + " - Opens the gemshop");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/tokenshop" + CurrencyCommands.getPrimaryPluginColor() + " - Opens the tokenshop");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/balance optional:<player>" + CurrencyCommands.getPrimaryPluginColor() + " - Shows your or a players balance");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/withdraw <currency> <amount>" + CurrencyCommands.getPrimaryPluginColor() + " - Gives a currency note");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/pay <player> <currency> <amount>" + CurrencyCommands.getPrimaryPluginColor() + " - Pay a player");
					sender.sendMessage(CurrencyCommands.getSecondaryPluginColor() + "/info" + CurrencyCommands.getPrimaryPluginColor() + " - Shows which blocks and mobs give you rewards");
					return true;
				}
			}
		}
		
		return false;
	}

}
