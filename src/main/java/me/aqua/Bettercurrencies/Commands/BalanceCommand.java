/*
 * Shows a player the money, gems and tokens they hold as one colored summary. Money comes from the
 * Vault Economy held by the plugin. Gems and tokens come from Gems and Tokens objects built on
 * each call for the player's UUID. With no argument the sender sees their own balances, and with
 * one name they see that online player's balances. Colors and symbols are read from the plugin's
 * config through the static getters and fields.
 */
package me.aqua.Bettercurrencies.Commands;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceCommand implements CommandExecutor {

    /**
     * Set when the class is first loaded, so Main.plugin must already be assigned by then. The eco
     * field below is taken from it at the same moment and is shared by every run of the command.
     */
    private static Main plugin = Main.plugin;
    private static Economy eco = plugin.getEco();


    //========================= COLORS =====================================================//
    // This system is used to get the primary and secondary colors for the gems
    //

    public static ChatColor getPrimaryGemsColor() {
        // The config value is upper-cased and matched to a ChatColor constant name, so "aqua"
        // gives ChatColor.AQUA. A missing key fails at toUpperCase, and a name that is not a
        // constant makes valueOf throw IllegalArgumentException. Each call reads the config again,
        // and the other getters follow the same rule.
        return ChatColor.valueOf(Files.config.getString("Gems.primaryGemColor").toUpperCase());
    }

    public static ChatColor getSecondaryGemsColor() {
        return ChatColor.valueOf(Files.config.getString("Gems.secondaryGemColor").toUpperCase());
    }

    //
    // This system is used to get the primary and secondary colors for the tokens
    //

    public static ChatColor getPrimaryTokenColor() {
        return ChatColor.valueOf(Files.config.getString("Tokens.primaryTokenColor").toUpperCase());
    }

    public static ChatColor getSecondaryTokenColor() {
        return ChatColor.valueOf(Files.config.getString("Tokens.secondaryTokenColor").toUpperCase());
    }

    //
    // This system is used to get the primary and secondary colors for the money
    //

    public static ChatColor getPrimaryMoneyColor() {
        return ChatColor.valueOf(Files.config.getString("Money.primaryMoneyColor").toUpperCase());
    }

    public static ChatColor getSecondaryMoneyColor() {
        return ChatColor.valueOf(Files.config.getString("Money.secondaryMoneyColor").toUpperCase());
    }

    //
    // This system is used to get the primary and secondary colors for the exp
    //

    public static ChatColor getPrimaryExpColor() {
        return ChatColor.valueOf(Files.config.getString("Exp.primaryExpColor").toUpperCase());
    }

    public static ChatColor getSecondaryExpColor() {
        return ChatColor.valueOf(Files.config.getString("Exp.secondaryExpColor").toUpperCase());
    }






    //======================== SYMBOLS ======================================================//

    // This is used to set the symbols used for currencies
    //
    public static String gemSymbol = Files.config.getString("Gems.gemSymbol");
    /**
     * These symbols are read once, at class load. The other-player branch therefore keeps the
     * values from that moment, while the own-balance branch reads the config again on each call.
     */
    private static String tokenSymbol = Files.config.getString("Tokens.tokenSymbol");
    private static String moneySymbol = Files.config.getString("Money.moneySymbol");





    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        // Console and other non-player senders get this error and then fall through to return
        // false.
        if (!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED+"You cannot use this command!");
        } else {
            // "#,###.##" groups thousands and keeps at most two decimals, so 1234567.891 prints as
            // 1,234,567.89 and 5.0 prints as 5.
            final DecimalFormat df = new DecimalFormat("#,###.##");

            Player p = (Player) sender;

            // With no arguments, the sender's own UUID and Player object feed all three balance
            // lines.
            if (args.length == 0) {
                Gems gems = new Gems(p.getUniqueId());
                Tokens tokens = new Tokens(p.getUniqueId());
                p.sendMessage(ChatColor.WHITE+""+ChatColor.BOLD+"  Balance Summary:");
                p.sendMessage(getPrimaryMoneyColor()+"│ "+getSecondaryMoneyColor()+"Money > "+ getPrimaryMoneyColor() + Files.config.getString("Money.moneySymbol")+" "+df.format(eco.getBalance(p)));
                p.sendMessage(getPrimaryGemsColor()+"│ "+getSecondaryGemsColor()+"Gems > "+getPrimaryGemsColor() +Files.config.getString("Gems.gemSymbol")+" "+df.format(gems.getGems()));
                p.sendMessage(getPrimaryTokenColor()+"│ "+getSecondaryTokenColor()+"Tokens > "+ getPrimaryTokenColor() +Files.config.getString("Tokens.tokenSymbol")+" "+df.format(tokens.getTokens()));
                return true;
            }

            if (args.length == 1){
                // Bukkit.getPlayer only finds players who are online, so an offline name leads to
                // the unknown-player message.
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null){
                    Gems gems = new Gems(target.getUniqueId());
                    Tokens tokens = new Tokens(target.getUniqueId());
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&l"+target.getName()+"'s Balance Summary"));
                    p.sendMessage(getPrimaryMoneyColor()+"│ "+getSecondaryMoneyColor()+"Money > "+ getPrimaryMoneyColor() + moneySymbol +" "+df.format(eco.getBalance(target)));
                    p.sendMessage(getPrimaryGemsColor()+"│ "+getSecondaryGemsColor()+"Gems > "+getPrimaryGemsColor() + gemSymbol +" "+df.format(gems.getGems()));
                    p.sendMessage(getPrimaryTokenColor()+"│ "+getSecondaryTokenColor()+"Tokens > "+ getPrimaryTokenColor() + tokenSymbol +" "+df.format(tokens.getTokens()));
                    return true;
                } else {
                    p.sendMessage(ChatColor.RED+"ERROR > Unknown Player");
                }
            }

        }


        // Reached for non-player senders, unknown names and two or more arguments. Returning false
        // makes Bukkit show the command's usage text.
        return false;
    }
}
