// Stand-in for Bukkit's org.bukkit.event.inventory.ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT;

    public boolean isRightClick() {
        return this == RIGHT;
    }
}
