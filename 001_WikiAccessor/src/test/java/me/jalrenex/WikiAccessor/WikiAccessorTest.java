package me.jalrenex.WikiAccessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.Server;
import stubs.WikiServer;

// Runs this part's WikiAccessor, as its plugin.yml names it, on the stand-in server, against the
// stand-in wiki reached as the HTTP proxy. 002_WikiAccessor runs this class too.
public class WikiAccessorTest {
	private static HttpServer wiki;

	@BeforeClass
	public static void startWiki() throws Exception {
		// Port 0 takes any free port; the pages path is relative to the test's working directory.
		wiki = WikiServer.start(0, Paths.get("../stubs/pages.txt"));
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + wiki.getAddress().getPort());
	}

	@AfterClass
	public static void stopWiki() {
		wiki.stop(0);
	}

	// Types the lines on the stand-in server; waits, for a bounded time, for as many replies as
	// expected, since 002 answers from a thread of its own.
	private static String run(String lines, int replies) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Server.main(new String[] { "target/classes" });
			// This stops once the output holds as many newlines as replies, or after 100 × 50 ms =
			// 5 s. The -1 keeps the empty tail, so "a\n" splits to 2.
			for (int i = 0; i < 100 && out.toString("UTF-8").split("\n", -1).length <= replies; i++) {
				Thread.sleep(50);
			}
		} finally {
			// The streams are restored even on failure, so later tests and JUnit print normally.
			System.setIn(stdin);
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void enableAndDisableAreLogged() throws Exception {
		final List<String> logged = new ArrayList<String>();
		Logger.getLogger("Minecraft").addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// Empty input enables the plugin and disables it at once.
		run("", 0);
		assertEquals(2, logged.size());
		assertTrue(logged.get(0).startsWith("Wiki Accessor Enabled on: "));
		assertTrue(logged.get(1).startsWith("Wiki Accessor Disabled on: "));
	}

	@Test
	public void foundPageGivesItsLink() throws Exception {
		assertEquals(ChatColor.AQUA + "http://www.minecraftwiki.net/diamond_sword\n", run("/wiki diamond sword\n", 1));
	}

	@Test
	public void missingPageGivesUsage() throws Exception {
		assertEquals(ChatColor.RED + "no such page is not part of the minecraft wiki\n"
				+ ChatColor.LIGHT_PURPLE + "usage: /wiki [something]\n"
				+ ChatColor.LIGHT_PURPLE + "(Only letters and spaces are allowed)\n", run("/wiki no such page\n", 3));
	}

	@Test
	public void consoleGetsNoReply() throws Exception {
		// Only the player's line is expected to get an answer, so one reply is awaited.
		assertEquals(ChatColor.AQUA + "http://www.minecraftwiki.net/creeper\n", run("wiki creeper\n/wiki creeper\n", 1));
	}

	// A wiki that takes the connection and never answers (until it closes, 20 s on) holds up no
	// later command for long.
	@Test
	public void silentWikiHoldsUpNoOtherCommand() throws Exception {
		final ServerSocket silent = new ServerSocket(0);
		Executors.newSingleThreadScheduledExecutor().schedule(() -> {
			silent.close();
			return null;
		}, 20, TimeUnit.SECONDS);
		// This socket takes connections but never answers them.
		System.setProperty("http.proxyPort", "" + silent.getLocalPort());
		long start = System.currentTimeMillis();
		String out = run("/wiki creeper\n/help\n", 1);
		System.setProperty("http.proxyPort", "" + wiki.getAddress().getPort());
		// 15 s is under the 20 s the socket stays open, so the reply to /help came before it
		// closed.
		assertTrue(out.endsWith("Unknown command\n") && System.currentTimeMillis() - start < 15000);
	}
}
