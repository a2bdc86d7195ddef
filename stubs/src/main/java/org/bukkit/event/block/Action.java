// Stand-in for Bukkit's org.bukkit.event.block.Action: the clicks a player makes with the held item.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
