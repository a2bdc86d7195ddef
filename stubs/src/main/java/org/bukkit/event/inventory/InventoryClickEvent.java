// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent: a click on a slot of an open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;
    private final HumanEntity whoClicked;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot, ClickType click, HumanEntity whoClicked) {
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.click = click;
        this.whoClicked = whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        // With no clicked inventory this throws NullPointerException, where Bukkit returns null
        // for a click outside the window.
        return clickedInventory.getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
