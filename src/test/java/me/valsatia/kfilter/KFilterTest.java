/*
 * Runs KFilter end to end: before each test it builds a fresh Server, loads the compiled plug-in
 * from target/classes with its data folder under a temporary directory, and joins Steve with the
 * four kf permissions. Tests drive it through type, which clears the player's received list, feeds
 * one line as command or chat, and returns the messages joined by newlines with colour codes
 * removed. Assertions then read those messages and the config.yml the plug-in writes. A local HTTP
 * server, started once for the class, answers every update query with the static latest field, so
 * the update check can be steered without the network.
 */
package me.valsatia.kfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in as the stand-in server does, and types as players would.
class KFilterTest {
    /**
     * Volatile because the HTTP server's thread reads it while updateCheck changes it on the test
     * thread.
     */
    static volatile String latest = "1.0";
    @TempDir
    Path plugins;
    Path config;
    Server server;
    Player steve;

    @BeforeAll
    static void updateServer() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back when the property
        // is set.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(latest.getBytes());
            exchange.close();
        });
        http.start();
        // UpdateChecker appends the resource id to this base, so the trailing slash makes the path
        // /<id>, which the root context still serves.
        System.setProperty("kfilter.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @BeforeEach
    void start() throws Exception {
        config = plugins.resolve("KFilter/config.yml");
        server = new Server();
        // Needs the plug-in compiled first, since its classes and plugin.yml are read from
        // target/classes.
        server.loadPlugin(new File("target/classes"), plugins.toFile());
        steve = server.join("Steve", List.of("kf.list", "kf.manage", "kf.clearchat", "kf.reload"));
    }

    String type(Player player, String line) throws Exception {
        player.getReceived().clear();
        server.input(player, line);
        // The pattern drops each section sign with the one character after it, so a line coloured
        // as §cError comes back as Error.
        return String.join("\n", player.getReceived()).replaceAll("\u00A7.", "");
    }

    @Test
    void enable() throws Exception {
        assertTrue(Files.readString(config).contains("badword: '*******'"));
        assertTrue(Files.readString(plugins.resolve("bStats/config.yml")).contains("serverUuid: "));
        assertEquals("<Steve> a *******", type(steve, "a badword"));
    }

    @Test
    void infoAndList() throws Exception {
        assertEquals("\nKFilter\nCreated by PluginDev#0001", type(steve, "/kf"));
        assertEquals("\nBanned Words\n\nbadword\n", type(steve, "/kf list"));
    }

    @Test
    void add() throws Exception {
        assertEquals("[KFilter] foo has been banned.", type(steve, "/kf add foo bar"));
        type(steve, "/kf add baz a b");
        assertEquals("[KFilter] Error: That word is already banned!", type(steve, "/kf add foo x"));
        // The file keeps insertion order, badword first, then foo and baz; the second add of foo
        // was refused, so foo still maps to bar.
        assertEquals("banned_words:\n  badword: '*******'\n  foo: bar\n  baz: 'a b '\n", Files.readString(config));
    }

    @Test
    void remove() throws Exception {
        assertTrue(type(steve, "/kf remove badword").startsWith("[KFilter] badword has been unbanned."));
        assertEquals("banned_words: {}\n", Files.readString(config));
        assertTrue(type(steve, "/kf remove badword").startsWith("[KFilter] Error: That word isn't banned!"));
    }

    @Test
    void clearChatReachesEveryPlayer() throws Exception {
        Player alex = server.join("Alex", List.of());
        type(steve, "/kf clearchat");
        assertEquals(153, alex.getReceived().size());
        assertTrue(alex.getReceived().get(151).endsWith("cleared by: \u00A7l\u00A7aSteve"));
    }

    @Test
    void reloadAndChatFilter() throws Exception {
        // In YAML this maps bad to g$ and ' sp' to x\, the Java string doubling the backslash.
        Files.writeString(config, "banned_words:\n  bad: g$\n  ' sp': x\\\n");
        type(steve, "/kf reload");
        // Case is ignored, a key matches inside a longer word, a key may begin with a space, and
        // $ and \ in a replacement are plain text.
        assertEquals("<Steve> xg$x x\\", type(steve, "xBADx sp"));
    }

    @Test
    void updateCheck() throws Exception {
        // Calling start() again enables a second plug-in instance, whose check fetches the new
        // latest value.
        console("KFilter is up to date.");
        latest = "2.0";
        start();
        console("A new version of KFilter is available.");
    }

    void console(String expected) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, because the check answers on its own
        // thread; the assert after the loop then reports a timeout.
        for (int i = 0; i < 100 && !server.getConsoleSender().getReceived().toString().contains(expected); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.getConsoleSender().getReceived().toString().contains(expected));
    }

    @Test
    void permissionsArgumentsAndConsole() throws Exception {
        Player alex = server.join("Alex", List.of());
        for (String command : new String[] {"list", "add a b", "remove a", "clearchat", "reload"}) {
            assertEquals("[KFilter] Error: You don't have permission to use this command.", type(alex, "/kf " + command));
        }
        assertEquals("[KFilter] Incorrect Format:\n[KFilter] Correct Format: /kf add <word> <replacement>", type(steve, "/kf add foo"));
        assertEquals("/kf [list|add <word> <replacement>|remove <word>|clearchat|reload]", type(steve, "/kf nosuch"));
        // CommandSender prints console messages to System.out, so output is captured here and out
        // is restored before asserting.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console));
        server.dispatch(server.getConsoleSender(), "kf list");
        System.setOut(out);
        assertEquals("You can't use this command in console!", console.toString().trim());
    }
}
