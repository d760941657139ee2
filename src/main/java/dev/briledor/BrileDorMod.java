/*
 * Entry point that registers the server config and the event and command handlers, and holds the
 * one service instance for the running server. The service is created when the server is about to
 * start and cleared once it stops, so callers must check serviceAvailable or accept an exception
 * from service().
 */
package dev.briledor;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * NeoForge entry point for the Daily Money mod.
 */
@Mod(BrileDorMod.MOD_ID)
public final class BrileDorMod {
	public static final String MOD_ID = "briledor";
	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	private static BrileDorService service;

	public BrileDorMod(IEventBus modBus, ModContainer container) {
		container.registerConfig(ModConfig.Type.SERVER, BrileDorConfig.SPEC);
		NeoForge.EVENT_BUS.register(BrileDorEvents.class);
		NeoForge.EVENT_BUS.register(BrileDorCommands.class);
	}

	public static BrileDorService service() {
		if (service == null) {
			throw new IllegalStateException("Daily Money server service is not available");
		}
		return service;
	}

	public static boolean serviceAvailable() {
		return service != null;
	}

	static void onServerAboutToStart(ServerAboutToStartEvent event) {
		service = BrileDorService.load(event.getServer());
		// load may return null, in which case the reward configuration is not validated and
		// service stays unavailable.
		if (service != null) {
			service.validateRewardConfiguration();
		}
	}

	static void onServerStopped(ServerStoppedEvent event) {
		service = null;
	}
}
