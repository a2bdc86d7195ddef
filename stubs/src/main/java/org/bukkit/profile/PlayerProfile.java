// Stand-in for Bukkit's org.bukkit.profile.PlayerProfile: the members SkullCreator calls.
package org.bukkit.profile;

public interface PlayerProfile {
    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);
}
