package me.aqua.Bettercurrencies;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import stubserver.StubServer;

// Starts the stand-in server in the test's working folder with the plug-in loaded by its plugin.yml from
// target/classes, and runs console lines on it, handing back what they print. One server per test JVM.
public final class TestServer {

    /**
     * Replaced on each start; run and balances use whichever server started last.
     */
    private static StubServer server;

    private interface Step {
        void run() throws Exception;
    }

    public static String start(boolean economy) throws Exception {
        // Reverse order deletes a folder's contents before the folder itself, so each delete finds
        // it empty. The plug-in then writes its files fresh.
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
        // Removes a players.txt left in the working folder by an earlier start.
        Files.deleteIfExists(Path.of("players.txt"));
        return capture(() -> {
            server = new StubServer(economy);
            server.load(new File("../classes"));
            server.enablePlugins();
        });
    }

    public static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) {
                server.console(line);
            }
        });
    }

    // "[papi] GEMS TOKENS MONEY" of the player, through the plug-in's placeholders
    public static String balances(String name) throws Exception {
        // trim drops the trailing newline of the printed line.
        return run("papi " + name + " %currencyplus_gems_raw% %currencyplus_tokens_raw% %currencyplus_money_raw%").trim();
    }

    public static String read(String name) throws IOException {
        return Files.readString(Path.of("plugins/CurrencyPlus", name));
    }

    public static void write(String name, String text) throws IOException {
        Files.writeString(Path.of("plugins/CurrencyPlus", name), text);
    }

    /**
     * System.out goes to a buffer while the step runs and is restored in finally even when the
     * step throws. UTF-8 on both sides keeps characters such as "│" intact.
     */
    private static String capture(Step step) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            step.run();
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
