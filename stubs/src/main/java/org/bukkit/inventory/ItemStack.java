// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: the members CurrencyPlus calls.
// Two stacks are equal with the same material, amount and meta (name, lore, enchantments, flags);
// getItemMeta and setItemMeta copy the meta, as a server does.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class ItemStack {
    private final Material type;
    private int amount;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        meta = stack.meta.copy();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** Every material this stand-in knows stacks to 64. */
    public int getMaxStackSize() {
        return 64;
    }

    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new Meta() : ((Meta) itemMeta).copy();
        // Always true here; Bukkit returns false when the meta does not apply to the material.
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.enchants.put(enchantment, level);
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && meta.equals(stack.meta);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    /** The material, amount, name and lore, as the console lists a slot. */
    @Override
    public String toString() {
        String text = type + " x" + amount;
        if (!meta.name.isEmpty()) {
            text += " \"" + meta.name + "\"";
        }
        return meta.lore == null ? text : text + " [" + String.join(" | ", meta.lore) + "]";
    }

    /**
     * Every stack's meta here is a SkullMeta, so that cast succeeds for any material; on a server
     * only a head's meta is one.
     */
    private static final class Meta implements SkullMeta {
        private String name = "";
        private List<String> lore;
        private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
        private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        private PlayerProfile owner;

        private Meta copy() {
            Meta copy = new Meta();
            copy.name = name;
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            copy.owner = owner;
            return copy;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public void setDisplayName(String name) {
            this.name = name == null ? "" : name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
            // The level range is never checked, as if ignoreLevelRestriction were true; Bukkit
            // rejects an out-of-range level unless that flag is set.
            return !Objects.equals(enchants.put(enchantment, level), level);
        }

        @Override
        public void addItemFlags(ItemFlag... itemFlags) {
            flags.addAll(List.of(itemFlags));
        }

        @Override
        public PlayerProfile getOwnerProfile() {
            return owner;
        }

        @Override
        public void setOwnerProfile(PlayerProfile profile) {
            owner = profile;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Meta meta && name.equals(meta.name) && Objects.equals(lore, meta.lore)
                    && enchants.equals(meta.enchants) && flags.equals(meta.flags) && Objects.equals(owner, meta.owner);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, lore, enchants, flags);
        }
    }
}
