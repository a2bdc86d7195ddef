/*
 * Drives the bank, currency, balance and pay commands through TestServer, then checks the chat
 * lines each sender gets and the three balances read back through placeholders. One server serves
 * the whole class. Steve is made an operator so his commands pass the permission check that Dora
 * fails. Each test joins its own player, so one test's payments do not change another's figures. A
 * player who joins for the first time starts at 100 gems, 50 tokens and 1000.0 money.
 */
package me.aqua.Bettercurrencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MoneyCommandsTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start(true);
        // Lines with no leading name, such as these and the /bank set lines below, are run by the
        // console. Lines that start with a player's name are run as that player.
        TestServer.run("join Steve", "op Steve");
    }

    @Test
    void firstJoinGivesTheStartingBalancesAndAReturningPlayerKeepsHis() throws Exception {
        TestServer.run("join Bob");
        assertEquals("[papi] 100 50 1000.0", TestServer.balances("Bob"));
        // Joining again must not reset the balances to the starting values. Bob keeps the set 3 4
        // 5.0 rather than going back to 100 50 1000.0.
        TestServer.run("/bank set Bob gems 3", "/bank set Bob tokens 4", "/bank set Bob money 5", "join Bob");
        assertEquals("[papi] 3 4 5.0", TestServer.balances("Bob"));
    }

    @Test
    void bankGivesTakesAndSetsEachCurrencyAndTellsBoth() throws Exception {
        TestServer.run("join Carl");
        // Gems: 100 + 10 - 20 = 90. Tokens: 50 - 5 + 1 = 46. Money is set to 250, then 250 + 50 -
        // 100 = 200.0. The /currency take line counts toward the same totals as the /bank lines.
        String out = TestServer.run("Steve /bank give Carl gems 10", "Steve /currency take Carl tokens 5", "/bank set Carl money 250",
                "Steve /bank take Carl gems 20", "Steve /bank give Carl tokens 1", "Steve /bank give Carl money 50", "Steve /bank take Carl money 100");
        assertEquals("[papi] 90 46 200.0", TestServer.balances("Carl"));
        assertTrue(out.contains("[Steve] (!) You gave G 10 to Carl"), out);
        assertTrue(out.contains("[Carl] (!) You received G 10"), out);
        assertTrue(out.contains("[Steve] (!) You took T 5 from Carl"), out);
        // A set tells both sides: the console gets the capitalised currency name, and Carl gets
        // the amount behind its symbol.
        assertTrue(out.contains("[console] (!) Carl's Money has been set to 250"), out);
        assertTrue(out.contains("[Carl] (!) Your money has been set to $ 250"), out);
    }

    @Test
    void bankRefusesMissingArgumentsUnknownCurrenciesAndPlayersWithoutPermission() throws Exception {
        TestServer.run("join Dora");
        // Each line trips a different check: no subcommand, set or take with too few arguments,
        // give with no amount, an unknown currency with and without an amount, a player without
        // permission, an unknown subcommand, and an unknown player.
        String out = TestServer.run("Steve /bank", "Steve /bank set", "Steve /bank take Dora", "Steve /bank give Dora gems",
                "Steve /bank give Dora exp", "Steve /bank give Dora exp 5", "Dora /bank give Dora gems 5", "Steve /bank foo",
                "Steve /bank give Nobody gems 5");
        assertTrue(out.contains("[Steve] /currency give <player> <currency> <amount>"), out);
        assertTrue(out.contains("[Steve] Usage: /currency set <player> <currency> <amount>"), out);
        assertTrue(out.contains("[Steve] Usage: /currency take <player> <currency> <amount>"), out);
        // For a partly typed give, the hint echoes the player and the currency, in capitals, back
        // to the sender.
        assertTrue(out.contains("[Steve] Usage: /currency give Dora GEMS <amount>"), out);
        assertTrue(out.contains("[Steve] ERROR > Invalid Currency!"), out);
        assertTrue(out.contains("[Dora] ERROR > You do not have permission to do that!"), out);
        // The last line printed for /bank foo is a bare /bank, directly followed by the Unknown
        // Player error for the give to Nobody.
        assertTrue(out.contains("[Steve] /bank\n[Steve] ERROR > Unknown Player"), out);
        // No command in the batch may end in an internal error instead of its own message.
        assertFalse(out.contains("internal error"), out);
        // None of the refused commands, Dora's own give to herself included, changed her balances.
        assertEquals("[papi] 100 50 1000.0", TestServer.balances("Dora"));
    }

    @Test
    void balanceShowsOnesOwnOrAnothersAndRefusesUnknownPlayersAndTheConsole() throws Exception {
        TestServer.run("join Emma", "/bank set Emma gems 7");
        String out = TestServer.run("Emma /balance", "Steve /balance Emma", "Steve /balance Nobody", "/balance");
        // Money is grouped by thousands ($ 1,000). The summary lists money, gems and tokens in
        // that order.
        assertTrue(out.contains("[Emma]   Balance Summary:\n[Emma] │ Money > $ 1,000\n[Emma] │ Gems > G 7\n[Emma] │ Tokens > T 50"), out);
        assertTrue(out.contains("[Steve] Emma's Balance Summary\n[Steve] │ Money > $ 1,000\n[Steve] │ Gems > G 7"), out);
        assertTrue(out.contains("[Steve] ERROR > Unknown Player"), out);
        // The console has no balance of its own, so a bare /balance from it is refused.
        assertTrue(out.contains("[console] You cannot use this command!"), out);
    }

    @Test
    void payMovesEachCurrencyFromPayerToPayee() throws Exception {
        TestServer.run("join Finn", "join Gina");
        // Finn 100 - 10 = 90 gems, 50 - 10 = 40 tokens, 1000 - 10.5 = 989.5 money. Gina gains the
        // same: 110, 60, 1010.5. Money accepts a fraction.
        String out = TestServer.run("Finn /pay Gina gems 10", "Finn /pay Gina tokens 10", "Finn /pay Gina money 10.5");
        assertEquals("[papi] 90 40 989.5", TestServer.balances("Finn"));
        assertEquals("[papi] 110 60 1010.5", TestServer.balances("Gina"));
        assertTrue(out.contains("[Gina] (!) You received G 10 from Finn"), out);
        assertTrue(out.contains("[Finn] (!) You paid Gina $ 10.5"), out);
    }

    @Test
    void payRefusesEachBadPaymentWithItsOwnMessage() throws Exception {
        TestServer.run("join Hugo", "join Ivy");
        // One line per check: paying oneself, an unknown payee, 101 gems against 100, zero tokens,
        // negative money, an unknown currency, a missing amount, and the console as payer.
        String out = TestServer.run("Hugo /pay Hugo gems 1", "Hugo /pay Nobody gems 1", "Hugo /pay Ivy gems 101",
                "Hugo /pay Ivy tokens 0", "Hugo /pay Ivy money -5", "Hugo /pay Ivy exp 1", "Hugo /pay Ivy gems", "/pay Ivy gems 1");
        assertTrue(out.contains("[Hugo] ERROR > You can not pay yourself!"), out);
        assertTrue(out.contains("[Hugo] ERROR > Player does not exist!"), out);
        assertTrue(out.contains("[Hugo] ERROR > Insufficient Gems"), out);
        // The zero and the negative amount share one message, so it is counted. A split with limit
        // -1 keeps trailing pieces, so two matches give three pieces.
        assertEquals(2, out.split("Payment must be greater than 0", -1).length - 1, out);
        assertTrue(out.contains("[Hugo] ERROR > Invalid Currency"), out);
        assertTrue(out.contains("[Hugo] USAGE: /pay <player> <currency> <amount>"), out);
        assertTrue(out.contains("[console] ERROR > You can not execute this command"), out);
        // No refused payment moved anything for either player.
        assertEquals("[papi] 100 50 1000.0", TestServer.balances("Hugo"));
        assertEquals("[papi] 100 50 1000.0", TestServer.balances("Ivy"));
    }
}
