/*
 * Starts the server with no economy and checks three things: the plug-in logs the missing
 * dependency and disables itself, its config.yml is still written, and its commands are then
 * refused as belonging to a disabled plug-in.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class NoEconomyTest {

    @Test
    void withoutAnEconomyThePluginSaysSoAndDisablesItself() throws Exception {
        String out = TestServer.start(false);
        assertTrue(out.contains("Either vault or an economy plugin is missing!"), out);
        assertTrue(out.contains("[CurrencyPlus] Disabling CurrencyPlus"), out);
        assertTrue(new File("plugins/CurrencyPlus/config.yml").isFile());
        out = TestServer.run("join Steve", "Steve /balance");
        assertTrue(out.contains("[Steve] Cannot execute command 'balance' in plugin CurrencyPlus - plugin is disabled."), out);
    }
}
