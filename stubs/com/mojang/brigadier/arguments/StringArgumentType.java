// Stand-in for brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
	/**
	 * Every instance counts as greedy; ArgumentBuilder takes all remaining words for it.
	 */
	public static StringArgumentType greedyString() { return new StringArgumentType(); }
	public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
	public String parse(String text) { return text; }
}
