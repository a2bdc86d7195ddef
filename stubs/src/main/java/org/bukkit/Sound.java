// Stand-in for Bukkit's org.bukkit.Sound: the sounds CurrencyPlus plays.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ENDER_DRAGON_FLAP, ENTITY_VILLAGER_NO, ENTITY_ITEM_PICKUP
}
