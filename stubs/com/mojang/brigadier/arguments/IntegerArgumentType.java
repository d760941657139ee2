// Stand-in for brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType {
	private IntegerArgumentType() {}

	public static ArgumentType<Integer> integer(int min) {
		return text -> {
			if (text.matches("-?\\d{1,9}") && Integer.parseInt(text) >= min) return Integer.parseInt(text);
			throw new CommandSyntaxException("Expected a number of at least " + min + ": " + text);
		};
	}

	public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
