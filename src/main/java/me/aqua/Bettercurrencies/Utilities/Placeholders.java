/*
 * Provides PlaceholderAPI placeholders under the identifier CurrencyPlus for a player's gems,
 * tokens and Vault money balance, each available raw or formatted with thousands separators. Gems
 * and tokens are read through new Gems or Tokens objects created on each request for the player's
 * UUID, while money comes from the Economy obtained once when this expansion is created.
 */
package me.aqua.Bettercurrencies.Utilities;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Placeholders extends PlaceholderExpansion {
  /**
   * Set from Main.plugin when the class loads, then replaced in canRegister with the plugin found
   * by name.
   */
  private static Main plugin = Main.plugin;
  /**
   * Fetched once when the expansion is built, so Main.plugin and its economy must already exist at
   * that point.
   */
  private Economy eco = plugin.getEco();

  /**
   * The passed plugin is not used; the fields above already hold the plugin and its economy.
   */
  public Placeholders(Main mainClass) {

    }
  
  public String getAuthor() {
  	return "SampleAuthor";
  }
  
  public String getIdentifier() {
  	return "CurrencyPlus";
  }
  
  public String getVersion() {
  	return "1.0.0";
  }
  
  public String getRequiredPlugin() {
  	return "CurrencyPlus";
  }
  
  public boolean canRegister() {
  	// The lookup uses the same name as getRequiredPlugin, and the cast needs that plugin to be an
  	// instance of Main.
  	plugin = (Main) Bukkit.getPluginManager().getPlugin(getRequiredPlugin());
    if(plugin == null) return false;
    return true;
  }
  
  public String onRequest(OfflinePlayer player, String params) {
  	// A null player gives an empty string rather than null, so the placeholder still resolves to
  	// nothing visible.
  	if(player == null) return "";
  	if(params.equalsIgnoreCase("gems_raw")) {
  		Gems gems = new Gems(player.getUniqueId());
  		return gems.getGems() + "";
  	}
  	if(params.equalsIgnoreCase("tokens_raw")) {
  		Tokens tokens = new Tokens(player.getUniqueId());
  		return tokens.getTokens() + "";
  	}
  	if(params.equalsIgnoreCase("money_raw")) {
  		// The raw balance is the double as Java prints it, for example "1500.0", unlike
  		// money_format, which would give "1,500".
  		return eco.getBalance(player) + "";
  	}
  	if(params.equalsIgnoreCase("money_format")) {
  		DecimalFormat df = new DecimalFormat("#,###.##");
  		return df.format(eco.getBalance(player));
  	}
  	if(params.equalsIgnoreCase("tokens_format")) {
  		DecimalFormat df = new DecimalFormat("#,###.##");
  		Tokens tokens = new Tokens(player.getUniqueId());
  		return df.format(tokens.getTokens());
  	}
  	if(params.equalsIgnoreCase("gems_format")) {
  		DecimalFormat df = new DecimalFormat("#,###.##");
  		Gems gems = new Gems(player.getUniqueId());
  		return df.format(gems.getGems());
  	}
  	// Returning null tells PlaceholderAPI that the requested name is not one this expansion knows.
  	return null;
  }
  
}
