// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(Map<String, ServerPlayer> online, Map<String, NameAndId> profiles) {
	public ServerPlayer getPlayer(UUID id) {
		return getPlayers().stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
	}

	public List<ServerPlayer> getPlayers() { return List.copyOf(online.values()); }
}
