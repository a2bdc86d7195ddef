/*
 * Tests pouches, items that pay a random amount of one currency between a configured minimum and
 * maximum when right-clicked. It lists, views and gives pouches, opens them, and reloads
 * pouches.yml after editing it. Each edited file is written back in a finally block so the other
 * tests keep the default settings. Random payouts are checked with paid, which pulls the figure
 * out of the output and checks it against the range.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PouchesTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start(true);
        TestServer.run("join Steve", "op Steve");
    }

    /**
     * Finds the first match and parses its group 1, so the pattern needs a group of digits. The
     * test fails unless that amount lies within min and max, both inclusive. The amount is
     * returned so the caller can add it to the expected balance.
     */
    private static int paid(String out, String pattern, int min, int max) {
        Matcher matcher = Pattern.compile(pattern).matcher(out);
        assertTrue(matcher.find(), out);
        int amount = Integer.parseInt(matcher.group(1));
        assertTrue(amount >= min && amount <= max, out);
        return amount;
    }

    @Test
    void pouchListsViewsGivesAndRefuses() throws Exception {
        // view lists the open menu, and click N right right-clicks slot N in it. The two
        // right-clicks on the token pouch in slot 1 give Steve two pouches. The plain click on
        // slot 2 and the right-click on slot 27 add nothing, since Steve's inventory holds only
        // slot 0.
        String out = TestServer.run("join Alex", "Steve /pouch", "Steve /pouch list", "Steve /pouch view", "Steve view",
                "Steve click 1 right", "Steve click 1 right", "Steve click 2", "Steve click 27 right", "Steve inv", "/pouch list");
        assertTrue(out.contains("[Steve] /pouch give <player> <type> <amount>"), out);
        assertTrue(out.contains("[Steve] Pouch List:\n[Steve] - gem\n[Steve] - token\n[Steve] - money"), out);
        assertTrue(out.contains("[Steve view] Pouches\n[Steve view] 0 EMERALD x1 \"Gem Pouch\" [Contains 10 to 50 Gems | Right click to open!]"), out);
        assertTrue(out.contains("[Steve view] 2 LEATHER x1 \"Money Pouch\" [Contains 100 to 500 Money"), out);
        assertTrue(out.contains("[Steve inv] 0 GOLD_NUGGET x2 \"Token Pouch\""), out);
        // The console may list pouches as well.
        assertTrue(out.contains("[console] Pouch List:\n[console] - gem"), out);
        assertFalse(out.contains("[Steve inv] 1"), out);

        // Steve gives three money pouches. The give to Nobody and the zero amount are refused, and
        // Alex lacks permission even to list.
        out = TestServer.run("Steve /pouch give Alex money 3", "Steve /pouch give Nobody gem 1", "Steve /pouch give Alex gem 0",
                "Alex /pouch list", "Alex inv");
        assertTrue(out.contains("[Steve] Nobody is not online!"), out);
        assertTrue(out.contains("[Steve] Pouches > Amount must be greater than 0"), out);
        assertTrue(out.contains("[Alex] ERROR > You do not have permission to do that!"), out);
        assertTrue(out.contains("[Alex inv] 0 LEATHER x3 \"Money Pouch\""), out);
        // One inventory line for Alex shows that the refused gives added nothing beside the three
        // money pouches.
        assertEquals(1, out.split("\\[Alex inv]", -1).length - 1, out);
    }

    @Test
    void rightClickingAPouchPaysOneBetweenItsMinAndMaxAndLeftClickingDoesNothing() throws Exception {
        String out = TestServer.run("join Bea", "Steve /pouch give Bea gem 3", "Bea use left", "Bea use", "Bea inv");
        int gems = paid(out, "\\[Bea title] \\+ G (\\d+) \\| \\(Gem Pouch\\)", 10, 50);
        // Only one payout title appears, so the left-click that came first paid nothing. One of
        // the three pouches was used up, leaving x2.
        assertEquals(1, out.split("Gem Pouch\\)", -1).length - 1, out);
        assertTrue(out.contains("[Bea inv] 0 EMERALD x2 \"Gem Pouch\""), out);

        // Bea holds slot 1 and then slot 2 to open the token and money pouches. With both used up,
        // nothing is left beyond slot 0.
        out = TestServer.run("Steve /pouch give Bea token 1", "Steve /pouch give Bea money 1", "Bea hold 1", "Bea use", "Bea hold 2", "Bea use", "Bea inv");
        int tokens = paid(out, "\\[Bea title] \\+ T (\\d+) \\| \\(Token Pouch\\)", 5, 25);
        int money = paid(out, "\\[Bea title] \\+ \\$ (\\d+) \\| \\(Money Pouch\\)", 100, 500);
        assertFalse(out.contains("[Bea inv] 1"), out);
        // The expected figures are the starting ones plus each payout. For example, payouts of 30,
        // 12 and 250 must read 130 62 1250.0.
        assertEquals("[papi] " + (100 + gems) + " " + (50 + tokens) + " " + (1000.0 + money),
                TestServer.balances("Bea"));
    }

    @Test
    void reloadReadsPouchesAgainAndWithoutTitlesTheAmountGoesToChat() throws Exception {
        // The text is kept so the finally block can restore it and reload, even if an assertion
        // fails.
        String pouches = TestServer.read("pouches.yml");
        try {
            // The view shows the gem pouch's minimum is 10. Setting max to 10 makes the payout
            // exactly 10, so the chat line can be matched literally.
            TestServer.write("pouches.yml", pouches.replace("Titles: true", "Titles: false").replace("max: 50", "max: 10"));
            String out = TestServer.run("join Cleo", "Steve /pouch reload", "Steve /pouch give Cleo gem 1", "Cleo use");
            assertTrue(out.contains("[Steve] Pouches have been reloaded!"), out);
            assertTrue(out.contains("[Cleo] + G 10 (Gem Pouch)"), out);
            // With titles off, nothing goes to Cleo's title; the amount goes to chat instead.
            assertFalse(out.contains("[Cleo title]"), out);
        } finally {
            TestServer.write("pouches.yml", pouches);
            TestServer.run("Steve /pouch reload");
        }
    }
}
