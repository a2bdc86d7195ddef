/*
 * Turns paper "notes" into currency when a player right-clicks with one in the main hand. There is
 * one handler per currency, and every handler runs on every interact event. A handler acts only if
 * the item's display name equals that currency's secondary color plus a fixed title. It then reads
 * the amount from the lore, multiplies it by the stack size, and empties the stack. Finally it
 * credits the player, plays a pickup sound and sends the configured deposit message.
 */
package me.aqua.Bettercurrencies.Listeners;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.EcoCreator.Tokens;
import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class NoteListener implements Listener {
    private static Main plugin = Main.plugin;
    /**
     * Static, so the economy is fetched once when the class loads and the plugin must have it
     * ready by then.
     */
    private static Economy eco = plugin.getEco();
    /**
     * Shared by all three handlers for "%amount%": 1500 prints as "1,500".
     */
    DecimalFormat df = new DecimalFormat("#,###.##");

    @EventHandler
    public void onTokenClick(PlayerInteractEvent e) {
        Action action = e.getAction();
        Player p = e.getPlayer();
        ItemStack item = p.getInventory().getItemInMainHand();
        // Left-clicks and physical actions are ignored.
        if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
            if(item == null){
                return;
            }else if(item.getType() == Material.PAPER){
                // The comparison ignores case but includes the color prefix, so a renamed paper
                // without that color does not match.
                if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.getSecondaryTokenColor() + "Token Note")){
                    for(String s : item.getItemMeta().getLore()){
                        if(s.contains("Amount:")){
                            // The first lore line containing "Amount:" is split on single spaces.
                            // Its fourth piece, minus its first two characters, must be a whole
                            // number: a piece "xx500" gives 500. Anything else throws
                            // NumberFormatException, and a line with fewer than four pieces throws
                            // an index error.
                            String[] split = s.split(" ");
                            Integer amount = Integer.valueOf(split[3].substring(2));
                            // The note value applies to each item in the stack: three notes of 500
                            // give 1500.
                            amount = amount * item.getAmount();
                            // The whole held stack is removed before the tokens are credited.
                            item.setAmount(0);
                            Tokens tokens = new Tokens(p.getUniqueId());
                            tokens.addTokens(amount);
                            tokens.savePlayerConfig();
                            p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                            // The "%amount%" placeholder gets the formatted total and "%symbol%"
                            // gets the configured token symbol; '&' color codes are then
                            // translated.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Files.config.getString("Tokens.depositMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Tokens.tokenSymbol"))));
                            return;
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    public void onMoneyClick(PlayerInteractEvent e) {
        Action action = e.getAction();
        Player p = e.getPlayer();
        ItemStack item = p.getInventory().getItemInMainHand();
        if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
            if(item == null){
                return;
            }else if(item.getType() == Material.PAPER){
                if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.getSecondaryMoneyColor() + "Money Note")){
                    for(String s : item.getItemMeta().getLore()){
                        if(s.contains("Amount:")){
                            String[] split = s.split(" ");
                            // Parsed as a Double, so decimal notes work: a piece "xx12.5" in a
                            // stack of 2 deposits 25.0, shown as "25".
                            Double amount = Double.valueOf(split[3].substring(2));
                            amount = amount * item.getAmount();
                            item.setAmount(0);
                            // The deposit goes through Vault, not a plugin file, so no save call
                            // is needed.
                            eco.depositPlayer(p, amount);
                            p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Files.config.getString("Money.depositMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Money.moneySymbol"))));
                            return;
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    public void onGemsClick(PlayerInteractEvent e) {
        Action action = e.getAction();
        Player p = e.getPlayer();
        ItemStack item = p.getInventory().getItemInMainHand();
        if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
            if(item == null){
                return;
            }else if(item.getType() == Material.PAPER){
                if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.getSecondaryGemsColor() + "Gem Note")){
                    for(String s : item.getItemMeta().getLore()){
                        if(s.contains("Amount:")){
                            String[] split = s.split(" ");
                            // Gem notes parse a whole number exactly as token notes do; a decimal
                            // value throws NumberFormatException.
                            Integer amount = Integer.valueOf(split[3].substring(2));
                            amount = amount * item.getAmount();
                            // The stack is emptied first, then the combined amount is added to the
                            // gem file and saved.
                            item.setAmount(0);
                            Gems gems = new Gems(p.getUniqueId());
                            gems.addGems(amount);
                            gems.savePlayerConfig();
                            p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                            // The text comes from "Gems.depositMessage", with the same two
                            // placeholders as the other note types.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',Files.config.getString("Gems.depositMessage").replace("%amount%", df.format(amount) + "").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                            return;
                        }
                    }
                }
            }
        }
    }
}
