/*
 * Checks start-up and the plug-in's general commands: the data files written on enable, help and
 * about under both command names, a reload that needs permission, and the placeholders.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerStartTest {

    /**
     * Output of start-up, captured once in start so startWritesTheDataFiles can inspect it.
     */
    private static String started;

    @BeforeAll
    static void start() throws Exception {
        started = TestServer.start(true);
        TestServer.run("join Steve", "op Steve", "join Alex");
    }

    @Test
    void startWritesTheDataFiles() {
        assertTrue(started.contains("Enabling CurrencyPlus"), started);
        assertFalse(started.contains("Disabling"), started);
        for (String name : new String[] {"config.yml", "pouches.yml", "gemdata.yml", "tokendata.yml"}) {
            assertTrue(new File("plugins/CurrencyPlus", name).isFile(), name);
        }
    }

    @Test
    void helpAndAboutAnswerUnderBothNames() throws Exception {
        // The same help and about answer to /currencyplus and /bettercurrencies, including for a
        // player without operator rights and for the console.
        String out = TestServer.run("Steve /currencyplus help", "Alex /bettercurrencies about", "/currencyplus");
        assertTrue(out.contains("[Steve] /pay <player> <currency> <amount> - Pay a player"), out);
        assertTrue(out.contains("[Alex] Version: 1.0.0"), out);
        assertTrue(out.contains("[console] /bettercurrencies reload"), out);
    }

    @Test
    void reloadReadsConfigAgainAndNeedsPermission() throws Exception {
        // The edited message reaches Steve only if reload reads config.yml again.
        TestServer.write("config.yml", TestServer.read("config.yml").replace("has been reloaded!", "is fresh!"));
        String out = TestServer.run("Steve /currencyplus reload", "Alex /currencyplus reload");
        assertTrue(out.contains("[Steve] CurrencyPlus is fresh!"), out);
        assertTrue(out.contains("[Alex] ERROR > You do not have permission to do that!"), out);
    }

    @Test
    void placeholdersShowThePlayersFigures() throws Exception {
        String out = TestServer.run("papi Steve %currencyplus_gems_raw% %currencyplus_tokens_format% %currencyplus_money_raw% %currencyplus_money_format% %currencyplus_nothing%");
        // raw gives the stored number and format groups thousands. A placeholder the plug-in does
        // not answer stays exactly as typed.
        assertTrue(out.contains("[papi] 100 50 1000.0 1,000 %currencyplus_nothing%"), out);
    }
}
