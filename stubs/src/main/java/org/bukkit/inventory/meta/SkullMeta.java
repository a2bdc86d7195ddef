// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta: a head's owner profile.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {
    PlayerProfile getOwnerProfile();

    void setOwnerProfile(PlayerProfile profile);
}
