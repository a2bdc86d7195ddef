/*
 * Keeps each player's gem balance in one shared YAML file, plugins/CurrencyPlus/gemdata.yml, under
 * the key "Gems.<uuid>". Each instance loads the whole file when it is built. Then setGems,
 * addGems and removeGems change only that copy in memory. savePlayerConfig must be called
 * afterwards to write the file back, or the change is lost. An instance built before another one
 * saves will not see that save.
 */
package me.aqua.Bettercurrencies.EcoCreator;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.aqua.Bettercurrencies.Main;
import me.aqua.Bettercurrencies.Utilities.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Gems {
    private static Main plugin = Main.plugin;
    UUID uuid;
    File pData;
    FileConfiguration pDataConfig;
    String pluginName = "CurrencyPlus";
    private static String gemSymbol = Files.config.getString("Gems.gemSymbol");
    /**
     * Read from config each time an instance is built, so a reloaded config value takes effect on
     * the next construction.
     */
    int amountOnJoin = Files.config.getInt("Gems.Joinamount");

    public Gems(UUID uuid) {
        this.uuid = uuid;
        pData = new File("plugins/" + pluginName ,"gemdata.yml");
        pDataConfig = YamlConfiguration.loadConfiguration(pData);
    }
    public void createGemFile(){
        try {
            // The parent folder is made first because createNewFile needs it to exist;
            // createNewFile leaves an existing file as it is.
            pData.getParentFile().mkdirs();
            pData.createNewFile();
        } catch (IOException e) {
            System.out.println("[" + pluginName.toUpperCase() + "] [Gems] " + "Creating Gem Folder");
            System.out.println("[" + pluginName.toUpperCase() + "] [Gems] " + "Creating Gem YML");
            e.printStackTrace();
        }
    }
    public void createPlayerDefaults(){
        getPlayerConfig().set("Gems." + uuid, amountOnJoin);
    }
    public void setGems(int amount){
        getPlayerConfig().set("Gems." + uuid, amount);
    }
    public void addGems(int amount){
        // A UUID with no entry reads as 0 through getInt, so adding 5 to a new player stores 5.
        getPlayerConfig().set("Gems." + uuid, getGems() + amount);
    }
    public void removeGems(int amount){
        // There is no lower bound here: removing 10 from a balance of 3 stores -7.
        getPlayerConfig().set("Gems." + uuid, getGems() - amount);
    }
    public int getGems(){
        return getPlayerConfig().getInt("Gems." + uuid);
    }
    public FileConfiguration getPlayerConfig(){
        return pDataConfig;
    }
    public void savePlayerConfig(){
        try {
            getPlayerConfig().save(pData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
