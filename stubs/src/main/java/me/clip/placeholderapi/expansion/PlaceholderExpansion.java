// Stand-in for PlaceholderAPI's me.clip.placeholderapi.expansion.PlaceholderExpansion: an expansion answers
// %identifier_params% placeholders once registered with the PlaceholderAPI plug-in.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String getRequiredPlugin() {
        return null;
    }

    public boolean canRegister() {
        return getRequiredPlugin() == null || Bukkit.getPluginManager().getPlugin(getRequiredPlugin()) != null;
    }

    /**
     * Always null here; PlaceholderAPI's own default forwards to onPlaceholderRequest.
     */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean register() {
        return Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && canRegister() && PlaceholderAPI.registerExpansion(this);
    }
}
