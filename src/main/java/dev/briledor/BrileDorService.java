/*
 * Tracks each player's reward record, last known name and which UUID first claimed each IP
 * fingerprint, and hands the configured item stack to online linked players once their real-time
 * deadline passes. load is the only way to get an instance: it reads the maps from a JSON file in
 * the world root, or starts empty, then attaches the transient server and file. handleJoin
 * registers players through BrileDorPolicy, processOnlinePlayers pays players and restarts their
 * deadlines, and the other public methods serve commands. Each change rewrites the whole file.
 * Item, count and interval are read from BrileDorConfig at each use, so config changes take effect
 * without a reload.
 */
package dev.briledor;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.LevelResource;

/** One server's players, saved to the world folder on each change. */
public final class BrileDorService {
	private static final Gson GSON = new Gson();

	public record LinkedPlayer(String name, PlayerMoneyData state) {}

	/**
	 * Returned by link; LINKED_SHARED_IP still links the player and only reports that another UUID
	 * claimed the IP first.
	 */
	public enum LinkResult { LINKED, LINKED_SHARED_IP, NEEDS_ONLINE_PLAYER, NO_IP_ADDRESS }

	private final Map<UUID, PlayerMoneyData> players = new HashMap<>();
	private final Map<UUID, String> names = new HashMap<>();
	/**
	 * Maps a fingerprint to its first claimant; link adds only through putIfAbsent, and this class
	 * never removes an entry.
	 */
	private final Map<String, UUID> ipOwners = new HashMap<>();
	/**
	 * Transient and set by its initializer, which runs in the private constructor that Gson also
	 * uses, so it is never read from the file.
	 */
	private final transient BrileDorClock clock = System::currentTimeMillis;
	private transient MinecraftServer server;
	private transient Path file;

	private BrileDorService() {}

