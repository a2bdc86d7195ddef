// Stand-in for Bukkit's org.bukkit.block.Block: the member CurrencyPlus calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
