// Stand-in for Minecraft: the console when player is null.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player, int level) {
	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException("A player is required");
		return player;
	}

	/**
	 * Prints as sendFailure does and ignores broadcastToOps, which Minecraft uses to tell other
	 * operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { sendFailure(message.get()); }

	public void sendFailure(Component message) {
		System.out.println("[" + (player == null ? "Server" : player.getScoreboardName()) + "] " + message.getString());
	}
}
