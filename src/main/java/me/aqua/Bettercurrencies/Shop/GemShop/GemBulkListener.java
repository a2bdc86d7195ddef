/*
 * Handles clicks in the per-item bulk-purchase menus of the gem shop, whose title is "Gem Shop | "
 * followed by a key under gemshop.items in Files.config. Once the title matches, the click is
 * cancelled. A click on slot 9, or on a top-inventory stack whose amount is 2, 4, 8, 16, 24, 32,
 * 48 or 64, buys that many units at the item's configured per-unit costs. A purchase checks the
 * player's Gems balance and Utils.checkInventory, deducts and saves the balance, sends the
 * configured buy-message and runs the item's console commands. The "<- Back to Items" button
 * rebuilds the main gem shop menu from the same config section and opens it.
 */
package me.aqua.Bettercurrencies.Shop.GemShop;

import java.text.DecimalFormat;
import java.util.List;

import me.aqua.Bettercurrencies.EcoCreator.Gems;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Implements Listener so its EventHandler method can receive inventory clicks once registered. It
 * keeps no per-player state between clicks, because each click re-reads Files.config and builds a
 * new Gems object for the clicker.
 */
public class GemBulkListener implements Listener {

    /**
     * Formats the total price for the %price% placeholder, with thousands grouping and up to two
     * decimals. The total is an int, so costs of 1000 times 64 shows as "64,000".
     */
    DecimalFormat df = new DecimalFormat("#,###.##");

