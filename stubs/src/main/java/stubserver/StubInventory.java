// Part of the stand-in server: an inventory (a chest menu or a player's own 36 slots). It stores a copy of each
// stack it is given and hands back the stored stack itself, so a stack set to amount 0 empties its slot.
package stubserver;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Serves chest menus as well as player inventories, so unlike Bukkit's a chest menu here also has
 * held-slot methods.
 */
class StubInventory implements PlayerInventory {
    final String title;
    private final ItemStack[] slots;
    private final InventoryHolder holder;
    private int held;

    StubInventory(int size, String title, InventoryHolder holder) {
        this.slots = new ItemStack[size];
        this.title = title;
        this.holder = holder;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        if (slots[index] != null && (slots[index].getAmount() <= 0 || slots[index].getType() == Material.AIR)) {
            slots[index] = null;
        }
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? null : new ItemStack(item);
    }

    /** Fills the similar stacks first, then the empty slots; what does not fit is handed back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                ItemStack stored = getItem(slot);
                if (stored != null && stored.isSimilar(items[i])) {
                    int moved = Math.min(amount, stored.getMaxStackSize() - stored.getAmount());
                    if (moved > 0) {
                        stored.setAmount(stored.getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            for (int slot = firstEmpty(); slot >= 0 && amount > 0; slot = firstEmpty()) {
                ItemStack stack = new ItemStack(items[i]);
                stack.setAmount(Math.min(amount, stack.getMaxStackSize()));
                slots[slot] = stack;
                amount -= stack.getAmount();
            }
            if (amount > 0) {
                ItemStack rest = new ItemStack(items[i]);
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public int firstEmpty() {
        for (int slot = 0; slot < slots.length; slot++) {
            if (getItem(slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> found = new HashMap<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (getItem(slot) != null && slots[slot].getType() == material) {
                found.put(slot, slots[slot]);
            }
        }
        return found;
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack stack = getItem(held);
        return stack == null ? new ItemStack(Material.AIR, 0) : stack;
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        // Accepts any slot, where Bukkit rejects one outside the hotbar's 0 to 8.
        held = slot;
    }
}
