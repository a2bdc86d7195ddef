// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: a player's own slots and the held one.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
