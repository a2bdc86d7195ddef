/*
 * Tests the gem and token shops. It covers the item menu, the bulk menu opened for one item with
 * nine quantities, buying at quantity times unit price, and the back button. It also checks clicks
 * that must neither move items nor buy. A cursor line would show an item taken out of a menu, and
 * view reads none once a menu is closed.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShopsTest {

    @BeforeAll
    static void start() throws Exception {
        // No one is made operator here: every line comes from an ordinary player or the console.
        TestServer.start(true);
    }

    @Test
    void gemShopSellsAnItemInBulkAndGoesBack() throws Exception {
        String out = TestServer.run("join Alex", "Alex /gemshop", "Alex view");
        assertTrue(out.contains("[Alex view] Gem Shop\n"), out);
        assertTrue(out.contains("[Alex view] 11 DIAMOND x1 \"Diamond\" [Price 10 Gems |   | -> Click here to purchase!]"), out);
        assertTrue(out.contains("[Alex view] 15 GOLDEN_APPLE x1 \"Golden Apple\" [Price 25 Gems"), out);

        // Clicking the Diamond icon in slot 11 opens its bulk menu, whose title names the item.
        out = TestServer.run("Alex click 11", "Alex view");
        assertTrue(out.contains("[Alex view] Gem Shop | Diamond\n"), out);
        // Slots 9 to 17 hold these quantities in order. Each total is the quantity times 10 gems,
        // so slot 17 shows 64 and G 640.
        int[] amounts = {1, 2, 4, 8, 16, 24, 32, 48, 64};
        for (int i = 0; i < amounts.length; i++) {
            int amount = amounts[i];
            assertTrue(out.contains("[Alex view] " + (9 + i) + " DIAMOND x" + amount + " \"" + amount + "x Diamond\" [  | TOTAL: G " + amount * 10 + " |"), out);
        }
        assertTrue(out.contains("[Alex view] 22 SPECTRAL_ARROW x1 \"<- Back to Items\""), out);

        // Slot 10 buys 2 and slot 9 buys 1: 3 diamonds for 20 + 10 = 30 gems, leaving 70. The menu
        // stays open between buys, and slot 22 returns to the item list.
        out = TestServer.run("Alex click 10", "Alex click 9", "Alex inv", "Alex click 22", "Alex view");
        assertTrue(out.contains("[Alex] (!) You bought 2x Diamond for G 20"), out);
        assertTrue(out.contains("[Alex inv] 0 DIAMOND x3\n"), out);
        assertTrue(out.contains("[Alex view] Gem Shop\n"), out);
        assertEquals("[papi] 70 50 1000.0", TestServer.balances("Alex"));
    }

    @Test
    void gemShopRefusesTooFewGemsAndCancelsEveryClick() throws Exception {
        // Slot 0 in the item menu and slot 2 in the bulk menu do nothing. The right-click on slot
        // 9 buys one apple for 25. Slot 17 asks for 64 at 25 each, which is 1600 gems, and Bea has
        // 75.
        String out = TestServer.run("join Bea", "Bea /gemshop", "Bea click 0", "Bea click 15", "Bea click 2", "Bea click 9 right",
                "Bea view", "Bea click 17", "Bea view", "Bea inv");
        assertFalse(out.contains("[Bea cursor]"), out);
        assertTrue(out.contains("[Bea view] Gem Shop | Golden Apple\n"), out);
        assertTrue(out.contains("[Bea] (!) You bought 1x Golden Apple for G 25"), out);
        // After a refused purchase, view reads none, so the shop closes.
        assertTrue(out.contains("[Bea] ERROR > Insufficient Gems!\n[Bea view] none"), out);
        assertTrue(out.contains("[Bea inv] 0 GOLDEN_APPLE x1\n"), out);
        // 100 - 25 = 75 gems. The refused purchase took nothing.
        assertEquals("[papi] 75 50 1000.0", TestServer.balances("Bea"));
    }

    @Test
    void tokenShopSellsAnItemInBulkRefusesTooFewTokensAndGoesBack() throws Exception {
        // Cleo opens the iron ingot at 15 and buys 16 at slot 13 for 32 tokens, 2 each. She goes
        // back with 22, reopens it, and tries 64 with only 18 tokens left.
        String out = TestServer.run("join Cleo", "Cleo /tokenshop", "Cleo view", "Cleo click 0", "Cleo click 15", "Cleo view",
                "Cleo click 13", "Cleo click 22", "Cleo view", "Cleo click 15", "Cleo click 17", "Cleo view", "Cleo inv");
        assertTrue(out.contains("[Cleo view] 11 EXPERIENCE_BOTTLE x1 \"Experience Bottle\" [Price 5 Tokens"), out);
        // 64 × 2 = 128 tokens.
        assertTrue(out.contains("[Cleo view] 17 IRON_INGOT x64 \"64x Iron Ingot\" [  | TOTAL: T 128 |"), out);
        assertTrue(out.contains("[Cleo] (!) You bought 16x Iron Ingot for T 32"), out);
        assertTrue(out.contains("[Cleo view] Token Shop\n"), out);
        assertTrue(out.contains("[Cleo] ERROR > Insufficient Tokens!\n[Cleo view] none"), out);
        assertTrue(out.contains("[Cleo inv] 0 IRON_INGOT x16\n"), out);
        assertFalse(out.contains("[Cleo cursor]"), out);
        // 50 - 32 = 18 tokens.
        assertEquals("[papi] 100 18 1000.0", TestServer.balances("Cleo"));
    }

    @Test
    void clicksInThePlayersOwnInventoryOpenNothingAndBuyNothing() throws Exception {
        // The stone goes first so Dan's diamonds sit at inventory slot 11, as asserted below.
        // After each click at 38, the token shop stays open and no purchase is made.
        String out = TestServer.run("join Dan", "/give Dan STONE 704", "/give Dan DIAMOND 2", "Dan /tokenshop", "Dan click 38", "Dan view",
                "Dan /gemshop", "Dan click 11", "Dan click 38", "Dan inv");
        assertTrue(out.contains("[Dan view] Token Shop\n"), out);
        assertFalse(out.contains("You bought"), out);
        // Dan's diamonds are untouched and still at slot 11.
        assertTrue(out.contains("[Dan inv] 11 DIAMOND x2\n"), out);
        assertEquals("[papi] 100 50 1000.0", TestServer.balances("Dan"));
    }
}
