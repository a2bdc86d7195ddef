/*
 * Builds a 27-slot chest menu and, through a click listener, turns clicks in it into second-level
 * menus that list the configured mob or block rewards. onCommand fills every slot with blank gray
 * panes, then places a mob icon in slot 12 and a block icon in slot 14 according to the
 * MobsEnabled and BlocksEnabled flags. ClickEvent recognizes the menus by their window titles and
 * cancels every click in them. It then compares the clicked item with the two icon fields to
 * decide which list to open. All settings come from Files.config, read at the moment each menu or
 * icon is built.
 */
package me.aqua.Bettercurrencies.Commands;

import java.text.DecimalFormat;

import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The blocks and mobs fields link onCommand and ClickEvent only through item equality, so an icon
 * placed in the menu must be built with exactly the same arguments as its field for a click on it
 * to match.
 */
public class Info implements CommandExecutor, Listener {
	
	/**
	 * Built once when the Info instance is created, so it reflects the config at that moment;
	 * Material.valueOf throws IllegalArgumentException if BlockIconMaterial is not an exact enum
	 * name such as "GRASS_BLOCK".
	 */
	ItemStack blocks = Utils.createItem(
			Material.valueOf(Files.config.getString("BlockIconMaterial")), 
			1, 
			Files.config.getBoolean("BlockIconGlowing"), 
			false, 
			false, 
			ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockIconName")), 
			ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"));
	
	/**
	 * Built the same way as blocks, but from the Mob keys; ClickEvent uses it as the reference
	 * item for the mob icon.
	 */
	ItemStack mobs = Utils.createItem(
			Material.valueOf(Files.config.getString("MobIconMaterial")), 
			1, 
			Files.config.getBoolean("MobIconGlowing"), 
			false, 
			false, 
			ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobIconName")), 
			ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"));
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player can have an inventory opened, so any other sender reaches return false,
		// which Bukkit reports as a usage failure.
		if(sender instanceof Player) {
			Player player = (Player)sender;
			// The null holder makes a plain inventory; ClickEvent matches on the title "Info
			// Menu", so both strings must change together.
			Inventory info = Bukkit.createInventory(null, 27, "Info Menu");
			for(int i =0;i<info.getSize();i++) {
				// Each slot gets a fresh pane whose name is a single space, which hides the
				// default item name in the tooltip; ClickEvent ignores clicks on this material.
				ItemStack filler_item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
				ItemMeta meta = filler_item.getItemMeta();
				meta.setDisplayName(" ");
				filler_item.setItemMeta(meta);
				info.setItem(i,filler_item);
			}
			boolean mobsenabled = Files.config.getBoolean("MobsEnabled");
			boolean blocksenabled = Files.config.getBoolean("BlocksEnabled");
			// Three of the four flag combinations open the menu; the fourth, both flags false, is
			// handled after this chain by a chat message instead.
			if(mobsenabled == true && blocksenabled == true) {
				ItemStack blocks = Utils.createItem(
						Material.valueOf(Files.config.getString("BlockIconMaterial")), 
						1, 
						Files.config.getBoolean("BlockIconGlowing"), 
						false, 
						false, 
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockIconName")), 
						ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"));
				
				ItemStack mobs = Utils.createItem(
						Material.valueOf(Files.config.getString("MobIconMaterial")), 
						1, 
						Files.config.getBoolean("MobIconGlowing"), 
						false, 
						false, 
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobIconName")), 
						ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"));
				// In a 27-slot chest, slots 12 and 14 sit in the middle row on either side of the
				// centre slot 13, so mobs is on the left and blocks on the right.
				info.setItem(14, blocks);
				info.setItem(12, mobs);
				player.openInventory(info);
				player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.0f);
			}else if(mobsenabled == true && blocksenabled == false) {
				ItemStack blocks = Utils.createItem(
						Material.valueOf(Files.config.getString("BlockIconMaterial")), 
						1, 
						Files.config.getBoolean("BlockIconGlowing"), 
						false, 
						false, 
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockIconName")), 
						ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"),
						"",
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("FeatureDisbaledMessage")));
				
				ItemStack mobs = Utils.createItem(
						Material.valueOf(Files.config.getString("MobIconMaterial")), 
						1, 
						Files.config.getBoolean("MobIconGlowing"), 
						false, 
						false, 
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobIconName")), 
						ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"));
				info.setItem(14, blocks);
				info.setItem(12, mobs);
				player.openInventory(info);
				player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.0f);
			}else if(mobsenabled == false && blocksenabled == true) {
				ItemStack blocks = Utils.createItem(
						Material.valueOf(Files.config.getString("BlockIconMaterial")), 
						1, 
						Files.config.getBoolean("BlockIconGlowing"), 
						false, 
						false, 
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockIconName")), 
						ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"));
				
				ItemStack mobs = Utils.createItem(
						Material.valueOf(Files.config.getString("MobIconMaterial")), 
						1, 
						Files.config.getBoolean("MobIconGlowing"), 
						false, 
						false, 
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobIconName")), 
						ChatColor.translateAlternateColorCodes('&', "&e-> Click Here to View"),
						"",
						ChatColor.translateAlternateColorCodes('&', Files.config.getString("FeatureDisbaledMessage")));
				info.setItem(14, blocks);
				info.setItem(12, mobs);
				player.openInventory(info);
				player.playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.0f);
			}
			// With both features off, no menu opens and only the disabled message is sent; the
			// method still returns true.
			if(mobsenabled == false && blocksenabled == false) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.config.getString("FeatureDisbaledMessage")));
			}
			return true;
		}
		return false;
	}
	
	@EventHandler
    public void ClickEvent(InventoryClickEvent event){
        // The cast is not checked; the code below relies on the clicker being a player.
        Player player = (Player) event.getWhoClicked();
        // Title matching ignores case, so any other inventory titled "info menu" in any letter
        // case is also locked by this handler.
        if(event.getView().getTitle().equalsIgnoreCase("Info Menu")){
        	// Cancelling first keeps every item in the menu, panes and icons alike, from being
        	// taken or moved, even when a later check returns early.
        	event.setCancelled(true);
            // A click outside the window or on an empty slot gives a null current item.
            if(event.getCurrentItem() == null){
                return;
            }
            if(event.getCurrentItem().getType() == Material.GRAY_STAINED_GLASS_PANE){
                return;
            }
            // equals compares type, amount and meta, so only an item built from the same config
            // values as the field matches.
            if(event.getCurrentItem().equals(mobs)){
            	boolean enabled = Files.config.getBoolean("MobsEnabled");
            	if(enabled == true) {
            		// Bukkit requires the size to be a multiple of 9, up to 54, or createInventory
            		// throws; addItem does not place entries beyond that capacity and returns the
            		// overflow instead.
            		Inventory mobmenu = Bukkit.createInventory(null, Files.config.getInt("MobMenuSize"), "Mobs Info");
            		// getConfigurationSection returns null if Mobs is missing, which would fail
            		// here; each key in the section becomes one item, in section order.
            		for(String key : Files.config.getConfigurationSection("Mobs").getKeys(false)) {
            			int chance = Files.config.getInt("Mobs."+key+".chance");
            			int amount = Files.config.getInt("Mobs."+key+".amount");
            			// With this pattern an amount of 1234567 formats as "1,234,567"; an int
            			// never shows a fractional part.
            			DecimalFormat df = new DecimalFormat("#,###.##");
            			String currency = Files.config.getString("Mobs."+key+".currency");
            			// Every entry uses the same MobMenuMaterial; the key becomes the bold
            			// name, prefixed with MobMenuColor, and the chance, currency and amount
            			// form the three lore lines.
            			ItemStack mob = Utils.createItem(Material.valueOf(
            					Files.config.getString("MobMenuMaterial")), 1, false, false, false, 
            					ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobMenuColor")+"&l"+key), 
            					ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobMenuColor")+"Chance:&7 "+chance+"%"),
            					ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobMenuColor")+"Currency:&7 "+currency), 
            					ChatColor.translateAlternateColorCodes('&', Files.config.getString("MobMenuColor")+"Amount:&7 "+df.format(amount))
            					);
            			mobmenu.addItem(mob);
            		}
            		player.openInventory(mobmenu);
            		player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
            	}else {
            		event.setCancelled(true);
            	}
            }
            if(event.getCurrentItem().equals(blocks)){
            	boolean enabled = Files.config.getBoolean("BlocksEnabled");
            	if(enabled == true) {
            		Inventory blocksmenu = Bukkit.createInventory(null, Files.config.getInt("BlockMenuSize"), "Block Info");
            		// Works like the mob list, but reads entries under Blocks and opens a menu
            		// titled "Block Info".
            		for(String key : Files.config.getConfigurationSection("Blocks").getKeys(false)) {
            			int chance = Files.config.getInt("Blocks."+key+".chance");
            			int amount = Files.config.getInt("Blocks."+key+".amount");
            			DecimalFormat df = new DecimalFormat("#,###.##");
            			String currency = Files.config.getString("Blocks."+key+".currency");
            			// "ITEM" shows each block as its own material
            			if(Files.config.getString("BlockMenuMaterial").equalsIgnoreCase("ITEM")) {
            				// The key is upper-cased to find its material, so a key "diamond_ore"
            				// gives DIAMOND_ORE; a key that is not a material name makes valueOf
            				// throw, and the whole menu is lost.
            				ItemStack block = Utils.createItem(Material.valueOf(
            						key.toUpperCase()), 1, false, false, false, 
            						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"&l"+key), 
            						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"Chance:&7 "+chance+"%"),
            						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"Currency:&7 "+currency), 
            						ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"Amount:&7 "+df.format(amount))
            						);
            				blocksmenu.addItem(block);
            			}else {
            				ItemStack block = Utils.createItem(Material.valueOf(
                					Files.config.getString("BlockMenuMaterial")), 1, false, false, false, 
                					ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"&l"+key), 
                					ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"Chance:&7 "+chance+"%"),
                					ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"Currency:&7 "+currency), 
                					ChatColor.translateAlternateColorCodes('&', Files.config.getString("BlockMenuColor")+"Amount:&7 "+df.format(amount))
                					);
                			blocksmenu.addItem(block);
            			}
            		}
            		player.openInventory(blocksmenu);
            		player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
            	}else {
            		event.setCancelled(true);
            	}
            }
        }
        // The two list menus are only locked: every click is cancelled and nothing more is done
        // with the clicked item.
        if(event.getView().getTitle().equalsIgnoreCase("Mobs Info")) {
        	event.setCancelled(true);
        	if(event.getCurrentItem() == null){
                return;
            }
            if(event.getCurrentItem().getType() == Material.GRAY_STAINED_GLASS_PANE){
                return;
            }
        }
        if(event.getView().getTitle().equalsIgnoreCase("Block Info")) {
        	event.setCancelled(true);
        	if(event.getCurrentItem() == null){
                return;
            }
            if(event.getCurrentItem().getType() == Material.GRAY_STAINED_GLASS_PANE){
                return;
            }
        }
    }

}
