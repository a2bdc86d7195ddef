/*
 * Builds a player head from a base64 texture value. It decodes the value, pulls the first skin url
 * out of the text with a regex, puts it on a new profile and makes that profile the head's owner.
 * When no url is found or it is malformed, a plain head comes back.
 */
package me.aqua.Bettercurrencies.Utilities;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class SkullCreator {

    /**
     * Captures the quoted text after the first "url" key anywhere in the decoded text, whichever
     * object it sits in.
     */
    private static final Pattern SKIN_URL = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"");

    // A player head wearing the skin of a base64 texture ({"textures":{"SKIN":{"url":"..."}}})
    public static ItemStack itemFromBase64(String base64) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        // Input that is not valid base64 makes the decoder throw IllegalArgumentException, which
        // this method does not catch.
        Matcher url = SKIN_URL.matcher(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
        if (!url.find()) {
            return item;
        }
        // The id comes from the base64 string itself, so the same texture always gets the same
        // UUID.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
        PlayerTextures textures = profile.getTextures();
        try {
            textures.setSkin(new URL(url.group(1)));
        } catch (MalformedURLException e) {
            return item;
        }
        profile.setTextures(textures);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwnerProfile(profile);
        item.setItemMeta(meta);
        return item;
    }
}
