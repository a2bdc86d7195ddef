// Part of the stand-in server: a player, as far as the console lines need one. Messages print as "[NAME] text",
// titles as "[NAME title] title | subtitle"; an operator has every permission, other players none.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

class StubPlayer implements Player {
    final StubInventory inventory = new StubInventory(36, "Inventory", this);
    private final StubServer server;
    private final String name;
    private final UUID uniqueId;
    InventoryView view;

    StubPlayer(StubServer server, String name) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        StubServer.print("[" + name + "] " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        StubServer.print("[" + name + " title] " + title + " | " + subtitle);
    }

    /**
     * Nothing is played or printed.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission is ignored: operators pass every check and others fail every one, while
        // Bukkit also grants non-operators any permission whose default is true.
        return server.isOp(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.hasPlayedBefore(name);
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), 0, 64, 0);
    }

    @Override
    public World getWorld() {
        return server.world;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Player getKiller() {
        return null;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory, this.inventory, ((StubInventory) inventory).title);
        return view;
    }

    @Override
    public void closeInventory() {
        view = null;
    }
}
