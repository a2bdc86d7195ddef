// Stand-in for Bukkit's org.bukkit.profile.PlayerTextures: a profile's skin.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();

    void setSkin(URL skinUrl);
}
