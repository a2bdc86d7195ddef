/*
 * On a player's first join, writes default gem and token records for them and sets their Vault
 * balance to the configured join amount; returning players are left untouched.
 */
package me.aqua.Bettercurrencies.Listeners;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class CurrencyListeners implements Listener {
    private Economy eco = plugin.getEco();
    private static Main plugin = Main.plugin;

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        if (!player.hasPlayedBefore()) {
            Gems gems = new Gems(player.getUniqueId());
            Tokens tokens = new Tokens(player.getUniqueId());

            gems.createPlayerDefaults();
            gems.savePlayerConfig();

            tokens.createPlayerDefaults();
            tokens.savePlayerConfig();

            // Emptying the balance first makes the deposit set it outright, so an existing 40 plus
            // a join amount of 100 ends at 100, not 140.
            eco.withdrawPlayer(player, eco.getBalance(player));
            eco.depositPlayer(player, Files.config.getDouble("Money.Joinamount"));
        }
        else {
            return;
        }
    }
}
