package dev.briledor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod in the stand-in server, through its console lines. */
class BrileDorModTest {
	private static ModContainer mod;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	@TempDir
	Path world;
	private MinecraftServer server;

	private void start(String settings) throws Exception {
		mod = mod == null ? ModContainer.load(BrileDorMod.class.getName()) : mod;
		Files.createDirectories(world.resolve("serverconfig"));
		Files.writeString(world.resolve("serverconfig/briledor-server.toml"), "[daily_money]\n" + settings);
		System.setOut(new PrintStream(out, true));
		server = new MinecraftServer(world, mod);
		server.console("join Alice 203.0.113.7");
		server.console("op Alice");
	}

	/** Runs the console lines, then checks that what was printed since the last call holds each part. */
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
		expect("join Bob 203.0.113.7\nas Bob moneytime\nas Alice moneytime\nmoneytime", "[Alice] You are now linked",
				"[Bob] Another account", "[Bob] You are not linked", "[Alice] Time until next reward: 24h 0m 0s",
				"[Server] This command must be used by a player");
		expect("stop");
		assertFalse(BrileDorMod.serviceAvailable());
		start("");
		expect("briledor list\njoin Bob 203.0.113.7\nas Bob moneytime", "Linked Daily Money players:\n[Server] Alice - Time", "[Bob] You are not linked");
		Files.writeString(world.resolve("briledor.json"), "{");
		expect("stop");
		start("");
		assertFalse(BrileDorMod.serviceAvailable());
	}

	@Test
	void givesDueRewardsToOnlinePlayers() throws Exception {
		start("rewardIntervalSeconds = 1\nonlineCheckIntervalTicks = 1\nrewardCount = 2\n");
		expect("join Bob 198.51.100.1\nleave Bob");
		server.tick();
		Thread.sleep(1100L);
		expect("as Alice moneytime\njoin Bob 198.51.100.1", "ready now");
		server.tick();
		expect("as Alice moneytime", "[Alice] (got 2 minecraft:diamond)", "[Bob] (got 2", "0h 0m 1s");
	}

	@Test
	void operatorCommands() throws Exception {
		start("rewardItem = \"\"\n");
		expect("as Alice briledor\nas Alice briledor test\njoin Bob 203.0.113.7\nas Bob briledor\nas Alice briledor status Bob\nbriledor status Eve",
				"[Alice] Daily Money: /briledor status", "Test reward failed", "[Bob] Unknown or incomplete", "for Bob: You are not linked", "Unknown player: Eve");
		expect("briledor reset Bob\nbriledor unlink Bob\nleave Bob\nbriledor link Bob\nbriledor give Bob\njoin Bob 203.0.113.7\nbriledor link Bob\nbriledor reset Bob",
				"No linked Daily Money registration exists for Bob", "No Daily Money link exists", "Bob must be online so", "Bob must be online for", "Bob with a shared-IP", "Reset Daily Money timer for Bob");
		expect("briledor item minecraft:stone\nbriledor item minecraft:emerald\nbriledor amount 0\nbriledor amount 3\nbriledor give Bob\nas Alice briledor test",
				"Unknown or invalid item ID", "changed to minecraft:emerald", "at least 1", "[Bob] (got 3 minecraft:emerald)", "[Alice] (got 3", "Test reward delivered");
		assertTrue(Files.readString(world.resolve("serverconfig/briledor-server.toml")).contains("rewardItem = \"minecraft:emerald\"\n\trewardCount = 3"));
		expect("briledor unlink Alice\njoin Alice 203.0.113.7\nbriledor list\nbriledor unlink Bob\nbriledor list", "Unlinked Alice", "players:\n[Server] Bob - Time", "No players are linked");
	}

	@Test
	void rules() {
		Map<String, UUID> owners = new HashMap<>();
		UUID alice = UUID.randomUUID();
		BrileDorPolicy.RegistrationResult first = BrileDorPolicy.registerIfNew(alice, null, "ip", owners, 10L, 5L);
		assertEquals(new BrileDorPolicy.RegistrationResult(PlayerMoneyData.registered("ip", 15L), true, true, false), first);
		assertFalse(BrileDorPolicy.registerIfNew(alice, first.state(), "ip", owners, 10L, 5L).created());
		assertTrue(BrileDorPolicy.registerIfNew(alice, null, "ip", owners, 10L, 5L).accepted());
		assertTrue(BrileDorPolicy.registerIfNew(UUID.randomUUID(), null, "ip", owners, 10L, 5L).fingerprintAlreadyOwned());
		assertFalse(BrileDorPolicy.registerIfNew(alice, null, null, owners, 10L, 5L).accepted());
		assertTrue(BrileDorTimer.isDue(1000L, 1000L) && !BrileDorTimer.isDue(1000L, 999L));
		assertEquals(Long.MAX_VALUE, BrileDorTimer.startAt(Long.MAX_VALUE - 1L, 2L));
		assertEquals("25h 1m 2s", BrileDorTimer.formatRemaining(90_061_500L, 0L));
	}
}
