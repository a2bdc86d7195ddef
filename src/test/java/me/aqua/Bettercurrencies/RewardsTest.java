/*
 * Checks the rewards paid for breaking configured blocks and killing configured mobs, the /info
 * menu that lists them, and the config switches that turn each kind off. The last test edits
 * config.yml and reloads. It then restores the file and reloads again in a finally block so the
 * other tests keep the defaults.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RewardsTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start(true);
        TestServer.run("join Steve", "op Steve");
    }

    @Test
    void breakingAConfiguredBlockPaysItsCurrency() throws Exception {
        // The output must end with exactly three payouts, so breaking STONE printed nothing.
        // Totals: 100 + 5, 50 + 10, 1000 + 50.
        String out = TestServer.run("join Alex", "Alex break DIAMOND_ORE", "Alex break EMERALD_ORE", "Alex break GOLD_ORE", "Alex break STONE");
        assertTrue(out.endsWith("[Alex] + G 5 (Block Break)\n[Alex] + T 10 (Block Break)\n[Alex] + $ 50 (Block Break)\n"), out);
        assertEquals("[papi] 105 60 1050.0", TestServer.balances("Alex"));
    }

    @Test
    void killingAConfiguredMobPaysItsCurrency() throws Exception {
        // 2 gems, 3 tokens and 25 money give 102 53 1025.0. The PIG kill adds no line.
        String out = TestServer.run("join Bea", "Bea kill ZOMBIE", "Bea kill SKELETON", "Bea kill COW", "Bea kill PIG");
        assertTrue(out.endsWith("[Bea] + G 2 (Mob Kill)\n[Bea] + T 3 (Mob Kill)\n[Bea] + $ 25 (Mob Kill)\n"), out);
        assertEquals("[papi] 102 53 1025.0", TestServer.balances("Bea"));
    }

    @Test
    void infoMenuOpensTheMobAndBlockLists() throws Exception {
        // click 12 opens the mob list from the menu. click 0 in that list must not pick up the
        // icon. click 14 in a fresh /info opens the block list.
        String out = TestServer.run("join Cleo", "Cleo /info", "Cleo view", "Cleo click 12", "Cleo view", "Cleo click 0", "Cleo /info", "Cleo click 14", "Cleo view");
        assertTrue(out.contains("[Cleo view] 12 ZOMBIE_HEAD x1 \"Mob Rewards\" [-> Click Here to View]"), out);
        assertTrue(out.contains("[Cleo view] 14 GRASS_BLOCK x1 \"Block Rewards\" [-> Click Here to View]"), out);
        assertTrue(out.contains("[Cleo view] Mobs Info\n[Cleo view] 0 SPAWNER x1 \"ZOMBIE\" [Chance: 100% | Currency: gems | Amount: 2]"), out);
        // A reward with a chance below 100% is listed with that chance as a percentage.
        assertTrue(out.contains("[Cleo view] 3 SPAWNER x1 \"CREEPER\" [Chance: 50% | Currency: gems | Amount: 10]"), out);
        assertTrue(out.contains("[Cleo view] Block Info\n[Cleo view] 0 DIAMOND_ORE x1 \"DIAMOND_ORE\" [Chance: 100% | Currency: gems | Amount: 5]"), out);
        // No click in any of these menus may leave an item on Cleo's cursor.
        assertFalse(out.contains("[Cleo cursor]"), out);
    }

    @Test
    void disabledRewardsPayNothingAndTheirIconsOpenNothing() throws Exception {
        String config = TestServer.read("config.yml");
        try {
            TestServer.write("config.yml", config.replace("BlocksEnabled: true", "BlocksEnabled: false"));
            // With blocks off, the diamond ore pays nothing, and its icon in /info gains a
            // disabled line.
            String out = TestServer.run("join Dan", "Steve /currencyplus reload", "Dan break DIAMOND_ORE", "Dan /info", "Dan view", "Dan click 14", "Dan view");
            assertFalse(out.contains("(Block Break)"), out);
            assertTrue(out.contains("[Dan view] 14 GRASS_BLOCK x1 \"Block Rewards\" [-> Click Here to View |  | This feature is disabled!]"), out);
            // Clicking the disabled icon opens no Block Info view.
            assertFalse(out.contains("Block Info"), out);

            TestServer.write("config.yml", config.replace("BlocksEnabled: true", "BlocksEnabled: false").replace("MobsEnabled: true", "MobsEnabled: false"));
            // With mobs off too, the zombie kill pays nothing.
            out = TestServer.run("Steve /currencyplus reload", "Dan kill ZOMBIE", "Dan /info");
            assertFalse(out.contains("(Mob Kill)"), out);
            // Dan gets the disabled message in chat.
            assertTrue(out.contains("[Dan] This feature is disabled!"), out);
            // Dan earned nothing under either switch.
            assertEquals("[papi] 100 50 1000.0", TestServer.balances("Dan"));
        } finally {
            // Restores the original file and reloads so later tests see both rewards on.
            TestServer.write("config.yml", config);
            TestServer.run("Steve /currencyplus reload");
        }
    }
}
