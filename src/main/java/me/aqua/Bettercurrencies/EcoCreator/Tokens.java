/*
 * Keeps each player's token balance in the shared file plugins/CurrencyPlus/tokendata.yml, under
 * the key "Tokens.<uuid>". The file is loaded once per instance. setTokens, addTokens and
 * removeTokens change only that loaded copy. savePlayerConfig writes the copy to disk and must
 * follow any change for it to persist.
 */
package me.aqua.Bettercurrencies.EcoCreator;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.aqua.Bettercurrencies.Utilities.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Tokens {
    UUID uuid;
    File pData;
    FileConfiguration pDataConfig;
    String pluginName = "CurrencyPlus";
    private static String tokenSymbol = Files.config.getString("Tokens.tokenSymbol");
    /**
     * Unlike the gem key, this key is spelled "JoinAmount"; it is read fresh for every new
     * instance.
     */
    int amountOnJoin = Files.config.getInt("Tokens.JoinAmount");

    public Tokens(UUID uuid) {
        this.uuid = uuid;
        pData = new File("plugins/" + pluginName ,"tokendata.yml");
        pDataConfig = YamlConfiguration.loadConfiguration(pData);
    }
    public void createTokensFile(){
        try {
            // The folder is created before the file because createNewFile fails when the parent is
            // missing.
            pData.getParentFile().mkdirs();
            pData.createNewFile();
        } catch (IOException e) {
            System.out.println("[" + pluginName.toUpperCase() + "] [Tokens] " + "Creating Tokens Folder");
            System.out.println("[" + pluginName.toUpperCase() + "] [Tokens] " + "Creating Tokens YML");
            e.printStackTrace();
        }
    }
    public void createPlayerDefaults(){
        getPlayerConfig().set("Tokens." + uuid, amountOnJoin);
    }
    public void setTokens(int amount){
        getPlayerConfig().set("Tokens." + uuid, amount);
    }
    public void addTokens(int amount){
        // A player with no entry counts as 0, so the first add of 20 stores 20.
        getPlayerConfig().set("Tokens." + uuid, getTokens() + amount);
    }
    public void removeTokens(int amount){
        // A result below zero is stored unchanged, for example 5 minus 8 gives -3.
        getPlayerConfig().set("Tokens." + uuid, getTokens() - amount);
    }
    public int getTokens(){
        return getPlayerConfig().getInt("Tokens." + uuid);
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
