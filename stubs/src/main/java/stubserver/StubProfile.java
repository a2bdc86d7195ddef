// Part of the stand-in server: a player profile and its textures (the skin's address).
package stubserver;

import java.net.URL;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

class StubProfile implements PlayerProfile, PlayerTextures {
    final UUID uniqueId;
    final String name;
    private URL skin;

    StubProfile(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    @Override
    public PlayerTextures getTextures() {
        // Returns a detached copy, so edits reach the profile only through setTextures.
        StubProfile textures = new StubProfile(uniqueId, name);
        textures.skin = skin;
        return textures;
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        skin = textures == null ? null : textures.getSkin();
    }

    @Override
    public URL getSkin() {
        return skin;
    }

    @Override
    public void setSkin(URL skinUrl) {
        skin = skinUrl;
    }
}