	public static BrileDorService load(MinecraftServer server) {
		Path file = server.getWorldPath(LevelResource.ROOT).resolve(BrileDorMod.MOD_ID + ".json");
		BrileDorService service = new BrileDorService();
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				// An empty file makes Gson return null; requireNonNull turns that into an
				// exception, so it ends like a parse error with null returned.
				service = Objects.requireNonNull(GSON.fromJson(reader, BrileDorService.class));
			} catch (IOException | RuntimeException exception) {
				BrileDorMod.LOGGER.error("Daily Money is off: could not read {}: {}", file, exception.toString());
				return null;
			}
		}
		service.server = server;
		service.file = file;
		return service;
	}

	/**
	 * Only warns; with an unknown item giveNow returns false, so due rewards stay unpaid and their
	 * deadlines stay in the past.
	 */
	public void validateRewardConfiguration() {
		if (item(BrileDorConfig.VALUES.rewardItem.get()).isEmpty()) {
			BrileDorMod.LOGGER.warn("Daily Money rewardItem '{}' is not an item; no rewards will be given.",
					BrileDorConfig.VALUES.rewardItem.get());
		}
	}

	public void handleJoin(ServerPlayer player) {
		UUID uuid = player.getUUID();
		BrileDorPolicy.RegistrationResult result = BrileDorPolicy.registerIfNew(uuid, players.get(uuid),
				fingerprint(player), ipOwners, now(), BrileDorConfig.VALUES.rewardIntervalMillis());
		names.put(uuid, player.getScoreboardName());
		players.put(uuid, result.state());
		save();
		// Only a newly created record gets a message, so returning players join silently.
		if (result.created()) {
			player.sendSystemMessage(Component.literal(result.accepted() ? "You are now linked to Daily Money."
					: result.fingerprintAlreadyOwned() ? "Another account on your IP is already linked."
					: "Your IP address could not be read."));
		}
	}

	/**
	 * A player paid here gets a new deadline of now plus the interval: with an interval of 1000
	 * ms, a deadline of 5000 and now at 5200, the new deadline is 6200. A failed giveNow leaves
	 * the deadline in the past, so the next call retries. Offline players are paid on the first
	 * call after they return.
	 */
	public void processOnlinePlayers() {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			PlayerMoneyData state = linkedState(player.getUUID());
			if (state != null && BrileDorTimer.isDue(state.nextRewardAt(), now()) && giveNow(player)) {
				restart(player.getUUID(), state.fingerprint());
			}
		}
	}

	public PlayerMoneyData state(UUID uuid) {
		return players.get(uuid);
	}

	public long now() {
		return clock.now();
	}

	public List<LinkedPlayer> linkedPlayers() {
		return players.entrySet().stream()
				.filter(entry -> entry.getValue().linked())
				.map(entry -> new LinkedPlayer(names.get(entry.getKey()), entry.getValue()))
				.toList();
	}

	public boolean reset(UUID uuid) {
		PlayerMoneyData state = linkedState(uuid);
		if (state != null) {
			restart(uuid, state.fingerprint());
		}
		return state != null;
	}

	/**
	 * Ignores the deadline and does not restart it; returns false for an unlinked player or an
	 * unknown item.
	 */
	public boolean giveNow(ServerPlayer player) {
		Optional<Item> item = item(BrileDorConfig.VALUES.rewardItem.get());
		if (linkedState(player.getUUID()) == null || item.isEmpty()) {
			return false;
		}
		ItemStack stack = new ItemStack(item.get(), BrileDorConfig.VALUES.rewardCount.get());
		if (!player.addItem(stack)) {
			player.drop(stack, false);
		}
		return true;
	}

	public LinkResult link(UUID uuid, String name, ServerPlayer player) {
		String fingerprint = player == null ? null : fingerprint(player);
		if (fingerprint == null) {
			return player == null ? LinkResult.NEEDS_ONLINE_PLAYER : LinkResult.NO_IP_ADDRESS;
		}
		// Keeps the first claimant: if Al owns the IP, linking Bo returns Al here, so Bo is still
		// linked but gets LINKED_SHARED_IP.
		UUID owner = ipOwners.putIfAbsent(fingerprint, uuid);
		names.put(uuid, name);
		restart(uuid, fingerprint);
		return owner == null || owner.equals(uuid) ? LinkResult.LINKED : LinkResult.LINKED_SHARED_IP;
	}

	/**
	 * Keeps the fingerprint but clears the link and the deadline; the IP stays claimed in
	 * ipOwners.
	 */
	public boolean unlink(UUID uuid) {
		PlayerMoneyData state = linkedState(uuid);
		if (state != null) {
			players.put(uuid, PlayerMoneyData.blocked(state.fingerprint()));
			save();
		}
		return state != null;
	}

	public boolean setRewardItem(String itemId) {
		boolean known = item(itemId).isPresent();
		if (known) {
			BrileDorConfig.VALUES.rewardItem.set(itemId);
			BrileDorConfig.SPEC.save();
		}
		return known;
	}

	public boolean setRewardCount(int count) {
		if (count > 0) {
			BrileDorConfig.VALUES.rewardCount.set(count);
			BrileDorConfig.SPEC.save();
		}
		return count > 0;
	}

	private PlayerMoneyData linkedState(UUID uuid) {
		PlayerMoneyData state = players.get(uuid);
		return state != null && state.linked() ? state : null;
	}

	private void restart(UUID uuid, String fingerprint) {
		players.put(uuid, PlayerMoneyData.registered(fingerprint,
				BrileDorTimer.startAt(now(), BrileDorConfig.VALUES.rewardIntervalMillis())));
		save();
	}

	/**
	 * A write failure is only logged, and the in-memory state stays changed.
	 */
	private void save() {
		try {
			Files.writeString(file, GSON.toJson(this));
		} catch (IOException exception) {
			BrileDorMod.LOGGER.error("Could not save Daily Money data to {}", file, exception);
		}
	}

	private static Optional<Item> item(String itemId) {
		return BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(itemId));
	}

	/**
	 * Stores a name-based UUID of the IP text rather than the address itself; a null or blank
	 * address gives null.
	 */
	private static String fingerprint(ServerPlayer player) {
		String ip = player.getIpAddress();
		return ip == null || ip.isBlank() ? null : UUID.nameUUIDFromBytes(ip.getBytes()).toString();
	}
}
