/*
 * Covers notes. /withdraw turns part of a player's balance into a paper item. /note lets an
 * operator or the console hand out a note whose owner reads Server. Right-clicking a held note
 * pays its amount back. Results are read from chat, from the inventory listing printed by inv, and
 * from the placeholder balances. The class shares one server, and each test uses its own player.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NotesTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start(true);
        TestServer.run("join Steve", "op Steve");
    }

    @Test
    void withdrawTurnsEachCurrencyIntoANoteAndRightClicksPayItBack() throws Exception {
        TestServer.run("join Alex");
        // The two gem withdrawals stack in slot 0 as x2. tokens all takes the whole 50. Money
        // takes 100. Balances: 100 - 20 = 80, 50 - 50 = 0, 1000 - 100 = 900.0.
        String out = TestServer.run("Alex /withdraw gems 10", "Alex /withdraw gems 10", "Alex /withdraw tokens all", "Alex /withdraw money 100", "Alex inv");
        assertEquals("[papi] 80 0 900.0", TestServer.balances("Alex"));
        assertTrue(out.contains("[Alex] (!) You withdrew G 10"), out);
        assertTrue(out.contains("[Alex inv] 0 PAPER x2 \"Gem Note\" [ * Owner: Alex |  * Amount: 10 Gems"), out);
        assertTrue(out.contains("[Alex inv] 1 PAPER x1 \"Token Note\" [ * Owner: Alex |  * Amount: 50 Tokens"), out);
        // Lore lines show joined by " | ". The money note shows 100.0, while the gem and token
        // notes show whole numbers.
        assertTrue(out.contains("[Alex inv] 2 PAPER x1 \"Money Note\" [ * Owner: Alex |  * Amount: 100.0 Money"), out);

        // use right-clicks the held item, and hold N selects slot N. The first use pays the whole
        // stack of two gem notes at once, which is why the message reads G 20.
        out = TestServer.run("Alex use", "Alex hold 1", "Alex use left", "Alex use", "Alex hold 2", "Alex use", "Alex inv");
        assertEquals("[papi] 100 50 1000.0", TestServer.balances("Alex"));
        assertTrue(out.contains("[Alex] (!) You deposited G 20"), out);
        assertTrue(out.contains("[Alex] (!) You deposited $ 100"), out);
        // With no inventory line left, every note was consumed, and the balances are back at the
        // starting figures.
        assertFalse(out.contains("[Alex inv]"), out);
    }

    @Test
    void withdrawRefusesBelowTheMinimumAndAboveTheBalance() throws Exception {
        TestServer.run("join Bea", "/bank set Bea tokens 3");
        // The minimums are 5 gems, 5 tokens and 10 money. 4 gems and 9 money fall under them, and
        // 101 gems and 1001 money exceed the balance. Bea holds 3 tokens, so tokens all means 3
        // and gets the minimum message, while 6 exceeds the balance.
        String out = TestServer.run("Bea /withdraw gems 4", "Bea /withdraw gems 101", "Bea /withdraw money 9", "Bea /withdraw money 1001",
                "Bea /withdraw tokens all", "Bea /withdraw tokens 6", "Bea /withdraw money abc", "Bea /withdraw gems 1.5", "Bea inv");
        assertTrue(out.contains("[Bea] Error > The minimum amount of Gems to withdraw is 5"), out);
        assertTrue(out.contains("[Bea] ERROR > Insufficient Gems!"), out);
        assertTrue(out.contains("[Bea] Error > The minimum amount of Money to withdraw is 10"), out);
        assertTrue(out.contains("[Bea] ERROR > Insufficient Money!"), out);
        assertTrue(out.contains("[Bea] Error > The minimum amount of Tokens to withdraw is 5"), out);
        assertTrue(out.contains("[Bea] ERROR > Insufficient Tokens!"), out);
        // Non-numeric money and fractional gems are both invalid, so the message must appear
        // exactly twice: two matches split into three pieces.
        assertEquals(2, out.split("\\[Bea] ERROR > Invalid Amount!", -1).length - 1, out);
        // No refused withdrawal leaves a note in Bea's inventory.
        assertFalse(out.contains("[Bea inv]"), out);
        // The tokens stay at the 3 that were set, and the other figures stay at their starting
        // values.
        assertEquals("[papi] 100 3 1000.0", TestServer.balances("Bea"));
    }

    @Test
    void noteGivesAServerNoteAndRefusesBadValuesPlayersAndCurrencies() throws Exception {
        TestServer.run("join Cleo");
        // Only the first line, from the operator Steve, should create a note. It is refused for
        // zero money, an offline player, an unknown currency and a player without permission.
        String out = TestServer.run("Steve /note Cleo tokens 25", "Steve /note Cleo money 0", "Steve /note Nobody gems 5",
                "Steve /note Cleo exp 5", "Cleo /note Cleo gems 5", "Cleo inv");
        assertTrue(out.contains("[Cleo inv] 0 PAPER x1 \"Token Note\" [ * Owner: Server |  * Amount: 25 Tokens"), out);
        // Exactly one inventory line shows that the refused commands added nothing beside the
        // token note.
        assertEquals(1, out.split("\\[Cleo inv]", -1).length - 1, out);
        assertTrue(out.contains("[Steve] ERROR > Note value must be greater than 0"), out);
        assertTrue(out.contains("[Steve] ERROR > This player is not online."), out);
        assertTrue(out.contains("[Steve] ERROR > Invalid Currency"), out);
        assertTrue(out.contains("[Cleo] ERROR > You do not have permission to do that!"), out);
        TestServer.run("Cleo use");
        // A server note pays out like a withdrawn one: 50 + 25 = 75 tokens.
        assertEquals("[papi] 100 75 1000.0", TestServer.balances("Cleo"));
        // The console can issue notes too, and the owner still reads Server.
        out = TestServer.run("/note Cleo gems 5", "Cleo inv");
        assertTrue(out.contains("[Cleo inv] 0 PAPER x1 \"Gem Note\" [ * Owner: Server |  * Amount: 5 Gems"), out);
    }

    @Test
    void aNoteForAFullInventoryDropsAtThePlayersFeet() throws Exception {
        // The paper is given first so the new note cannot be stored in Dan's inventory.
        TestServer.run("join Dan", "/give Dan PAPER 2303");
        String out = TestServer.run("Dan /withdraw gems 10");
        // A note that does not fit is announced by a title and dropped into the world. The gems
        // are still taken: 100 - 10 = 90.
        assertTrue(out.contains("[Dan title] Inventory Full | Dropped on the floor!"), out);
        assertTrue(out.contains("[world] PAPER x1 \"Gem Note\""), out);
        assertEquals("[papi] 90 50 1000.0", TestServer.balances("Dan"));
    }
}
