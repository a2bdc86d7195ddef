/*
 * Runs an admin command in the form /currency <give|take|set> <player> <currency> <amount>, which
 * changes a player's money, gems or tokens. Senders without bettercurrencies.admin get the
 * no-permission message from the config. The arguments are handled by count. None prints the
 * command list. One or two print the usage of the chosen action. Three print a usage hint for the
 * chosen currency, and four perform the change. Money goes through the Vault Economy, while gems
 * and tokens go through Gems or Tokens objects for the target's UUID, and savePlayerConfig is
 * called after each change. Colors and symbols come from the plugin's config.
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

public class CurrencyCommands implements CommandExecutor {



    /**
     * This instance field reads the static plugin that is declared further down. Static fields are
     * set when the class loads, before any instance exists, so plugin is already assigned when
     * this line runs.
     */
    private Economy eco = plugin.getEco();




    /**
     * Each color getter upper-cases a config string and maps it to a ChatColor constant, so "red"
     * gives ChatColor.RED. A missing key or an unknown name throws instead of returning a color.
     * The config is read again on every call.
     */
    public static ChatColor getPrimaryGemsColor() {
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

    /**
     * The plugin colors are used only for the command list printed when no arguments are given.
     */
    public static ChatColor getPrimaryPluginColor() {
        return ChatColor.valueOf(Files.config.getString("Plugin.primaryPluginColor").toUpperCase());
    }

    public static ChatColor getSecondaryPluginColor() {
        return ChatColor.valueOf(Files.config.getString("Plugin.secondaryPluginColor").toUpperCase());
    }



    /**
     * Taken from Main.plugin at class load, so the plugin instance must be set before this class
     * is first used.
     */
    private static Main plugin = Main.plugin;


    /**
     * These symbols are read once, at class load, so later changes to the config do not reach
     * them.
     */
    public static String gemSymbol = Files.config.getString("Gems.gemSymbol");
    private static String tokenSymbol = Files.config.getString("Tokens.tokenSymbol");
    private static String moneySymbol = Files.config.getString("Money.moneySymbol");
    private static String expSymbol = Files.config.getString("Exp.expSymbol");




    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        // Everything below runs only for holders of the admin permission; any other sender gets
        // only the message in the else branch.
        if (sender.hasPermission("bettercurrencies.admin")){
            // "#,###.##" prints 1500 as 1,500 and 2.345 with at most two decimals, and it drops
            // ".00" from whole amounts.
            final DecimalFormat df = new DecimalFormat("#,###.##");
            // A bare /currency lists the three actions and counts as handled.
            if (args.length == 0){
                sender.sendMessage(getPrimaryPluginColor()+"Currency Commands:");
                sender.sendMessage(getSecondaryPluginColor()+"/currency give <player> <currency> <amount>");
                sender.sendMessage(getSecondaryPluginColor()+"/currency take <player> <currency> <amount>");
                sender.sendMessage(getSecondaryPluginColor()+"/currency set <player> <currency> <amount>");
                return true;
            }
            // With one argument, only the three known actions get a reply. Any other word falls
            // through the later checks and ends with false.
            if (args.length == 1){
                if (args[0].equalsIgnoreCase("give")){
                    sender.sendMessage(ChatColor.RED+"Usage: /currency give <player> <currency> <amount>");
                    return true;
                }

                if (args[0].equalsIgnoreCase("take")){
                    sender.sendMessage(ChatColor.RED+"Usage: /currency take <player> <currency> <amount>");
                    return true;
                }

                if (args[0].equalsIgnoreCase("set")){
                    sender.sendMessage(ChatColor.RED+"Usage: /currency set <player> <currency> <amount>");
                    return true;
                }


            }

            // Two arguments still lack the currency and the amount, so /currency give Steve gets
            // the same usage line as /currency give.
            if (args.length == 2){

                if (args[0].equalsIgnoreCase("give")){
                    sender.sendMessage(ChatColor.RED+"Usage: /currency give <player> <currency> <amount>");
                    return true;
                }

                if (args[0].equalsIgnoreCase("take")){
                    sender.sendMessage(ChatColor.RED+"Usage: /currency take <player> <currency> <amount>");
                    return true;
                }

                if (args[0].equalsIgnoreCase("set")){
                    sender.sendMessage(ChatColor.RED+"Usage: /currency set <player> <currency> <amount>");
                    return true;
                }

            }

            // A player is looked up only when a name was given. Bukkit.getPlayer only finds online
            // players, so an offline name counts as unknown.
            Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
            // This check runs before the three- and four-argument branches, because both call
            // target.getName() or target.getUniqueId() and need target to be non-null.
            if (args.length >= 3 && target == null) {
                sender.sendMessage(ChatColor.RED+"ERROR > Unknown Player");
                return true;
            }
            // Three arguments name the player and the currency but give no amount. The usage is
            // echoed back with the player's name filled in, so /currency give Steve gems gets a
            // hint ending in GEMS <amount>.
            if (args.length == 3){


                if (args[2].equalsIgnoreCase("gems")) {
                    if (args[0].equalsIgnoreCase("give")) {
                        // The red color is prepended as a ChatColor, and
                        // translateAlternateColorCodes turns the &b before <amount> into a color
                        // code.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED + "Usage: /currency give " + target.getName() + " GEMS &b<amount>"));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("take")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED + "Usage: /currency take " + target.getName() + " &3GEMS &b<amount>"));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("set")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED + "Usage: /currency set " + target.getName() + " GEMS &b<amount>"));
                        return true;
                    }

                }

                if (args[2].equalsIgnoreCase("money")) {
                    if (args[0].equalsIgnoreCase("give")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED + "Usage: /currency give " + target.getName() + " MONEY &b<amount>"));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("take")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED + "Usage: /currency take " + target.getName() + " MONEY &b<amount>"));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("set")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED + "Usage: /currency set " + target.getName() + " MONEY &b<amount>"));
                        return true;
                    }

                }

                if (args[2].equalsIgnoreCase("tokens")){
                    if (args[0].equalsIgnoreCase("give")){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED+"Usage: /currency give "+target.getName()+" TOKENS &b<amount>"));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("take")){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED+"Usage: /currency take "+target.getName()+" TOKENS &b<amount>"));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("set")){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.RED+"Usage: /currency set "+target.getName()+" TOKENS &b<amount>"));
                        return true;
                    }

                }

                // An unknown currency only prints an error. There is no return here, so the method
                // still ends with false.
                if (!args[2].equalsIgnoreCase("money")&&!args[2].equalsIgnoreCase("gems")&&!args[2].equalsIgnoreCase("tokens")){
                    sender.sendMessage(ChatColor.RED+"ERROR > Invalid Currency");
                }

            }

            // Four arguments perform the change. Each currency block parses the amount first and
            // returns true once one of the three actions runs.
            if (args.length == 4){
                if (args[2].equalsIgnoreCase("gems")) {
                    Gems gems = new Gems(target.getUniqueId());
                    // Integer.valueOf rejects decimals such as 12.5, so gems take whole numbers
                    // only. The sender and the error text are passed to parseAmount, and a null
                    // result ends the command with true.
                    Integer amount = Utils.parseAmount(sender, args[3], Integer::valueOf, ChatColor.RED+"ERROR > Invalid Amount!");
                    if (amount == null) {
                        return true;
                    }

                    // Only give and set send the target a message. It uses a config template whose
                    // %amount% and %symbol% are replaced, so an amount of 1500 appears as 1,500
                    // next to the gem symbol.
                    if (args[0].equalsIgnoreCase("give")) {
                            gems.addGems(amount);
                            gems.savePlayerConfig();
                        sender.sendMessage(getPrimaryGemsColor()+"(!) "+ getSecondaryGemsColor()+"You gave "+ getPrimaryGemsColor() +gemSymbol+" "+ df.format(amount) + getSecondaryGemsColor()+" to "+ getPrimaryGemsColor() +target.getName());
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Gems.receiveGemsMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", gemSymbol)));
                        return true;
                    }

                    // Take only tells the sender, and the target gets no message.
                    if (args[0].equalsIgnoreCase("take")) {
                            gems.removeGems(amount);
                            gems.savePlayerConfig();
                        sender.sendMessage(getPrimaryGemsColor()+"(!) "+ getSecondaryGemsColor()+"You took "+ getPrimaryGemsColor() +gemSymbol+" "+ df.format(amount)+ getSecondaryGemsColor()+" from "+ getPrimaryGemsColor() +target.getName());
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("set")){
                            gems.setGems(amount);
                            gems.savePlayerConfig();
                        sender.sendMessage(getPrimaryGemsColor()+"(!) "+ getSecondaryGemsColor()+target.getName()+"'s Gems"+ getPrimaryGemsColor() +" have been set to "+ getSecondaryGemsColor() + df.format(amount));
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Gems.setGemsMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", gemSymbol)));
                        return true;
                    }
                }

                if (args[2].equalsIgnoreCase("money")){
                    // Money is parsed with Double.valueOf, so decimals are accepted, and "1e3"
                    // becomes 1000.0, which prints as 1,000.
                    Double amount = Utils.parseAmount(sender, args[3], Double::valueOf, ChatColor.RED+"ERROR > Invalid Amount!");
                    if (amount == null) {
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("give")){
                        // The EconomyResponse from depositPlayer is not inspected, so the sender's
                        // message is sent whatever the economy reports.
                        eco.depositPlayer(target, amount);
                        sender.sendMessage(getPrimaryMoneyColor()+"(!) "+getSecondaryMoneyColor()+"You gave "+ getPrimaryMoneyColor() + moneySymbol+" "+ df.format(amount) +getSecondaryMoneyColor()+" to "+ getPrimaryMoneyColor() +target.getName());
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Money.receiveMoneyMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", moneySymbol)));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("take")){
                        eco.withdrawPlayer(target, amount);
                        sender.sendMessage(getPrimaryMoneyColor()+"(!) "+getSecondaryMoneyColor()+"You took "+ getPrimaryMoneyColor() + moneySymbol+" "+ df.format(amount) +getSecondaryMoneyColor()+" from "+ getPrimaryMoneyColor() +target.getName());
                        return true;
                    }


                    if (args[0].equalsIgnoreCase("set")){
                        // Set is done as a withdrawal of the whole current balance and then a
                        // deposit. A balance of 250 set to 100 goes 250, then 0, then 100.
                        eco.withdrawPlayer(target, eco.getBalance(target));
                        eco.depositPlayer(target, amount);
                        sender.sendMessage(getPrimaryMoneyColor()+"(!) "+getSecondaryMoneyColor()+target.getName()+"'s Money"+ getPrimaryMoneyColor() +" has been set to "+ getSecondaryMoneyColor() + df.format(amount));
                        // Here the symbol is read from the config again, instead of using the
                        // moneySymbol cached at class load.
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&',  Files.config.getString("Money.setMoneyMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Money.moneySymbol"))));
                        return true;
                    }


                }

                if (args[2].equalsIgnoreCase("tokens")){
                    // The amount is parsed before the Tokens object is built, so a bad amount
                    // returns before any object is created.
                    Integer amount = Utils.parseAmount(sender, args[3], Integer::valueOf, ChatColor.RED+"ERROR > Invalid Amount!");
                    if (amount == null) {
                        return true;
                    }
                    Tokens tokens = new Tokens(target.getUniqueId());
                    // Give adds to the current count, take removes from it, and set replaces it.
                    // Each is followed by savePlayerConfig on the same object.
                    if (args[0].equalsIgnoreCase("give")){
                        tokens.addTokens(amount);
                        tokens.savePlayerConfig();
                        sender.sendMessage(getPrimaryTokenColor()+"(!) "+ getSecondaryTokenColor()+"You gave "+ getPrimaryTokenColor() +tokenSymbol+" "+ df.format(amount)+ getSecondaryTokenColor()+" to "+ getPrimaryTokenColor() +target.getName());
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&',  Files.config.getString("Tokens.receiveTokenMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", tokenSymbol)));
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("take")){
                        tokens.removeTokens(amount);
                        tokens.savePlayerConfig();
                        sender.sendMessage(getPrimaryTokenColor()+"(!) "+ getSecondaryTokenColor()+"You took "+ getPrimaryTokenColor() +tokenSymbol+" "+ df.format(amount)+ getSecondaryTokenColor()+" from "+ getPrimaryTokenColor() +target.getName());
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("set")){
                        tokens.setTokens(amount);
                        tokens.savePlayerConfig();
                        sender.sendMessage(getPrimaryTokenColor()+"(!) "+ getSecondaryTokenColor()+target.getName()+"'s Tokens"+ getPrimaryTokenColor() +" have been set to "+ getSecondaryTokenColor() + df.format(amount));
                        target.sendMessage(ChatColor.translateAlternateColorCodes('&',  Files.config.getString("Tokens.setTokenMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", tokenSymbol)));
                        return true;
                    }
                }

                // An unknown currency prints an error and falls through to false. A known currency
                // with an unknown action also reaches the end without a message.
                if (!args[2].equalsIgnoreCase("gems")&&!args[2].equalsIgnoreCase("money")&&!args[2].equalsIgnoreCase("tokens")){
                    sender.sendMessage(ChatColor.RED+"ERROR > Invalid Currency!");
                }
            }

        } else {
            // Any '&' color codes in the configured message are translated, and the
            // Plugin.noPermMessage key must exist for this line to succeed.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("Plugin.noPermMessage")));
        }
        // Reached when no branch returned true, for example an unknown action, an unknown currency
        // or more than four arguments. Returning false makes Bukkit show the command's usage text.
        return false;
    }
}
