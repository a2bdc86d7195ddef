// Part of the stand-in server: an economy plug-in's provider of Vault's Economy, balances per player kept in a
// YAML file (by UUID) that is read at start and written at each change.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;

class StubEconomy implements Economy {
    private final File file;
    private final YamlConfiguration balances;

    StubEconomy(File file) {
        this.file = file;
        this.balances = YamlConfiguration.loadConfiguration(file);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getDouble(player.getUniqueId().toString());
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    /** Takes the amount, unless it is negative or more than the balance. */
    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount < 0 || !has(player, amount)) {
            return new EconomyResponse(0, getBalance(player), amount < 0 ? "Cannot withdraw negative funds" : "Insufficient funds");
        }
        setBalance(player, getBalance(player) - amount);
        return new EconomyResponse(amount, getBalance(player), null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(0, getBalance(player), "Cannot deposit negative funds");
        }
        setBalance(player, getBalance(player) + amount);
        return new EconomyResponse(amount, getBalance(player), null);
    }

    private void setBalance(OfflinePlayer player, double balance) {
        balances.set(player.getUniqueId().toString(), balance);
        try {
            balances.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
