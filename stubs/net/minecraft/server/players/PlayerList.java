// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(Map<UUID, ServerPlayer> online, Map<String, NameAndId> profiles) {
	public ServerPlayer getPlayer(UUID id) { return online.get(id); }
	/**
	 * Returns a copy; Minecraft returns its live list.
	 */
	public List<ServerPlayer> getPlayers() { return List.copyOf(online.values()); }
}
