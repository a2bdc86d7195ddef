// Stand-in for Bukkit's org.bukkit.inventory.Inventory: the members CurrencyPlus calls.
// A server stores a copy of each stack it is given and hands back the stored stack itself.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    int firstEmpty();

    HashMap<Integer, ? extends ItemStack> all(Material material);

    InventoryHolder getHolder();
}
