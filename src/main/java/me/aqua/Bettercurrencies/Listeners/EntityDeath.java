/*
 * Pays a reward to the player who killed a mob, when "MobsEnabled" is true. Each key under "Mobs"
 * names an entity type. When the dead entity matches a key, a roll from 1 to 100 is checked
 * against that key's chance. On success the player gets that key's amount in tokens, gems or Vault
 * money, and a chat line about it. Each paying branch returns, so one death yields at most one
 * reward.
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
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {
    private static Main plugin = Main.plugin;
    /**
     * Taken from the plugin when the listener is constructed, so the economy must already be set
     * up by then.
     */
    private Economy eco = plugin.getEco();

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // getKiller is null when no player caused the death; the instanceof test below filters
        // that out.
        Player player = event.getEntity().getKiller();
        // This section is used without a null check, so a "Mobs" section must exist whenever
        // rewards are enabled.
        ConfigurationSection config = Files.config.getConfigurationSection("Mobs");
        boolean enabled = Files.config.getBoolean("MobsEnabled");
        if (!enabled) {
            return;
        }
        if (event.getEntity().getKiller() instanceof Player) {
            for (String key : config.getKeys(false)) {
                // Each key is upper-cased and passed to valueOf, so it must be an EntityType name
                // in any letter case, such as "zombie".
                if (event.getEntity().getType() == EntityType.valueOf(key.toUpperCase())) {
                    Random random = new Random();
                    int amount = Files.config.getInt("Mobs." + key + ".amount");
                    // Formats with thousands grouping and up to two decimals: an amount of 12345
                    // prints as "12,345".
                    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                    // randomNumber lies in 1..100. A chance of 25 pays on rolls 1 to 25, about one
                    // kill in four. A chance of 0 never pays and 100 always does.
                    int randomNumber = random.nextInt(100) + 1;
                    if (Files.config.getString("Mobs." + key + ".currency").equalsIgnoreCase("tokens")) {
                        if (randomNumber <= Files.config.getInt("Mobs." + key + ".chance")) {
                            Tokens tokens = new Tokens(player.getUniqueId());
                            tokens.addTokens(amount);
                            tokens.savePlayerConfig();
                            player.sendMessage(Utils.getPrimaryTokenColor() + "+ " + Utils.getPrimaryTokenColor() + Files.config.getString("Tokens.tokenSymbol") + Utils.getSecondaryTokenColor() + ChatColor.BOLD + " " + decimalFormat.format(amount) + ChatColor.GRAY + " (Mob Kill)");
                            return;
                        } else {
                            // A failed roll moves on to later keys, so another key that matches
                            // the same type still gets its own roll.
                            continue;
                        }
                    } else if (Files.config.getString("Mobs." + key + ".currency").equalsIgnoreCase("gems")) {
                        if (randomNumber <= Files.config.getInt("Mobs." + key + ".chance")) {
                            Gems gems = new Gems(player.getUniqueId());
                            gems.addGems(amount);
                            gems.savePlayerConfig();
                            player.sendMessage(Utils.getPrimaryGemsColor() + "+ " + Utils.getPrimaryGemsColor() + Files.config.getString("Gems.gemSymbol") + Utils.getSecondaryGemsColor() + ChatColor.BOLD + " " + decimalFormat.format(amount) + ChatColor.GRAY + " (Mob Kill)");
                            return;
                        } else {
                            continue;
                        }
                    } else if (Files.config.getString("Mobs." + key + ".currency").equalsIgnoreCase("money")) {
                        if (randomNumber <= Files.config.getInt("Mobs." + key + ".chance")) {
                            eco.depositPlayer(player, amount);
                            player.sendMessage(Utils.getPrimaryMoneyColor() + "+ " + Utils.getPrimaryMoneyColor() + Files.config.getString("Money.moneySymbol") + Utils.getSecondaryMoneyColor() + ChatColor.BOLD + " " + decimalFormat.format(amount) + ChatColor.GRAY + " (Mob Kill)");
                            return;
                        } else {
                            continue;
                        }
                    } else if (Files.config.getString("Mobs." + key + ".currency").isEmpty()) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cNo valid currency is used in config"));
                        return;
                    }
                }
            }
        }
    }
}
