/*
 * Forwards server lifecycle and player login events to BrileDorMod and its service, and runs the
 * online player check every configured number of server ticks, counted per server.
 */
package dev.briledor;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class BrileDorEvents {
	/**
	 * Weak keys let a discarded server object be dropped, and the entry is also removed on stop so
	 * counting restarts from zero.
	 */
	private static final Map<MinecraftServer, Long> TICKS = new WeakHashMap<>();

	private BrileDorEvents() {}

	@SubscribeEvent
	public static void onServerAboutToStart(ServerAboutToStartEvent event) {
		BrileDorMod.onServerAboutToStart(event);
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		TICKS.remove(event.getServer());
		BrileDorMod.onServerStopped(event);
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player && BrileDorMod.serviceAvailable()) {
			BrileDorMod.service().handleJoin(player);
		}
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		if (!BrileDorMod.serviceAvailable()) {
			return;
		}
		MinecraftServer server = event.getServer();
		// merge starts a server at 1 and adds 1 each tick; with an interval of 20 the check runs
		// on ticks 20, 40, 60 and so on.
		long tick = TICKS.merge(server, 1L, Long::sum);
		int interval = BrileDorConfig.VALUES.onlineCheckIntervalTicks.get();
		if (interval > 0 && tick % interval == 0L) {
			BrileDorMod.service().processOnlinePlayers();
		}
	}
}
