// Stand-in for Bukkit's org.bukkit.entity.LivingEntity: the member CurrencyPlus calls.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    Player getKiller();
}
