/*
 * Starts the plugin when the server enables it. It publishes the instance through a static field,
 * makes sure two YAML data files exist, looks up a Vault economy provider, hooks PlaceholderAPI if
 * it is present, then binds the command executors and event listeners. Order matters: startup
 * stops, and the plugin disables itself, when no economy provider is registered, so in that case
 * no command or listener is bound. onDisable does nothing.
 */
package me.aqua.Bettercurrencies;

import java.io.File;
import java.io.IOException;

import me.aqua.Bettercurrencies.Commands.BalanceCommand;
import me.aqua.Bettercurrencies.Commands.CurrencyCommands;
import me.aqua.Bettercurrencies.Commands.Info;
import me.aqua.Bettercurrencies.Commands.InfoCommands;
import me.aqua.Bettercurrencies.Commands.NoteCommands;
import me.aqua.Bettercurrencies.Commands.PayCommand;
import me.aqua.Bettercurrencies.Commands.PouchCommands;
import me.aqua.Bettercurrencies.Commands.WithdrawCommands;
import me.aqua.Bettercurrencies.Listeners.BlockBreak;
import me.aqua.Bettercurrencies.Listeners.CurrencyListeners;
import me.aqua.Bettercurrencies.Listeners.EntityDeath;
import me.aqua.Bettercurrencies.Listeners.NoteListener;
import me.aqua.Bettercurrencies.Shop.GemShop.GemBulkListener;
import me.aqua.Bettercurrencies.Shop.GemShop.GemShop;
import me.aqua.Bettercurrencies.Shop.GemShop.GemShopListener;
import me.aqua.Bettercurrencies.Shop.TokenShop.TokenBulkListener;
import me.aqua.Bettercurrencies.Shop.TokenShop.TokenShop;
import me.aqua.Bettercurrencies.Shop.TokenShop.TokenShopListener;
import me.aqua.Bettercurrencies.Utilities.Files;
import me.aqua.Bettercurrencies.Utilities.Placeholders;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


    /**
     * Assigned first in onEnable, so it stays null until the server enables the plugin.
     */
    public static Main plugin;
    /**
     * Stays null unless setupEconomy finds a registered Vault provider.
     */
    public Economy eco;
    String pluginName = "CurrencyPlus";


    @Override
    public void onEnable() {
        plugin = this;

        Files.base(this);

        // Paths are relative to the process working directory. The file is only created when
        // missing, so existing gem and token data is kept across restarts.
        if (!isGemsYamlExisting("CurrencyPlus")){
            File file = new File("plugins/CurrencyPlus/gemdata.yml");
            try {
                file.createNewFile();
            } catch (IOException e) {
                System.out.println("[Gems] Creating Gem Folder");
                System.out.println("[Gems] Creating Gem YML");
                e.printStackTrace();
            }
        }

        if (!isTokensYamlExisting("CurrencyPlus")){
            File file = new File("plugins/CurrencyPlus/tokendata.yml");
            try {
                file.createNewFile();
            } catch (IOException e) {
                System.out.println("[Tokens] Creating Tokens Folder");
                System.out.println("[Tokens] Creating Tokens YML");
                e.printStackTrace();
            }
        }



        // Runs after the data files are checked, so they exist even when the plugin then disables
        // itself. Returning here skips all command and listener registration.
        if (!setupEconomy() ) {
            System.out.println("&cEither vault or an economy plugin is missing!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }


        // The placeholder expansion is optional and is only registered when PlaceholderAPI is
        // loaded.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new Placeholders(this).register();
        }


        registerCommands();
        registerEvents();

    }

    @Override
    public void onDisable() {

    }


    /**
     * Both existence checks build the path from the argument passed in, not from the pluginName
     * field.
     */
    public static boolean isGemsYamlExisting(String pluginName) {
        File file = new File("plugins/"+pluginName+"/gemdata.yml");
        return file.exists();
    }

    public static boolean isTokensYamlExisting(String pluginName) {
        File file = new File("plugins/"+pluginName+"/tokendata.yml");
        return file.exists();
    }


    /**
     * Asks the Bukkit services manager for the Economy registration. With none, eco keeps its
     * earlier value, so on a first enable the result is false.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economy = getServer().getServicesManager().getRegistration(Economy.class);
        if (economy != null) {
            eco = economy.getProvider();
        }
        return (eco != null);
    }

    public Economy getEco() {
        return eco;
    }



    /**
     * Each command name must be declared in the plugin descriptor, because getCommand returns null
     * for names it does not know.
     */
    public void registerCommands() {
        this.getCommand("bank").setExecutor(new CurrencyCommands());
        this.getCommand("currencyplus").setExecutor(new InfoCommands());
        this.getCommand("balance").setExecutor(new BalanceCommand());

        this.getCommand("withdraw").setExecutor(new WithdrawCommands());

        this.getCommand("gemshop").setExecutor(new GemShop());
        this.getCommand("tokenshop").setExecutor(new TokenShop());
        this.getCommand("pay").setExecutor(new PayCommand());
        this.getCommand("note").setExecutor(new NoteCommands());
        this.getCommand("info").setExecutor(new Info());
        this.getCommand("pouch").setExecutor(new PouchCommands());
    }



    public void registerEvents() {
        getServer().getPluginManager().registerEvents(new CurrencyListeners(), this);
        getServer().getPluginManager().registerEvents(new NoteListener(), this);

        getServer().getPluginManager().registerEvents(new GemShopListener(), this);
        getServer().getPluginManager().registerEvents(new GemBulkListener(), this);

        getServer().getPluginManager().registerEvents(new TokenShopListener(), this);
        getServer().getPluginManager().registerEvents(new TokenBulkListener(), this);

        getServer().getPluginManager().registerEvents(new EntityDeath(), this);
        getServer().getPluginManager().registerEvents(new BlockBreak(), this);

        // Info and PouchCommands get fresh instances here, separate from the ones used as command
        // executors, so their instance fields are not shared between the two roles.
        getServer().getPluginManager().registerEvents(new Info(), this);

        getServer().getPluginManager().registerEvents(new PouchCommands(), this);

    }

}
