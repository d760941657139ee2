package dev.briledor;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

/** Registrations and deadlines of one server's players, saved in its world folder on each change. */
public final class BrileDorService {
	private static final Gson GSON = new Gson();

	public record LinkedPlayer(String name, PlayerMoneyData state) {}

	public enum LinkResult { LINKED, LINKED_SHARED_IP, NEEDS_ONLINE_PLAYER, NO_IP_ADDRESS }

	private static final class Data {
		private final Map<UUID, PlayerMoneyData> players = new HashMap<>();
		private final Map<UUID, String> names = new HashMap<>();
		private final Map<String, UUID> ipOwners = new HashMap<>();
	}

	private final MinecraftServer server;
	private final Path file;
	private final BrileDorClock clock = System::currentTimeMillis;
	private final Data data;

	private BrileDorService(MinecraftServer server, Path file, Data data) {
		this.server = server;
		this.file = file;
		this.data = data;
	}

	public static BrileDorService load(MinecraftServer server) {
		Path file = server.getWorldPath(LevelResource.ROOT).resolve(BrileDorMod.MOD_ID + ".json");
		if (!Files.exists(file)) {
			return new BrileDorService(server, file, new Data());
		}
		try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return new BrileDorService(server, file, Objects.requireNonNull(GSON.fromJson(reader, Data.class), "empty"));
		} catch (IOException | RuntimeException exception) {
			BrileDorMod.LOGGER.error("Daily Money is off: could not read {}: {}", file, exception.toString());
			return null;
		}
	}

	public void validateRewardConfiguration() {
		if (item(BrileDorConfig.VALUES.rewardItem.get()).isEmpty()) {
			BrileDorMod.LOGGER.warn("Daily Money rewardItem '{}' is empty or unknown; no rewards will be given.",
					BrileDorConfig.VALUES.rewardItem.get());
		}
	}

	public void handleJoin(ServerPlayer player) {
		UUID uuid = player.getUUID();
		BrileDorPolicy.RegistrationResult result = BrileDorPolicy.registerIfNew(uuid, data.players.get(uuid),
				fingerprint(player), data.ipOwners, now(), BrileDorConfig.VALUES.rewardIntervalMillis());
		data.names.put(uuid, player.getScoreboardName());
		data.players.put(uuid, result.state());
		save();
		if (result.created()) {
			player.sendSystemMessage(Component.literal(result.accepted() ? "You are now linked to Daily Money."
					: result.fingerprintAlreadyOwned() ? "Another account on your IP address is linked to Daily Money."
					: "The server could not read your IP address, so you are not linked to Daily Money."));
		}
	}

	public void processOnlinePlayers() {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			PlayerMoneyData state = linkedState(player.getUUID());
			if (state != null && BrileDorTimer.isDue(state.nextRewardAt(), now()) && giveNow(player)) {
				restart(player.getUUID(), state.fingerprint());
			}
		}
	}

	public PlayerMoneyData state(UUID uuid) {
		return data.players.get(uuid);
	}

	public long now() {
		return clock.now();
	}

	public List<LinkedPlayer> linkedPlayers() {
		return data.players.entrySet().stream()
				.filter(entry -> entry.getValue().linked())
				.map(entry -> new LinkedPlayer(data.names.get(entry.getKey()), entry.getValue()))
				.sorted(Comparator.comparing(LinkedPlayer::name))
				.toList();
	}

	public boolean reset(UUID uuid) {
		PlayerMoneyData state = linkedState(uuid);
		if (state != null) {
			restart(uuid, state.fingerprint());
		}
		return state != null;
	}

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
		if (player == null) {
			return LinkResult.NEEDS_ONLINE_PLAYER;
		}
		String fingerprint = fingerprint(player);
		if (fingerprint == null) {
			return LinkResult.NO_IP_ADDRESS;
		}
		UUID owner = data.ipOwners.putIfAbsent(fingerprint, uuid);
		data.names.put(uuid, name);
		restart(uuid, fingerprint);
		return owner == null || owner.equals(uuid) ? LinkResult.LINKED : LinkResult.LINKED_SHARED_IP;
	}

	public boolean unlink(UUID uuid) {
		PlayerMoneyData state = linkedState(uuid);
		if (state != null) {
			data.players.put(uuid, PlayerMoneyData.blocked(state.fingerprint()));
			save();
		}
		return state != null;
	}

	public boolean setRewardItem(String itemId) {
		if (item(itemId).isEmpty()) {
			return false;
		}
		BrileDorConfig.VALUES.rewardItem.set(itemId);
		BrileDorConfig.SPEC.save();
		return true;
	}

	public boolean setRewardCount(int count) {
		if (count < 1) {
			return false;
		}
		BrileDorConfig.VALUES.rewardCount.set(count);
		BrileDorConfig.SPEC.save();
		return true;
	}

	private PlayerMoneyData linkedState(UUID uuid) {
		PlayerMoneyData state = data.players.get(uuid);
		return state != null && state.linked() ? state : null;
	}

	private void restart(UUID uuid, String fingerprint) {
		data.players.put(uuid, PlayerMoneyData.registered(fingerprint,
				BrileDorTimer.startAt(now(), BrileDorConfig.VALUES.rewardIntervalMillis())));
		save();
	}

	private void save() {
		try {
			Files.writeString(file, GSON.toJson(data), StandardCharsets.UTF_8);
		} catch (IOException exception) {
			BrileDorMod.LOGGER.error("Could not save Daily Money data to {}", file, exception);
		}
	}

	private static Optional<Item> item(String itemId) {
		return BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(itemId));
	}

	private static String fingerprint(ServerPlayer player) {
		String ip = player.getIpAddress();
		return ip == null || ip.isBlank() ? null : UUID.nameUUIDFromBytes(ip.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
