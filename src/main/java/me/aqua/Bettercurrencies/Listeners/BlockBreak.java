/*
 * Rewards a player who breaks a block listed under the Blocks section of the config. Each key
 * there is matched against the broken block's material. On a match, a roll from 1 to 100 is
 * checked against that key's chance, and a win adds the key's amount as tokens, gems or Vault
 * money and sends a chat line. The first winning key ends the handler, so one break pays at most
 * once. Nothing happens while BlocksEnabled is false.
 */
package me.aqua.Bettercurrencies.Listeners;

import java.text.DecimalFormat;
import java.util.Random;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {
    private static Main plugin = Main.plugin;
    /**
     * Holds the economy returned by plugin.getEco() when this listener was constructed.
     */
    private Economy eco = plugin.getEco();
    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        ConfigurationSection config = Files.config.getConfigurationSection("Blocks");
        boolean enabled = Files.config.getBoolean("BlocksEnabled");
        if(!enabled){
            return;
        }
        // getKeys(false) lists only the direct children of Blocks, one per configured block name.
        for (String key : config.getKeys(false)) {
            // Material.valueOf throws IllegalArgumentException when an upper-cased key is not a
            // material name.
            if (event.getBlock().getType() == Material.valueOf(key.toUpperCase())) {
                Random random = new Random();
                int amount = Files.config.getInt("Blocks." + key + ".amount");
                // Groups thousands and keeps up to two decimals, so an amount of 1500 shows as
                // 1,500.
                DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                // Yields 1 to 100, so a chance of 25 wins when the roll is 25 or less, about one
                // break in four; 0 never wins and 100 always does.
                int randomNumber = random.nextInt(100) + 1;
                if(Files.config.getString("Blocks." + key + ".currency").equalsIgnoreCase("tokens")){
                    if(randomNumber <= Files.config.getInt("Blocks." + key + ".chance")){
                        Tokens tokens = new Tokens(player.getUniqueId());
                        tokens.addTokens(amount);
                        tokens.savePlayerConfig();
                        player.sendMessage(Utils.getPrimaryTokenColor() + "+ " + Utils.getPrimaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + Utils.getSecondaryTokenColor() + ChatColor.BOLD + " " + decimalFormat.format(amount) +  ChatColor.GRAY + " (Block Break)");
                        return;
                    }
                    else {
                        // A lost roll moves on to the remaining keys rather than ending the
                        // handler.
                        continue;
                    }
                }
                else if(Files.config.getString("Blocks." + key + ".currency").equalsIgnoreCase("gems")){
                    if(randomNumber <= Files.config.getInt("Blocks." + key + ".chance")){
                        Gems gems = new Gems(player.getUniqueId());
                        gems.addGems(amount);
                        gems.savePlayerConfig();
                        player.sendMessage(Utils.getPrimaryGemsColor() + "+ " + Utils.getPrimaryGemsColor() + Files.config.getString("Gems.gemSymbol") + Utils.getSecondaryGemsColor() + ChatColor.BOLD + " " + decimalFormat.format(amount) + ChatColor.GRAY + " (Block Break)");
                        return;
                    }
                    else {
                        continue;
                    }
                }
                else if(Files.config.getString("Blocks." + key + ".currency").equalsIgnoreCase("money")) {
                    if (randomNumber <= Files.config.getInt("Blocks." + key + ".chance")) {
                        eco.depositPlayer(player, amount);
                        player.sendMessage(Utils.getPrimaryMoneyColor() + "+ " + Utils.getPrimaryMoneyColor() + Files.config.getString("Money.moneySymbol") + Utils.getSecondaryMoneyColor() + ChatColor.BOLD + " " + decimalFormat.format(amount) + ChatColor.GRAY + " (Block Break)");
                        return;
                    } else {
                        continue;
                    }
                }
                else if(Files.config.getString("Blocks." + key + ".currency").isEmpty()){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cNo valid currency is used in config"));
                    return;
                }
            } else {
                continue;
            }
        }
    }
}
