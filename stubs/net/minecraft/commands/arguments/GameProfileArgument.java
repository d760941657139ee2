// Stand-in for Minecraft.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.NameAndId;

public interface GameProfileArgument {
	static ArgumentType<String> gameProfile() { return text -> text; }

	/**
	 * Matches one exact name of a player who joined during this run; Minecraft also accepts
	 * selectors.
	 */
	static Collection<NameAndId> getGameProfiles(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		String player = context.getArgument(name, String.class);
		NameAndId profile = context.getSource().getServer().getPlayerList().profiles().get(player);
		if (profile == null) throw new CommandSyntaxException("Unknown player: " + player);
		return List.of(profile);
	}
}
