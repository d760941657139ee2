/*
 * Runs the mod end to end: each test writes a server config, starts a MinecraftServer on a
 * temporary world folder, feeds it console lines and checks the text printed to System.out. start
 * always joins Al and Bo from one IP and makes Al an operator, so Al owns the IP and Bo takes the
 * shared-IP paths. rules calls the policy and the timer directly.
 */
package dev.briledor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrileDorModTest {
	/**
	 * Built once and reused, so later start calls do not construct the mod class again.
	 */
	private static ModContainer mod;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	@TempDir
	Path world;
	private MinecraftServer server;

	private void start(String settings) throws Exception {
		mod = mod == null ? ModContainer.load(BrileDorMod.class.getName()) : mod;
		Files.writeString(Files.createDirectories(world.resolve("serverconfig")).resolve("briledor-server.toml"), "[daily_money]\n" + settings);
		// Player and command messages are printed, so capturing stdout captures them.
		System.setOut(new PrintStream(out, true));
		server = new MinecraftServer(world, mod);
		"join Al 1.2.3.4\nop Al\njoin Bo 1.2.3.4".lines().forEach(server::console);
	}

	/**
	 * Checks each part against everything printed since the previous expect, including the output
	 * of start's own joins, then clears the buffer.
	 */
	private void expect(String lines, String... parts) {
		lines.lines().forEach(server::console);
		String printed = out.toString();
		out.reset();
		for (String part : parts) {
			assertTrue(printed.contains(part), printed);
		}
	}

	@Test
	void joinsAndRestarts() throws Exception {
		start("");
		expect("join Al 1.2.3.4\nas Bo moneytime\nas Al moneytime\nmoneytime\nstop", "[Al] You are now", "[Bo] Another",
				"[Bo] You are not", "[Al] Time until next reward: 24h", "[Server] This command");
		// After stop the service is gone, and nothing more was printed.
		assertFalse(BrileDorMod.serviceAvailable() || out.size() > 0);
		start("");
		expect("briledor list", "players:\n[Server] Al - Time");
		// A malformed file makes the next start report the service as unavailable.
		Files.writeString(world.resolve("briledor.json"), "{");
		expect("stop");
		start("");
		assertFalse(BrileDorMod.serviceAvailable());
	}

	@Test
	void givesDueRewardsToOnlinePlayers() throws Exception {
		start("rewardIntervalSeconds = 1\nonlineCheckIntervalTicks = 1\nrewardCount = 2\n");
		expect("briledor link Bo\nleave Bo");
		Thread.sleep(1000L);
		expect("as Al moneytime", "ready now");
		// Only Al is online, so only Al is paid, and that output is checked by the next expect; Bo
		// is paid on the tick after rejoining.
		server.tick();
		expect("join Bo 1.2.3.4", "[Al] (got 2 minecraft:diamond)");
		server.tick();
		expect("as Al moneytime", "[Bo] (got 2", "0h 0m 1s");
	}

	@Test
	void operatorCommands() throws Exception {
		start("rewardItem = \"\"\n");
		// Bo has level 0, so the expected reply for Bo is the parser's unknown-command error.
		expect("as Al briledor\nas Al briledor test\nas Bo briledor\nas Al briledor status Bo", "[Al] Daily Money: /", "failed", "[Bo] Unknown", "Bo: You are not");
		expect("briledor reset Bo\nbriledor unlink Bo\nbriledor give Bo\nleave Bo\nbriledor link Bo\nbriledor give Bo\nbriledor give Eve",
				"No linked", "No Daily", "Could not", "online so", "online for", "Unknown player");
		expect("join Bo 1.2.3.4\nbriledor link Bo\nbriledor reset Bo\nbriledor item stone\nbriledor item emerald\nbriledor amount 0\nbriledor amount 3\nbriledor give Bo",
				"shared-IP", "Reset", "Unknown or", "changed to emerald", "at least 1", "[Bo] (got 3 minecraft:emerald)");
		assertTrue(Files.readString(world.resolve("serverconfig/briledor-server.toml")).contains("\"emerald\"\n\trewardCount = 3"));
		expect("briledor unlink Al\nbriledor unlink Bo\nbriledor list", "Unlinked Al", "No players");
	}

	@Test
	void rules() {
		UUID al = UUID.randomUUID();
		assertTrue(BrileDorPolicy.registerIfNew(al, null, "ip", new HashMap<>(Map.of("ip", al)), 1L, 1L).accepted());
		assertFalse(BrileDorPolicy.registerIfNew(al, null, null, new HashMap<>(), 1L, 1L).state().linked());
		assertTrue(BrileDorTimer.isDue(9L, 9L) && !BrileDorTimer.isDue(9L, 8L));
		assertEquals("25h 1m 2s", BrileDorTimer.formatRemaining(90_061_500L, 0L));
	}
}