    /**
     * Runs for every inventory click on the server. The title test inside the loop limits the work
     * to bulk menus, and any other click passes through untouched.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e){
        // Each configured gem shop key is tried in turn, since the open menu's title carries the
        // key. gemshop.items must exist, because its section is used without a null check.
        for(String key : Files.config.getConfigurationSection("gemshop.items").getKeys(false)){
        // costs is the price of a single unit. getInt yields 0 when the key is missing, which
        // makes every quantity cost nothing.
        int costs = Files.config.getInt("gemshop.items." + key + ".costs");
        // The comparison ignores case but includes the colour code, so a bulk menu only matches if
        // its title is exactly "&8Gem Shop | " plus this key after translation. For example, a key
        // Sword matches a dark-gray "Gem Shop | Sword".
        if(e.getView().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&8Gem Shop | " + key))) {
            Player p = (Player) e.getWhoClicked();
            // The balance of this Gems object is read and changed below, and removeGems is always
            // followed by savePlayerConfig on the same object.
            Gems gems = new Gems(p.getUniqueId());

            // These commands run from the console after each successful purchase. getStringList
            // returns an empty list when the key is missing, and then a purchase only removes gems
            // and sends the message.
            List<String> commands = Files.config.getStringList("gemshop.items." + key + ".commands");

            // Cancelling before any of the early returns blocks every click in this view,
            // including clicks on empty slots and in the player's own inventory, so nothing can be
            // moved into or out of the menu.
            e.setCancelled(true);
            // A click on an empty slot has a null current item. The method returns here, so no
            // later key is tried.
            if(e.getCurrentItem() == null){return;}
            // Only clicks in the menu itself, the top inventory, count. A null clicked inventory
            // means the click landed outside the window.
            if(e.getClickedInventory() == null || !e.getClickedInventory().equals(e.getView().getTopInventory())){return;}
            // The clicked stack's size is the quantity being bought and also fills both %amount%
            // placeholders; clicking a 16-item stack buys 16 units.
            int amount = e.getCurrentItem().getAmount();
            // Light gray panes are inert filler. Slot 9 buys whatever amount its stack shows,
            // without checking that amount, while every other slot is matched by stack amount in
            // the branches that follow.
            if (e.getCurrentItem().getType() == Material.LIGHT_GRAY_STAINED_GLASS_PANE){return;}else if(e.getSlot() == 9) {
                // The total is costs times the stack amount: at 25 per unit, a stack of 8 needs at
                // least 200 gems. A balance exactly equal to the total is enough.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    // The purchase goes ahead only when Utils.checkInventory, given the item in
                    // the player's main hand, returns true. Otherwise no gems are taken and no
                    // commands run.
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        // The gems are removed and saved before any command is dispatched, so the
                        // new balance is already persisted when the commands run.
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        // The buy-message fills %item% with the config key, %price% with the
                        // formatted total, %amount% with the count plus "x" and %symbol% with
                        // Gems.gemSymbol. With costs 1000 and a 64-stack, it shows price "64,000"
                        // and amount "64x". Both gemshop.buy-message and Gems.gemSymbol must be
                        // set, since their strings are used directly.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        // Each command runs as the console sender. %player% becomes the buyer's
                        // name and %amount% the bare count without "x", so "give %player% diamond
                        // %amount%" becomes a give of 16 when a 16-stack is clicked.
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        // On failure the menu is closed before the error message and villager
                        // sound, and no gems are taken and no commands run. The same three steps
                        // handle a shortage of gems in the else below.
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    // Reached when the balance is below costs times amount; nothing has been
                    // deducted at this point.
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 2) {
                // Same purchase steps as slot 9, taken when a stack of exactly 2 is clicked
                // outside slot 9, so the price is twice costs, e.g. 2 × 50 = 100. The eight amount
                // branches are identical copies, so a change to the purchase steps has to be made
                // in each of them and in the slot 9 branch.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 4) {
                // A stack of 4 costs four times the unit price, e.g. 4 × 50 = 200 gems.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 8) {
                // A stack of 8 costs eight times the unit price, e.g. 8 × 50 = 400 gems.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 16) {
                // A stack of 16 costs sixteen times the unit price, e.g. 16 × 50 = 800 gems.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 24) {
                // A stack of 24 costs 24 times the unit price, e.g. 24 × 50 = 1200 gems, shown in
                // the message as "1,200".
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 32) {
                // A stack of 32 costs 32 times the unit price, e.g. 32 × 50 = 1,600 gems.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 48) {
                // A stack of 48 costs 48 times the unit price, e.g. 48 × 50 = 2,400 gems.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getAmount() == 64) {
                // 64 is the largest amount handled. A stack of any other size, such as 1 or 12,
                // outside slot 9 falls through to the back-button check and buys nothing.
                if (gems.getGems() >= costs * e.getCurrentItem().getAmount()) {
                    if(Utils.checkInventory(p, p.getInventory().getItemInMainHand())) {
                        gems.removeGems(costs * e.getCurrentItem().getAmount());
                        gems.savePlayerConfig();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.buy-message").replace("%item%", key).replace("%price%", df.format(costs * e.getCurrentItem().getAmount()) + "").replace("%amount%", amount + "x").replace("%symbol%", Files.config.getString("Gems.gemSymbol"))));
                        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        commands.forEach((cmd) -> {
                            String command = cmd.replace("%player%", p.getName())
                                    .replace("%amount%", amount + "");
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        });
                    }else{
                        p.closeInventory();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Inventory Space!"));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    }
                }else{
                    p.closeInventory();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR > &cInsufficient Gems!"));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                }
            }else if(e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&6&l<- Back to Items"))){
                // Reached when the clicked stack's display name matches "<- Back to Items" after
                // colour translation. The main menu takes its size from gemshop.menu-size, which
                // Bukkit requires to be a multiple of 9, and its title from gemshop.menu-title.
                Inventory gemshop = Bukkit.createInventory(null, Files.config.getInt("gemshop.menu-size"), ChatColor.translateAlternateColorCodes('&', Files.config.getString("gemshop.menu-title")));
                // Each pass puts a filler pane in slot i and then places every configured item
                // again. An item in slot s is overwritten by filler on pass s and restored right
                // after, so when the loop ends every configured slot holds its item and every
                // other slot holds a pane.
                for(int i = 0; i < gemshop.getSize(); i++) {
                    // A new pane is built for each slot, and its single-space display name shows a
                    // blank name instead of the pane's default.
                    ItemStack filler_item = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
                    ItemMeta meta = filler_item.getItemMeta();
                    meta.setDisplayName(" ");
                    filler_item.setItemMeta(meta);
                    gemshop.setItem(i, filler_item);
                    ConfigurationSection itemsSection = Files.config.getConfigurationSection("gemshop.items");
                    for (String node : itemsSection.getKeys(false)) {
                        ConfigurationSection itemSection = itemsSection.getConfigurationSection(node);
                        // Each item's position comes from its own "slot" key and must lie inside
                        // the menu size. getInt gives 0 when the key is absent, which puts the
                        // item in the first slot, and when two items share a slot the one read
                        // last stays.
                        int invslot = itemSection.getInt("slot");
                        // The stack shown for the item is whatever Utils.fromGemsSection returns
                        // for that item's section.
                        ItemStack item = Utils.fromGemsSection(itemSection);
                        gemshop.setItem(invslot, item);

                    }
                }
                // Opening the rebuilt menu replaces the bulk menu for this player, and the
                // wing-flap sound accompanies the switch.
                p.openInventory(gemshop);
                p.playSound(p.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1f, 1f);
            }
            }
        }
    }
}
