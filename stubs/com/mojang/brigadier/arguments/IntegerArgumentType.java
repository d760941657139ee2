// Stand-in for brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface IntegerArgumentType {
	static ArgumentType<Integer> integer(int min) {
		return text -> {
			// Non-numeric text throws NumberFormatException here, where Brigadier throws
			// CommandSyntaxException.
			if (Integer.parseInt(text) < min) throw new CommandSyntaxException("The number must be at least " + min);
			return Integer.parseInt(text);
		};
	}

	static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
