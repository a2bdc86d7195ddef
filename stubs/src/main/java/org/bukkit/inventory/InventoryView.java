// Stand-in for Bukkit's org.bukkit.inventory.InventoryView (API up to 1.20.4): an open inventory over the player's own.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final String title;

    public InventoryView(Inventory top, Inventory bottom, String title) {
        this.top = top;
        this.bottom = bottom;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return bottom;
    }

    public String getTitle() {
        return title;
    }
}
