// Stand-in for Bukkit's org.bukkit.event.Event: what the server hands to @EventHandler methods.
package org.bukkit.event;

public abstract class Event {
}
