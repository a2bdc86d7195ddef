// Stand-in for a Minecraft server (Spigot) with Vault, an economy plug-in and PlaceholderAPI: not a game server.
// It runs in the current folder, loads each plugins/*.jar by its plugin.yml, enables it, then reads console lines
// from standard input until "stop" or the end of input; players, blocks and mobs exist only as those lines need them.
// Started with --no-economy, it has no economy (a server without Vault). Between runs it keeps the names of the players
// who have joined in players.txt, and the economy keeps its balances in plugins/Economy/balances.yml.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.profile.PlayerProfile;

/**
 * Unlike a real server, this one object also serves as the plug-in manager and the services
 * manager.
 */
public class StubServer implements Server, PluginManager, ServicesManager {
    /**
     * Only prints the drop and hands back an Item whose getItemStack returns the stack passed in;
     * no item entity is spawned.
     */
    final World world = (location, item) -> {
        print("[world] " + item + " dropped at " + location);
        return () -> item;
    };
    private final Map<String, StubPlayer> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Path playersFile = Path.of("players.txt");
    private final Set<String> playedBefore = new HashSet<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    /** A server with the PlaceholderAPI plug-in and, when economy is true, an economy registered for Vault. */
    public StubServer(boolean economy) throws IOException {
        Bukkit.setServer(this);
        if (Files.isRegularFile(playersFile)) {
            playedBefore.addAll(Files.readAllLines(playersFile));
        }
        Plugin placeholderApi = () -> "PlaceholderAPI";
        plugins.add(placeholderApi);
        enabled.add(placeholderApi);
        if (economy) {
            services.put(Economy.class, new RegisteredServiceProvider<>(Economy.class, new StubEconomy(new File("plugins/Economy/balances.yml"))));
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(!Arrays.asList(args).contains("--no-economy"));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    /** Prints a line on the console, colour codes stripped. */
    static void print(String line) {
        System.out.println(ChatColor.stripColor(line));
    }

    /** Loads a plug-in: a jar, or a folder of classes, with its plugin.yml. */
    public void load(File file) throws Exception {
        plugins.add(JavaPluginLoader.load(file, this, commands));
    }

    public void enablePlugins() {
        // Enables plug-ins in the order they were loaded, and listFiles gives no fixed order;
        // Bukkit sorts them by depend and softdepend.
        for (Plugin plugin : new ArrayList<>(plugins)) {
            if (plugin instanceof JavaPlugin javaPlugin && !enabled.contains(plugin)) {
                print("[" + plugin.getName() + "] Enabling " + plugin.getName());
                enabled.add(plugin);
                // Only runtime exceptions are caught here, while Bukkit catches any Throwable, so
                // an Error thrown by onEnable ends the run.
                try {
                    javaPlugin.onEnable();
                } catch (RuntimeException e) {
                    print("[server] Error occurred while enabling " + plugin.getName());
                    e.printStackTrace(System.out);
                    disablePlugin(plugin);
                }
            }
        }
        print("[server] Done");
    }

    public void stop() {
        print("[server] Stopping the server");
        new ArrayList<>(enabled).forEach(this::disablePlugin);
    }

    /** Carries out one console line: see the README for the lines. */
    public void console(String text) {
        String line = text.trim();
        String[] words = line.split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].startsWith("/")) {
            dispatchCommand(console, line.substring(1));
            return;
        }
        if (words.length < 2) {
            print("[server] Unknown line: " + line);
            return;
        }
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> {
                ops.add(words[1].toLowerCase());
                print("[server] Made " + words[1] + " a server operator");
            }
            case "papi" -> {
                StubPlayer player = players.get(words[1].toLowerCase());
                String[] parts = line.split("\\s+", 3);
                print(player == null ? "[server] " + words[1] + " is not online" : "[papi] " + PlaceholderAPI.setPlaceholders(player, parts.length > 2 ? parts[2] : ""));
            }
            default -> {
                StubPlayer player = players.get(words[0].toLowerCase());
                if (player == null) {
                    print("[server] " + words[0] + " is not online");
                } else {
                    act(player, words, line.substring(words[0].length()).trim());
                }
            }
        }
    }

    private void join(String name) {
        StubPlayer player = players.computeIfAbsent(name.toLowerCase(), key -> new StubPlayer(this, name));
        print("[server] " + player.getName() + " joined the game");
        call(new PlayerJoinEvent(player));
        if (playedBefore.add(name.toLowerCase())) {
            try {
                Files.writeString(playersFile, name.toLowerCase() + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private void act(StubPlayer player, String[] words, String rest) {
        String argument = words.length > 2 ? words[2] : "";
        switch (words[1]) {
            case "click" -> click(player, Integer.parseInt(argument), words.length > 3 && words[3].equals("right"));
            case "hold" -> player.inventory.setHeldItemSlot(Integer.parseInt(argument));
            case "use" -> {
                if (argument.equals("left")) {
                    call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND));
                } else {
                    call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
                    call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.OFF_HAND));
                }
            }
            case "break" -> {
                Material type = Material.valueOf(argument.toUpperCase());
                call(new BlockBreakEvent(() -> type, player));
            }
            case "kill" -> call(new EntityDeathEvent(mob(EntityType.valueOf(argument.toUpperCase()), player)));
            case "inv" -> list(player.getName() + " inv", player.inventory);
            case "view" -> {
                if (player.view == null) {
                    print("[" + player.getName() + " view] none");
                } else {
                    print("[" + player.getName() + " view] " + player.view.getTitle());
                    list(player.getName() + " view", player.view.getTopInventory());
                }
            }
            default -> {
                if (rest.startsWith("/")) {
                    dispatchCommand(player, rest.substring(1));
                } else {
                    print("[server] Unknown line: " + player.getName() + " " + rest);
                }
            }
        }
    }

    /** A click on a raw slot of the open view: the top inventory's slots first, then the player's own. */
    private void click(StubPlayer player, int rawSlot, boolean right) {
        InventoryView view = player.view;
        if (view == null) {
            print("[" + player.getName() + " view] none");
            return;
        }
        int topSize = view.getTopInventory().getSize();
        Inventory clicked = rawSlot < topSize ? view.getTopInventory() : view.getBottomInventory();
        int slot = rawSlot < topSize ? rawSlot : rawSlot - topSize;
        InventoryClickEvent event = call(new InventoryClickEvent(view, clicked, slot, right ? ClickType.RIGHT : ClickType.LEFT, player));
        // Any click that is not cancelled takes the whole stack out of its slot, right clicks too,
        // where the game takes half; the cursor is only a printed line.
        ItemStack taken = event.isCancelled() ? null : event.getCurrentItem();
        if (taken != null) {
            clicked.setItem(slot, null);
            print("[" + player.getName() + " cursor] " + taken);
        }
    }

    private LivingEntity mob(EntityType type, Player killer) {
        return new LivingEntity() {
            @Override
            public Player getKiller() {
                return killer;
            }

            @Override
            public EntityType getType() {
                return type;
            }

            @Override
            public Location getLocation() {
                // The killed mob stands wherever its killer does.
                return killer.getLocation();
            }

            @Override
            public World getWorld() {
                return world;
            }
        };
    }

    private static void list(String prefix, Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("[" + prefix + "] " + slot + " " + inventory.getItem(slot));
            }
        }
    }

    /** Hands the event to each registered handler that takes it, in the order they were registered. */
    public <T extends Event> T call(T event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    print("[server] Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace(System.out);
                }
            }
        }
        return event;
    }

    boolean hasPlayedBefore(String name) {
        return playedBefore.contains(name.toLowerCase());
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    /** The online player of that name, else the one whose name starts with it, ignoring case. */
    @Override
    public Player getPlayer(String name) {
        String lower = name.toLowerCase();
        // Among names that start with the text, this takes the first to join; Bukkit takes the
        // shortest matching name.
        return players.containsKey(lower) ? players.get(lower)
                : players.values().stream().filter(player -> player.getName().toLowerCase().startsWith(lower)).findFirst().orElse(null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StubInventory(size, title, owner);
    }

    /** Runs a command line (without its slash): a plug-in's command or alias, or vanilla give. An executor that returns
     *  false gets the command's usage, "/name", as plugin.yml gives none. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(label);
        if (command == null) {
            // Vanilla give here needs no operator status or permission, while the game requires
            // permission level 2.
            if (label.equals("give")) {
                return give(sender, args);
            }
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (!enabled.contains(command.getPlugin())) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + command.getPlugin().getName() + " - plugin is disabled.");
            return true;
        }
        // No permission named in plugin.yml is tested before the executor runs, unlike Bukkit's
        // PluginCommand.
        try {
            if (!command.getExecutor().onCommand(sender, command, label, args)) {
                sender.sendMessage("/" + command.getName());
            }
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace(System.out);
        }
        return true;
    }

    /** Vanilla give PLAYER MATERIAL [AMOUNT]: what does not fit drops at the player's feet. */
    private boolean give(CommandSender sender, String[] args) {
        Player target = args.length < 2 ? null : players.get(args[0].toLowerCase());
        if (target == null) {
            sender.sendMessage("No player was found");
            return false;
        }
        Material type;
        try {
            type = Material.valueOf(args[1].replace("minecraft:", "").toUpperCase());
        } catch (IllegalArgumentException e) {
            sender.sendMessage("Unknown item '" + args[1] + "'");
            return false;
        }
        int amount = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        target.getInventory().addItem(new ItemStack(type, amount)).values().forEach(rest -> world.dropItemNaturally(target.getLocation(), rest));
        sender.sendMessage("Gave " + amount + " [" + type + "] to " + target.getName());
        return true;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        return new StubProfile(uniqueId, name);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned, so inherited public
        // handlers are missed, and no check is made that the plug-in is enabled, which Bukkit
        // requires.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Disables the plug-in: its onDisable runs, its listeners stop and its commands refuse. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            print("[" + plugin.getName() + "] Disabling " + plugin.getName());
            handlers.removeIf(handler -> handler.plugin() == plugin);
            if (plugin instanceof JavaPlugin javaPlugin) {
                // An exception from onDisable is not caught here, unlike in Bukkit, and it ends
                // the loop in stop.
                javaPlugin.onDisable();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }
}
