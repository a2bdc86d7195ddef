// Stand-in for Bukkit's org.bukkit.OfflinePlayer: the members CurrencyPlus calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean hasPlayedBefore();
}
