/*
 * Static helpers for a Bukkit plugin that read per-currency chat colours from Files.config, build
 * paper note items for gems, tokens and money, check inventory room, parse typed amounts and turn
 * configuration sections into menu ItemStacks. Colours are looked up from config on every call, so
 * notes and menu items always reflect the current config values. Each give*Note method builds its
 * note, asks checkInventory whether it fits, then either adds it or drops it at the player's feet.
 * The from*Section methods start from a stone placeholder, swap in the configured material and
 * apply name, glow and lore built from the section's keys.
 */
package me.aqua.Bettercurrencies.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import me.aqua.Bettercurrencies.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

	/**
	 * Captured once when the class is first loaded, so it holds whatever Main.plugin referenced at
	 * that moment.
	 */
	private static Main plugin = Main.plugin;

	public static ChatColor getPrimaryGemsColor() {

		// The config value is uppercased so a lower-case name such as "aqua" matches the AQUA
		// constant; any other text makes valueOf throw IllegalArgumentException, and an absent key
		// with no default gives null and a NullPointerException.
		return ChatColor.valueOf(Files.config.getString("Gems.primaryGemColor").toUpperCase());
	}

	public static ChatColor getSecondaryGemsColor() {

		return ChatColor.valueOf(Files.config.getString("Gems.secondaryGemColor").toUpperCase());
	}

	public static ChatColor getPrimaryTokenColor() {

		return ChatColor.valueOf(Files.config.getString("Tokens.primaryTokenColor").toUpperCase());
	}

	public static ChatColor getSecondaryTokenColor() {

		return ChatColor.valueOf(Files.config.getString("Tokens.secondaryTokenColor").toUpperCase());
	}

	public static ChatColor getPrimaryMoneyColor() {

		return ChatColor.valueOf(Files.config.getString("Money.primaryMoneyColor").toUpperCase());
	}

	public static ChatColor getSecondaryMoneyColor() {
		return ChatColor.valueOf(Files.config.getString("Money.secondaryMoneyColor").toUpperCase());
	}

	@SuppressWarnings("deprecation")
	public static void giveGemsNote(Player p, String owner, Integer amount) {

		// Gem notes record the owner and amount only as lore text on a paper item.
		ItemStack note = new ItemStack(Material.PAPER);
		ItemMeta meta = note.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setDisplayName(Utils.getSecondaryGemsColor() + "Gem Note");
		List<String> lore = new ArrayList<>();
		lore.add(Utils.getPrimaryGemsColor() + " * Owner: " + Utils.getSecondaryGemsColor() + owner);
		lore.add(
				Utils.getPrimaryGemsColor() + " * Amount: " + Utils.getSecondaryGemsColor() + amount + " Gems");
		lore.add(" ");
		lore.add(Utils.getPrimaryGemsColor() + " * " + Utils.getSecondaryGemsColor() + ChatColor.ITALIC
				+ "Right click to deposit this Gem Note!");
		meta.setLore(lore);
		note.setItemMeta(meta);
		// The enchantment is only there to make the note glow; the HIDE_ENCHANTS flag added above
		// keeps it out of the tooltip.
		note.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
		if (checkInventory(p, note))
			p.getInventory().addItem(note);
		else {
			// Title timings are in ticks: 20 fade-in, 20 stay, 40 fade-out, which is 1s, 1s and 2s
			// at 20 ticks per second.
			p.sendTitle(ChatColor.RED + "" + ChatColor.BOLD + "Inventory Full",
					ChatColor.GRAY + "Dropped on the floor!", 20, 20, 40);
			p.getWorld().dropItemNaturally(p.getLocation(), note);
		}
		// Plays in both branches, whether the note went into the inventory or onto the ground.
		p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
	}

	@SuppressWarnings("deprecation")
	public static void giveMoneyNote(Player p, String owner, Double amount) {

		ItemStack note = new ItemStack(Material.PAPER);
		ItemMeta meta = note.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setDisplayName(Utils.getSecondaryMoneyColor() + "Money Note");
		List<String> lore = new ArrayList<>();
		lore.add(Utils.getPrimaryMoneyColor() + " * Owner: " + Utils.getSecondaryMoneyColor() + owner);
		lore.add(Utils.getPrimaryMoneyColor() + " * Amount: " + Utils.getSecondaryMoneyColor()
				+ amount + " Money");
		lore.add(" ");
		lore.add(Utils.getPrimaryMoneyColor() + " * " + Utils.getSecondaryMoneyColor() + ChatColor.ITALIC
				+ "Right click to deposit this Money Note!");
		meta.setLore(lore);
		note.setItemMeta(meta);
		note.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
		
		if (checkInventory(p, note))
			p.getInventory().addItem(note);
		else {
			p.sendTitle(ChatColor.RED + "" + ChatColor.BOLD + "Inventory Full",
					ChatColor.GRAY + "Dropped on the floor!", 20, 20, 40);
			p.getWorld().dropItemNaturally(p.getLocation(), note);
		}
		p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
	}

	// The amount typed, read by the parser, or null once the sender has been told the error
	public static <T> T parseAmount(CommandSender sender, String text, Function<String, T> parser, String error) {
		// Only NumberFormatException is caught; for example Integer::parseInt on "12a" sends the
		// error and returns null, while any other exception from the parser propagates to the
		// caller.
		try {
			return parser.apply(text);
		} catch (NumberFormatException e) {
			sender.sendMessage(error);
			return null;
		}
	}

	public static boolean checkInventory(Player p, ItemStack item) {

		// Fast path: a free slot exists and the item fits in one stack, so it can be added whole.
		if (p.getInventory().firstEmpty() >= 0 && item.getAmount() <= item.getMaxStackSize())
			return true;

		// all() matches by material only and is keyed by slot index, so stacks with different meta
		// are filtered out below.
		Map<Integer, ? extends ItemStack> items = p.getInventory().all(item.getType());

		int amount = item.getAmount();

		for (ItemStack i : items.values())
			if (i.isSimilar(item))
				amount -= i.getMaxStackSize() - i.getAmount();

		return amount <= 0;
	}

	@SuppressWarnings("deprecation")
	public static void giveTokensNote(Player p, String owner, Integer amount) {

		ItemStack note = new ItemStack(Material.PAPER);
		ItemMeta meta = note.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.setDisplayName(Utils.getSecondaryTokenColor() + "Token Note");
		List<String> lore = new ArrayList<>();
		lore.add(
				Utils.getPrimaryTokenColor() + " * Owner: " + Utils.getSecondaryTokenColor() + owner);
		lore.add(Utils.getPrimaryTokenColor() + " * Amount: " + Utils.getSecondaryTokenColor()
				+ amount + " Tokens");
		lore.add(" ");
		lore.add(Utils.getPrimaryTokenColor() + " * " + Utils.getSecondaryTokenColor() + ChatColor.ITALIC
				+ "Right click to deposit this Token Note!");
		meta.setLore(lore);
		note.setItemMeta(meta);
		note.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
		if (checkInventory(p, note))
			p.getInventory().addItem(note);
		else {
			p.sendTitle(ChatColor.RED + "" + ChatColor.BOLD + "Inventory Full",
					ChatColor.GRAY + "Dropped on the floor!", 20, 20, 40);
			p.getWorld().dropItemNaturally(p.getLocation(), note);
		}
		p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
	}

	@SuppressWarnings("deprecation")
	public static ItemStack fromGemsSection(ConfigurationSection section){
		// Groups thousands and keeps up to two decimals; since costs is read as an int, 12500
		// shows as "12,500".
		DecimalFormat df = new DecimalFormat("#,###.##");
		ItemStack item = new ItemStack(Material.STONE);
		
		// This meta comes from the stone placeholder and is the one applied at the end, even when
		// the material is replaced below.
		ItemMeta meta = item.getItemMeta();
		
		//Set Item material
		if(section.isSet("material")){
			// The string must be an exact Material constant name, otherwise valueOf throws
			// IllegalArgumentException.
			item = new ItemStack(Material.valueOf(section.getString("material")));
		}
		
		//Set Item amount
		if(section.isSet("amount")){
			item.setAmount(section.getInt("amount"));
		}
		
		//Set Item glow
		if(section.getBoolean("glowing")){
		// Level 0 is allowed only because the restriction flag is true; the enchantment exists for
		// the glow and is hidden by the flag.
		meta.addEnchant(Enchantment.LURE, 0, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		//Set Item lore
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', "&7Price &f" + df.format(section.getInt("costs")) + " Gems"));
		lore.add(" ");
		lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase!"));
		
		// The section's own key becomes the bold item name in the primary gem colour.
		meta.setDisplayName(getPrimaryGemsColor() + "" + ChatColor.BOLD + section.getName());
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		return item;
	}
	
	public static ItemStack createItemstack(ItemStack itemstack, int amount, boolean glow, boolean unbreakable, boolean hideUnbreakable, String name, String... lines){
		// Works on a copy of the given stack, and the amount argument overrides the copy's amount.
		ItemStack item = new ItemStack(itemstack);
		item.setAmount(amount);
		ItemMeta meta = item.getItemMeta();
		if(glow){
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			meta.addEnchant(Enchantment.DURABILITY, 1, true);
		}
		if(name != null)
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		// Calling with no lore arguments passes an empty array, not null, so the lore is then set
		// to an empty list.
		if(lines != null){
			List<String> lore = new ArrayList<String>();
			for(String line : lines)
				lore.add(ChatColor.translateAlternateColorCodes('&', line));
			meta.setLore(lore);
		}
		item.setItemMeta(meta);
		return item;
	}
	
	public static ItemStack createItem(Material type, int amount, boolean glow, boolean unbreakable, boolean hideUnbreakable, String name, String... lines){
		// Same steps as createItemstack, but it starts from a fresh stack of the given material
		// and amount.
		ItemStack item = new ItemStack(type, amount);
		ItemMeta meta = item.getItemMeta();
		if(glow){
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			meta.addEnchant(Enchantment.DURABILITY, 1, true);
		}
		if(name != null)
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		if(lines != null){
			List<String> lore = new ArrayList<String>();
			for(String line : lines)
				lore.add(ChatColor.translateAlternateColorCodes('&', line));
			meta.setLore(lore);
		}
		item.setItemMeta(meta);
		return item;
	}

	@SuppressWarnings("deprecation")
	public static ItemStack fromTokensSection(ConfigurationSection section){
		DecimalFormat df = new DecimalFormat("#,###.##");
		ItemStack item = new ItemStack(Material.STONE);
		
		ItemMeta meta = item.getItemMeta();
		
		//Set item material
		if(section.isSet("material")){
			// Mirrors fromGemsSection; only the price suffix "Tokens" and the token colour differ.
			item = new ItemStack(Material.valueOf(section.getString("material")));
		}
		
		//Set item amount
		if(section.isSet("amount")){
			item.setAmount(section.getInt("amount"));
		}
		
		//Set item glow
		if(section.getBoolean("glowing")){
		meta.addEnchant(Enchantment.LURE, 0, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		//Set item lore
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', "&7Price &f" + df.format(section.getInt("costs")) + " Tokens"));
		lore.add(" ");
		lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Click here to purchase!"));
		
		meta.setDisplayName(getPrimaryTokenColor() + "" + ChatColor.BOLD + section.getName());
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		
		return item;
		
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack fromShopSection(ConfigurationSection section){
		DecimalFormat df = new DecimalFormat("#,###.##");
		ItemStack item = new ItemStack(Material.STONE);
		
		ItemMeta meta = item.getItemMeta();
		
		//Set item material
		if(section.isSet("material")){
			item = new ItemStack(Material.valueOf(section.getString("material")));
			// Player heads are rebuilt by SkullCreator from the section's "texture" value,
			// replacing the stack just created.
			if(Material.valueOf(section.getString("material")).equals(Material.PLAYER_HEAD)){
				String base64 = section.getString("texture");
				item = SkullCreator.itemFromBase64(base64);
			}
			// Meta is re-read from the final item so glow and lore land on the head's own meta.
			meta = item.getItemMeta();
		}
		
		//Set item glow
		if(section.getBoolean("glowing")){
		meta.addEnchant(Enchantment.LURE, 0, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		//Set item lore
		List<String> lore = new ArrayList<String>();
		
		// Exactly one of the three branches runs for each pair of price keys; with neither key set
		// the lore stays empty and only glow is applied.
		if(section.isSet("sell-price") && section.isSet("buy-price")){
			// The configured money symbol is prefixed, and getDouble with the grouping format
			// turns 1234.5 into "1,234.5".
			lore.add(ChatColor.translateAlternateColorCodes('&', "&aBuy-price &f" + Files.config.getString("Money.moneySymbol") + df.format(section.getDouble("buy-price"))));
			lore.add(ChatColor.translateAlternateColorCodes('&', "&cSell-price &f" + Files.config.getString("Money.moneySymbol") + df.format(section.getDouble("sell-price"))));
			lore.add(" ");
			lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Left Click to purchase!"));
			lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Right Click to sell!"));
			lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Middle Click to sell all!"));
		}
		
		// Buy-only entries show N/A for selling and offer only the left-click action.
		if(section.isSet("buy-price") && !section.isSet("sell-price")){
			lore.add(ChatColor.translateAlternateColorCodes('&', "&aBuy-price &f" + Files.config.getString("Money.moneySymbol") + df.format(section.getDouble("buy-price"))));
			lore.add(ChatColor.translateAlternateColorCodes('&', "&cSell-price &fN/A"));
			lore.add(" ");
			lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Left Click to purchase!"));
			
		}
		
		// Sell-only entries show N/A for buying and offer right-click and middle-click actions.
		if(!section.isSet("buy-price") && section.isSet("sell-price")){
			lore.add(ChatColor.translateAlternateColorCodes('&', "&aBuy-price &fN/A"));
			lore.add(ChatColor.translateAlternateColorCodes('&', "&cSell-price &f" + Files.config.getString("Money.moneySymbol") + df.format(section.getDouble("sell-price"))));
			lore.add(" ");
			lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Right Click to sell!"));
			lore.add(ChatColor.translateAlternateColorCodes('&', "&e-> Middle Click to sell all!"));
		}
		
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		
		return item;
		
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack fromInfoSection(ConfigurationSection section){
		ItemStack item = new ItemStack(Material.STONE);
		
		ItemMeta meta = item.getItemMeta();
		
		//Set item material
		if(section.isSet("material")){
			item = new ItemStack(Material.valueOf(section.getString("material")));
		}
		
		//Set item amount
		if(section.isSet("amount")){
			item.setAmount(section.getInt("amount"));
		}
		
		//Set item name
		if(section.isSet("name")){
			// Ampersand codes in the configured name, such as "&a", are turned into section-sign
			// colour codes.
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', section.getString("name")));
		}
		
		//Set item glow
		if(section.getBoolean("glowing")){
		meta.addEnchant(Enchantment.LURE, 0, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		//Set item lore
		List<String> lore = new ArrayList<String>();
		// A missing "lore" key yields an empty list, so the item then gets empty lore.
		for(String string : section.getStringList("lore")){
			lore.add(ChatColor.translateAlternateColorCodes('&', string));
		}
		
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		
		return item;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack fromPouchSection(ConfigurationSection section){
		DecimalFormat df = new DecimalFormat("#,###.##");
		ItemStack item = new ItemStack(Material.STONE);
		
		ItemMeta meta = item.getItemMeta();
		
		//Set item material
		if(section.isSet("material")){
			item = new ItemStack(Material.valueOf(section.getString("material")));
		}
		
		//Set item name
		if(section.isSet("name")){
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', section.getString("name")));
		}
		
		//Set item glow
		if(section.getBoolean("glowing")){
		meta.addEnchant(Enchantment.LURE, 0, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		//Set item lore
		List<String> lore = new ArrayList<String>();
		for(String string : section.getStringList("lore")){
			// Placeholders are filled after colour translation; min and max are read as ints and
			// grouped, so a min of 1000 shows as "1,000".
			lore.add(ChatColor.translateAlternateColorCodes('&', string).replace("%min%", df.format(section.getInt("min"))).replace("%max%", df.format(section.getInt("max"))));
		}
		
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		
		return item;
	}

}
