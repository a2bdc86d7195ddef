// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment (API up to 1.20.4): the enchantments CurrencyPlus uses.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DIG_SPEED = new Enchantment("efficiency");
    public static final Enchantment DURABILITY = new Enchantment("unbreaking");
    public static final Enchantment LURE = new Enchantment("lure");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
