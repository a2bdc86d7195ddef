// Stand-in for Bukkit's org.bukkit.entity.EntityType: the players and the mobs of the shipped config.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, COW, CREEPER, PIG
}
